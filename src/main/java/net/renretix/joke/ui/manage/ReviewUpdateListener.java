/*
 * Reports the result of a review update with a short toast on the ContentListFragment's context, a
 * success text or a failure text; the failure's code and message are dropped.
 */
package net.renretix.joke.ui.manage;

import android.widget.Toast;

import cn.bmob.v3.listener.UpdateListener;

/**
 * update review
 */
class ReviewUpdateListener extends UpdateListener {
	final ContentListFragment page;

	/**
	 * constructor
	 * @param page ContentListFragment
	 */
	ReviewUpdateListener(ContentListFragment page) {
		super();
		this.page = page;
	}
	
	/**
	 * success
	 */
	@Override
	public void onSuccess() {
		Toast.makeText(page.context, "审核成功!", Toast.LENGTH_SHORT).show();
	}

	/**
	 * failure
	 */
	@Override
	public void onFailure(int code, String msg) {
		Toast.makeText(page.context, "审核失败!", Toast.LENGTH_SHORT).show();
	}
}
