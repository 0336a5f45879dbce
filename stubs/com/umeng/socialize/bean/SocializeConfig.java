/*
 * Stand-in for the Umeng social SDK (login and share): the configuration shared by all services,
 * holding the SSO handlers by request code and the platforms listed for sharing.
 */
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.af;

public class SocializeConfig {
	private static final SocializeConfig config = new SocializeConfig();

	private final SparseArray<af> handlers = new SparseArray<af>();
	private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];

	public static SocializeConfig get() {
		return config;
	}

	/** Adds an SSO handler; a later one for the same request code replaces the earlier. */
	public void a(af handler) {
		handlers.put(handler.requestCode, handler);
	}

	/** The SSO handler for this request code, or null. */
	public af a(int requestCode) {
		return handlers.get(requestCode);
	}

	/** The platforms offered for sharing, first one first. */
	public void b(SHARE_MEDIA... platforms) {
		this.platforms = platforms;
	}

	public void c(SHARE_MEDIA... platforms) {
		// The second platform list only orders a share board, which the stand-in does not show.
	}

	/** The platform a share goes to: the first listed, else SINA. */
	public SHARE_MEDIA firstPlatform() {
		return platforms.length > 0 ? platforms[0] : SHARE_MEDIA.SINA;
	}
}
