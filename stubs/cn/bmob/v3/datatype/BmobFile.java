/*
 * Part of the replacement of the Bmob backend SDK for this app (no server: an in-process store).
 * An uploaded file: the http url under which the file server serves the stored copy.
 */
package cn.bmob.v3.datatype;

import android.content.Context;

public class BmobFile {
	private final String url;

	public BmobFile(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public String getFileUrl(Context context) {
		return url;
	}
}
