/*
 * Part of the replacement of the Bmob backend SDK for this app (no server: an in-process store).
 * File upload, under the short names the app calls: a(context).a(path, listener) copies the local
 * file into the app's files dir and reports it, later on the main thread, with the http url under
 * which FileServer serves that copy.
 */
package com.bmob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.datatype.BmobFile;

import com.bmob.a.a.m_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class d_2 {
	private final Context context;

	private d_2(Context context) {
		this.context = context;
	}

	public static d_2 a(Context context) {
		return new d_2(context);
	}

	public void a(String path, final m_2 listener) {
		Handler main = new Handler(Looper.getMainLooper());
		final File src = new File(path);
		final File copy = new File(context.getFilesDir(), System.currentTimeMillis() + "_" + src.getName());
		final String url;
		try {
			InputStream in = new FileInputStream(src);
			try {
				OutputStream out = new FileOutputStream(copy);
				try {
					FileServer.copy(in, out);
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			url = FileServer.publish(copy);
		} catch (final IOException e) {
			main.post(new Runnable() {
				public void run() {
					listener.a(9016, "upload failed: " + e.getMessage());
				}
			});
			return;
		}
		main.post(new Runnable() {
			public void run() {
				listener.a(100);
				listener.a(copy.getName(), url, new BmobFile(url));
			}
		});
	}
}
