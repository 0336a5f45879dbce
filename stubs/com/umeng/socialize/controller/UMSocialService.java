/*
 * Stand-in for the Umeng social SDK (login and share): reaches no platform. Authorization
 * completes with a local identity for the platform ("local-" + its name), the profile answers
 * status 200 for that identity, and an opened share is reported done (200) to the registered
 * post listener. All answers are posted on the main thread.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.i_2;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMSocialService {
	private final String descriptor;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private SocializeListeners.SnsPostListener postListener;
	private String shareContent;
	private String shareImage;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public SocializeConfig c() {
		return SocializeConfig.get();
	}

	private static String localUid(SHARE_MEDIA platform) {
		return "local-" + platform.name().toLowerCase(Locale.US);
	}

	/** Authorizes with the platform. */
	public void a(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
		final Bundle value = new Bundle();
		value.putString("uid", localUid(platform));
		value.putString("access_token", "token-" + localUid(platform));
		value.putString("expires_in", "7776000");
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(value, platform);
			}
		});
	}

	/** Gives the platform profile of the authorized user. */
	public void a(Context context, SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
		String uid = localUid(platform);
		final Map<String, Object> info = new HashMap<String, Object>();
		info.put("uid", uid);
		info.put("screen_name", uid);
		info.put("profile_image_url", "http://localhost/" + uid + ".png");
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(200, info);
			}
		});
	}

	/** Registers the listener for the shares' results, in place of the one before. */
	public void a(SocializeListeners.SnsPostListener listener) {
		postListener = listener;
	}

	public void setShareContent(String text) {
		shareContent = text;
	}

	/** The picture's url; null for none. */
	public void setShareImage(String imageUrl) {
		shareImage = imageUrl;
	}

	/** Shares the content set before to the first listed platform and reports it done. */
	public void openShare(Activity activity) {
		final SHARE_MEDIA platform = c().firstPlatform();
		Log.d(descriptor, "share to " + platform + ": " + shareContent + (shareImage == null ? "" : " " + shareImage));
		final SocializeListeners.SnsPostListener listener = postListener;
		if (listener == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.a();
				listener.a(platform, 200, new i_2());
			}
		});
	}
}
