/*
 * Stand-in for the Umeng social SDK (login and share): the Weixin handler.
 */
package com.umeng.socialize.weixin.a;

import android.content.Context;

import com.umeng.socialize.sso.af;

public class a_2 extends af {
	public a_2(Context context, String appId, String appSecret) {
		super(5704);
	}

	/** Whether shares go to the Weixin circle; the stand-in shares nowhere. */
	public void d(boolean toCircle) {
	}
}
