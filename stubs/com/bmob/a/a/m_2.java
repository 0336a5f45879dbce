/*
 * Part of the replacement of the Bmob backend SDK for this app (no server: an in-process store).
 * Upload listener, under the short names the app calls.
 */
package com.bmob.a.a;

import cn.bmob.v3.datatype.BmobFile;

public interface m_2 {
	/** Uploaded: the stored file's name, its url and the file. */
	void a(String fileName, String url, BmobFile file);

	/** Failed. */
	void a(int code, String msg);

	/** Progress in percent. */
	void a(int percent);
}
