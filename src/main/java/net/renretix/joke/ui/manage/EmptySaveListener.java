package net.renretix.joke.ui.manage;

import cn.bmob.v3.listener.SaveListener;

/**
 * Save callback that ignores both outcomes, so a failed save goes unreported.
 */
class EmptySaveListener extends SaveListener {
	final Manage manage;
	
	/**
	 * constructor
	 * @param manage Manage
	 */
	EmptySaveListener(Manage manage) {
		super();
		this.manage = manage;
	}
	/**
	 * success, nothing to do
	 */
	@Override
	public void onSuccess() {

	}

	/**
	 * failed, nothing to do
	 */
	@Override
	public void onFailure(int code, String msg) {

	}
}
