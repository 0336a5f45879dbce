/*
 * Last step of Login: once the profile update succeeds it shows a success message and leaves with
 * the exit animation; on failure the screen stays, showing the error message.
 */
package net.renretix.joke.ui;

import cn.bmob.v3.listener.UpdateListener;

class LoginUpdateListener extends UpdateListener {
	final Login login;

	LoginUpdateListener(Login login) {
		this.login = login;
	}

	@Override
	public void onSuccess() {
		login.showMessage("登录成功");
		login.exitWithAnimation();
	}

	@Override
	public void onFailure(int code, String msg) {
		login.showMessage("更新用户信息失败：" + msg);
	}
}
