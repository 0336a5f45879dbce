/*
 * Part of the replacement of the Bmob backend SDK for this app (no server: an in-process store).
 * The type argument names the table that a query reads.
 */
package cn.bmob.v3.listener;

public abstract class GetListener<T> {
	public abstract void onSuccess(T object);

	public abstract void onFailure(int code, String msg);
}
