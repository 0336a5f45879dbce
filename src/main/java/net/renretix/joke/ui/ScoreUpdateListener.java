/*
 * Result listener for the score update started by Main.addScore; it only writes a debug log line
 * for success or failure.
 */
package net.renretix.joke.ui;

import android.util.Log;

import cn.bmob.v3.listener.UpdateListener;

class ScoreUpdateListener extends UpdateListener {
	final Main main;
	
	ScoreUpdateListener(Main main) {
		this.main = main;
	}

	@Override
	public void onSuccess() {
		Log.d("ICY", "change avatar sucess");
	}

	@Override
	public void onFailure(int code, String msg) {
		Log.d("ICY", "change avatar faild");
	}
}
