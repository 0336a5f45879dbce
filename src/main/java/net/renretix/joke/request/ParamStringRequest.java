/*
 * String request whose form parameters come from the shared WebUtil and are sent only when that
 * util's method is POST.
 */
package net.renretix.joke.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class ParamStringRequest extends StringRequest {
	final WebUtil util;
	
	ParamStringRequest(WebUtil webUtil, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.util = webUtil;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		if (util.method == Method.POST) {
			// Volley encodes this map as the POST body; for GET, execute has already put the
			// parameters into the URL, so they are not sent twice.
			return util.params;
		}
		return super.getParams();
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return super.getHeaders();
	}
}
