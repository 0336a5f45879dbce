/*
 * Reports the result of EssayDetail's score update only to the log under tag ICY; neither outcome
 * changes the screen or the held activity.
 */
package net.renretix.joke.ui;

import android.util.Log;

import cn.bmob.v3.listener.UpdateListener;

class EssayScoreUpdateListener extends UpdateListener {
	final EssayDetail activity;

	EssayScoreUpdateListener(EssayDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		Log.d("ICY", "add score sucess");
	}

	@Override
	public void onFailure(int code, String msg) {
		Log.d("ICY", "add score faild:" + msg);
	}
}
