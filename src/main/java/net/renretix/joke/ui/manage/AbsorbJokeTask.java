/*
 * Runs AbsorbJokeMahua.fetchPage on an AsyncTask worker thread, logging any exception rather than
 * rethrowing it, then hands the result, which is always null, to the main-thread hook
 * onAbsorbResult.
 */
package net.renretix.joke.ui.manage;

import android.os.AsyncTask;
import android.util.Log;

class AbsorbJokeTask extends AsyncTask<String, Void, String> {
	final AbsorbJokeMahua owner;
	AbsorbJokeTask(AbsorbJokeMahua owner){
		this.owner = owner;
	}
	
	@Override
	protected String doInBackground(String... params) {
		return absorbInBackground(params);
	}
	protected String absorbInBackground(String... params) {
		try {
			owner.fetchPage();
		} catch (Exception e) {
			Log.i("ICY", "the exception is:" + e.toString());
		}
		return null;
	}
	@Override
	protected void onPostExecute(String result) {
		onAbsorbResult(result);
	}
	protected void onAbsorbResult(String result){
		
	}
}
