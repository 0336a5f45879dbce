/*
 * Calls AddJoke3jy.fetchPage on an AsyncTask worker thread, logging any exception rather than
 * rethrowing it, then passes the always-null result to the main-thread hook onAddResult.
 */
package net.renretix.joke.ui.manage;

import android.os.AsyncTask;
import android.util.Log;

class AddJokeTask extends AsyncTask<String, Void, String> {
	final AddJoke3jy owner;
	AddJokeTask(AddJoke3jy owner){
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
		onAddResult(result);
	}
	protected void onAddResult(String result){
		
	}
}
