/*
 * Outcome of Main's test account sign-up; success and failure are only logged under the ICY tag,
 * and the code and message are dropped.
 */
package net.renretix.joke.ui;

import android.util.Log;

import cn.bmob.v3.listener.SaveListener;

class SignUpListener extends SaveListener {
	final Main main;

	SignUpListener(Main main) {
		this.main = main;
	}

	@Override
	public void onSuccess() {
		Log.d("ICY", "success");
	}

	@Override
	public void onFailure(int code, String msg) {
		Log.d("ICY", "failed");
	}
}
