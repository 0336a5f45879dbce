/*
 * Stand-in for the Umeng social SDK (login and share): the base of the SSO handlers. The
 * stand-in starts no platform app, so a handler has no result to take.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class af {
	public final int requestCode;

	protected af(int requestCode) {
		this.requestCode = requestCode;
	}

	/** Takes the result of the platform app's activity. */
	public void a(int requestCode, int resultCode, Intent data) {
	}

	/** Adds this handler to the configuration. */
	public void d() {
		SocializeConfig.get().a(this);
	}
}
