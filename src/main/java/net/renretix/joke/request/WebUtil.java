/*
 * Builds and sends one Volley string request: setters chained after the constructor fill in URL,
 * method, parameters, callback, dialog and timeout, then execute queues the request. The response
 * listener, the error listener and ParamStringRequest read method, params, callback and dialog
 * straight from this object when Volley calls them. Changing those fields after execute therefore
 * affects a request still in flight. Set the callback before execute, because both listeners call
 * it.
 */
package net.renretix.joke.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class WebUtil {
	public final String TAG = getClass().getName();
	/**
	 * Defaults to 0, which is Volley's Request.Method.GET, when setMethod is never called.
	 */
	int method;
	Map<String, String> params = null;
	private Context context;
	private RequestQueue queue;
	
	private int timeoutMs = 10 * 1000;
	
	WebCallback callback;
	ProgressDialog dialog;
	
	private Response.Listener<String> responseListener = new WebResponseListener(this);
	
	private Response.ErrorListener errorListener = new WebErrorListener(this);
	
	private String url;

	public WebUtil(Context context, RequestQueue queue) {
		this.context = context;
		this.queue = queue;
	}

	/**
	 * 获取网络状态
	 */
	public static boolean isNetworkAvailable(Context con) {
		// A null context or no active network both give false.
		if (con != null) {
			ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 设置url
	 */
	public WebUtil setUrl(String url) {
		this.url = url;
		return this;
	}

	/**
	 * 设置请求方式
	 */
	public WebUtil setMethod(int method) {
		this.method = method;
		return this;
	}

	/**
	 * 传递要发送的数据
	 */
	public WebUtil setParams(Map<String, String> params) {
		this.params = params;
		return this;
	}

	/**
	 * 传递操作结果回调接口
	 */
	public WebUtil setCallback(WebCallback callback) {
		this.callback = callback;
		return this;
	}

	/**
	 * 传递进度对象
	 */
	public WebUtil setDialog(ProgressDialog dialog) {
		this.dialog = dialog;
		return this;
	}

	/**
	 * 设置超时时间
	 */
	public WebUtil setTimeout(int timeoutMs) {
		this.timeoutMs = timeoutMs;
		return this;
	}

	/**
	 * 利用volley向服务器发送请求
	 */
	public void execute() {
		Log.i(TAG, "WebUtil, api is:" + url);
		Log.i(TAG, "WebUtil, Start connect->, The params:" + params);
		String extUrl = url;
		if (method == Request.Method.GET) {
			if (params != null) {
				// For example, url "/api" with params {q: "a b"} becomes "/api?q=a%20b"; the pairs
				// follow the map's key order.
				extUrl += "?";
				int index = 0;
				for (String key: params.keySet()) {
					if (index > 0) {
						extUrl += "&";
					}
					extUrl += Uri.encode(key);
					extUrl += "=";
					extUrl += Uri.encode(params.get(key));
					index++;
				}
			}
		}
		StringRequest request = new ParamStringRequest(this, method, extUrl, responseListener, errorListener);
		// Two retries with backoff multiplier 1: Volley adds the current timeout times the
		// multiplier on each retry, so with the default the attempts wait 10 s, 20 s, then 40 s.
		DefaultRetryPolicy policy = new DefaultRetryPolicy(timeoutMs, 2, 1);
		request.setRetryPolicy(policy);
		queue.add(request);
		Log.i(TAG, "read from net");
	}

	public interface WebCallback {
		boolean onCode(int code, String response, ProgressDialog dialog);

		/**
		 * 收到非空响应时回调
		 */
		void onSuccess(String response, ProgressDialog dialog);

		void onText(String response, String text);
	}
}
