/*
 * Continues Login after the backend login succeeds by updating the profile; a failure shows the
 * backend's message after a fixed prefix.
 */
package net.renretix.joke.ui;

import cn.bmob.v3.listener.SaveListener;

class LoginOtherListener extends SaveListener {
	final Login login;

	LoginOtherListener(Login login) {
		this.login = login;
	}

	@Override
	public void onSuccess() {
		login.updateProfile();
	}

	@Override
	public void onFailure(int code, String msg) {
		login.showMessage("登录失败：" + msg);
	}
}
