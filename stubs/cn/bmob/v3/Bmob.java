/*
 * Part of the replacement of the Bmob backend SDK for this app (no server: an in-process store).
 */
package cn.bmob.v3;

import android.content.Context;

public class Bmob {
	/** Accepts the application id; the store needs none. */
	public static void initialize(Context context, String appId) {
		Store.of(context);
	}
}
