/*
 * Part of the replacement of the Bmob backend SDK for this app (no server: an in-process store).
 * The type argument names the table that a query reads.
 */
package cn.bmob.v3.listener;

import java.util.List;

public abstract class FindListener<T> {
	public abstract void onSuccess(List<T> list);

	public abstract void onError(int code, String msg);
}
