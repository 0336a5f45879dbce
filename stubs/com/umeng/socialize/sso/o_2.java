/*
 * Stand-in for the Umeng social SDK (login and share): the Sina Weibo SSO handler.
 */
package com.umeng.socialize.sso;

public class o_2 extends af {
	public o_2() {
		super(5701);
	}
}
