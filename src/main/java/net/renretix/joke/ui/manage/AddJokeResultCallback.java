/*
 * Receives web responses for AddJoke3jy; on success it replaces the owner's jokes with the items
 * parsed from the returned JSON, and the text and code callbacks do nothing.
 */
package net.renretix.joke.ui.manage;

import android.app.ProgressDialog;
import android.util.Log;

import net.renretix.joke.request.WebUtil;

class AddJokeResultCallback implements WebUtil.WebCallback {
	final AddJoke3jy owner;
	AddJokeResultCallback(AddJoke3jy owner){
		this.owner = owner;
	}

	@Override
	public void onText(String t, String tag) {
	}

	@Override
	public boolean onCode(int code, String msg, ProgressDialog dlg) {
		return false;
	}
	@Override
	public void onSuccess(String json, ProgressDialog dlg) {
		// 在这里处理返回数据
		owner.jokes.clear();
		// parseItem fills the list that was just cleared, so it holds only this response's jokes.
		owner.parseItem(json);
		Log.i("ICY", "the result is:" + json);
		
	}
}
