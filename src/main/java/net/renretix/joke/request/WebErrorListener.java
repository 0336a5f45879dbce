package net.renretix.joke.request;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Errors are logged and handed to the callback's onCode, with the HTTP status (-1 when there is
 * none, as on a timeout) and the dialog.
 */
class WebErrorListener implements Response.ErrorListener {
	final WebUtil util;
	
	WebErrorListener(WebUtil webUtil) {
		this.util = webUtil;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.i(util.TAG, "error message:" + error.toString());
		int code = error.networkResponse == null ? -1 : error.networkResponse.statusCode;
		util.callback.onCode(code, error.toString(), util.dialog);
	}
}
