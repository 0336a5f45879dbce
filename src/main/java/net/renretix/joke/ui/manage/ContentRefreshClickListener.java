/*
 * Reloads the owner ContentListFragment's list from scratch via reloadList whenever the attached
 * view is clicked.
 */
package net.renretix.joke.ui.manage;

import android.view.View;

class ContentRefreshClickListener implements View.OnClickListener {
	final ContentListFragment owner;
	ContentRefreshClickListener(ContentListFragment fragment){
		this.owner = fragment;
	}
	@Override
	public void onClick(View v) {
		owner.reloadList();
	}
}
