/*
 * Reports the result of a publish update with a short toast on the Manage context, one text for
 * success and one for failure; the failure code and message are not shown.
 */
package net.renretix.joke.ui.manage;

import android.widget.Toast;

import cn.bmob.v3.listener.UpdateListener;

/**
 * update listener
 */
class PublishJokeUpdateListener extends UpdateListener {
	final Manage manage;
	
	/**
	 * constructor
	 * @param manage Manage
	 */
	PublishJokeUpdateListener(Manage manage) {
		super();
		this.manage = manage;
	}

	/**
	 * success
	 */
	@Override
	public void onSuccess() {
		Toast.makeText(manage.context, "发布笑话成功", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * fail
	 */
	@Override
	public void onFailure(int code, String msg) {
		Toast.makeText(manage.context, "发布笑话出错了", Toast.LENGTH_SHORT).show();
	}
}
