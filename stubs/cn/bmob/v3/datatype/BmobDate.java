/*
 * Part of the replacement of the Bmob backend SDK for this app (no server: an in-process store).
 * A date to compare "createdAt" with; the store keeps dates as "yyyy-MM-dd HH:mm:ss" text.
 */
package cn.bmob.v3.datatype;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BmobDate {
	private final Date date;

	public BmobDate(Date date) {
		this.date = date;
	}

	/** "yyyy-MM-dd HH:mm:ss", the form the store compares. */
	@Override
	public String toString() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
