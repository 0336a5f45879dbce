/*
 * Outcome of Main's test account login; success and failure are both ignored, and Main reads the
 * user again only on its next onResume.
 */
package net.renretix.joke.ui;

import cn.bmob.v3.listener.SaveListener;

class TestLoginListener extends SaveListener {
	final Main main;

	TestLoginListener(Main main) {
		this.main = main;
	}

	@Override
	public void onSuccess() {
	}

	@Override
	public void onFailure(int code, String msg) {
	}
}
