package net.renretix.joke.request;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Errors are only logged, and no WebCallback method is called.
 */
class WebErrorListener implements Response.ErrorListener {
	final WebUtil util;
	
	WebErrorListener(WebUtil webUtil) {
		this.util = webUtil;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.i(util.TAG, "error message:" + error.toString());
	}
}
