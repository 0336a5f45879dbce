/*
 * Turns HTML into plain text by letting Android parse it and trimming the result; null in gives
 * null out.
 */
package net.renretix.joke.request;

import android.text.Html;

/**
 * 把笑话、图片的HTML内容转成纯文本，用于分享
 */
public class ContentFormatter {
	public static String format(String html) {
		if (html == null) {
			return null;
		}
		return Html.fromHtml(html).toString().trim();
	}
}
