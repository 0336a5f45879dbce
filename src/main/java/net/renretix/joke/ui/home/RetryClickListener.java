/*
 * Reloads the fragment's list from scratch when the empty view's retry button is pressed.
 */
package net.renretix.joke.ui.home;

import android.view.View;

class RetryClickListener implements View.OnClickListener{
	final ContentListFragment fragment;
	
	RetryClickListener(ContentListFragment f) {
		fragment=f;
	}

	@Override
	public void onClick(View v) {
		fragment.reload();
	}
}
