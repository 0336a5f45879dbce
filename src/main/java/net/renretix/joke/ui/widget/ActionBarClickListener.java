/*
 * Maps a clicked tab view to its tab index and tells MyActionBar's tabListener, but only when the
 * index differs from currentTab and a listener is set; it leaves currentTab and the highlight
 * unchanged.
 */
package net.renretix.joke.ui.widget;

import android.view.View;

class ActionBarClickListener implements View.OnClickListener {
	final MyActionBar actionBar;

	/**
	 * constructor
	 * @param myActionBar MyActionBar
	 */
	ActionBarClickListener(MyActionBar myActionBar) {
		actionBar = myActionBar;
	}

	/**
	 * onClick
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		int tabIndex = actionBar.tabIndexForId(id);
		if (tabIndex != actionBar.currentTab && actionBar.tabListener != null) {
			actionBar.tabListener.onTabSelected(tabIndex);
		}
	}
}
