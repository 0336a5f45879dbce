/*
 * Starts one of Login's three social sign-ins by the tapped button's id, Weibo, QQ or WeChat, and
 * then shows the login loader.
 */
package net.renretix.joke.ui;

import android.view.View;

import net.renretix.joke.R;

class LoginButtonListener implements View.OnClickListener {
	final Login login;

	LoginButtonListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ibt_login_weibo) {
			login.authorizeSina();
		} else if (id == R.id.ibt_login_qq) {
			login.authorizeQq();
		} else if (id == R.id.ibt_login_weixin) {
			login.authorizeWeixin();
		}
		// The loader shows after any tap, even for an id that matches none of the three buttons.
		login.loader.setVisibility(View.VISIBLE);
	}
}
