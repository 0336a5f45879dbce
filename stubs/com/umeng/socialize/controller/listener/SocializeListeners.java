/*
 * Stand-in for the Umeng social SDK (login and share): the callbacks of authorization, profile
 * and share.
 */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class SocializeListeners {
	public interface SnsPostListener {
		/** The share started. */
		void a();

		/** The share is done; eCode 200 means success. */
		void a(SHARE_MEDIA platform, int eCode, com.umeng.socialize.bean.i_2 entity);
	}

	public interface UMAuthListener {
		void onComplete(android.os.Bundle value, SHARE_MEDIA platform);

		void onError(String message, SHARE_MEDIA platform);

		void onCancel(SHARE_MEDIA platform);
	}

	public interface UMDataListener {
		void onComplete(int status, java.util.Map<String, Object> info);
	}
}
