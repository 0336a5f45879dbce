/*
 * Logs each successful response and forwards non-empty text to the WebUtil callback together with
 * its dialog.
 */
package net.renretix.joke.request;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;

class WebResponseListener implements Response.Listener<String> {
	final WebUtil util;
	
	WebResponseListener(WebUtil webUtil) {
		this.util = webUtil;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
	
	public void handleResponse(String response) {
		Log.i(util.TAG, "WebUtil, Finish connect<-, The response:" + response);
		// A null or empty body produces no callback at all, neither onSuccess nor onCode.
		if(!TextUtils.isEmpty(response)) {
			//回调
			util.callback.onSuccess(response, util.dialog);
		}
	}
}
