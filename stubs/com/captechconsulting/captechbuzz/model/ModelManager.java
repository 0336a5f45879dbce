/*
 * Replacement of the CapTech buzz model manager for this app: holds the app's Volley request
 * queue, which the image cache loads through.
 */
package com.captechconsulting.captechbuzz.model;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class ModelManager {
	private static RequestQueue requestQueue;

	public static void init(Context context) {
		requestQueue = Volley.newRequestQueue(context);
	}

	public static RequestQueue getRequestQueue() {
		return requestQueue;
	}
}
