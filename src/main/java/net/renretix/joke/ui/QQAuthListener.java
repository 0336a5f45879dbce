/*
 * Takes the result of QQ authorization for Login: on completion it copies uid, access token and
 * expiry from the bundle into Login's fields and continues with authorizeQqWithCallback; error and
 * cancel only show a message.
 */
package net.renretix.joke.ui;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

class QQAuthListener implements SocializeListeners.UMAuthListener {
	final Login login;

	QQAuthListener(Login login) {
		this.login = login;
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		login.uid = value.getString(Login.UID);
		login.accessToken = value.getString(Login.ACCESS_TOKEN);
		login.expiresIn = value.getString(Login.EXPIRES_IN);
		// The three fields are stored first because QQDataListener later reads login.accessToken,
		// expiresIn and uid for loginWithAuth.
		login.authorizeQqWithCallback();
	}

	@Override
	public void onError(String message, SHARE_MEDIA platform) {
		login.showMessage("QQ授权失败");
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		login.showMessage("QQ授权已取消");
	}
}
