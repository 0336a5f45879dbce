/*
 * Takes the QQ profile: on status 200 the screen name fills both screenName and nickname, the
 * avatar URL is kept, and loginWithAuth runs for qq with the token fields saved by QQAuthListener;
 * any other status only shows a message.
 */
package net.renretix.joke.ui;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class QQDataListener implements SocializeListeners.UMDataListener {
	final Login login;

	QQDataListener(Login login) {
		this.login = login;
	}

	@Override
	public void onComplete(int status, Map<String, Object> info) {
		if (status == 200) {
			login.screenName = (String) info.get(Login.SCREEN_NAME);
			login.nickname = login.screenName;
			login.avatarUrl = (String) info.get(Login.PROFILE_IMAGE_URL);
			login.loginWithAuth("qq", login.accessToken, login.expiresIn, login.uid);
		} else {
			login.showMessage("获取QQ用户信息失败");
		}
	}
}
