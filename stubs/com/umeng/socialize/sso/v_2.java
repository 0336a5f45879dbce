/*
 * Stand-in for the Umeng social SDK (login and share): the QQ SSO handler used for login.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class v_2 extends af {
	public v_2(Activity activity, String appId, String appKey) {
		super(5702);
	}
}
