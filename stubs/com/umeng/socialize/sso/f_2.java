/*
 * Stand-in for the Umeng social SDK (login and share): the QQ SSO handler used for sharing.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class f_2 extends af {
	public f_2(Activity activity, String appId, String appKey) {
		super(5703);
	}
}
