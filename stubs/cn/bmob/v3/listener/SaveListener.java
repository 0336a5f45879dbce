/*
 * Part of the replacement of the Bmob backend SDK for this app (no server: an in-process store).
 */
package cn.bmob.v3.listener;

public abstract class SaveListener {
	public abstract void onSuccess();

	public abstract void onFailure(int code, String msg);
}
