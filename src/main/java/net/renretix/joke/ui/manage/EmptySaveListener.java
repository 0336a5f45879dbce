package net.renretix.joke.ui.manage;

import cn.bmob.v3.listener.SaveListener;

/**
 * Save callback that ignores both outcomes, so a failed save goes unreported.
 */
class EmptySaveListener extends SaveListener {
	final Manage manage;
	
	/**
	 * constructor
	 * @param page Manage
	 */
	EmptySaveListener(Manage page) {
		super();
		manage = page;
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
	public void onFailure(int arg0, String arg1) {

	}
}
