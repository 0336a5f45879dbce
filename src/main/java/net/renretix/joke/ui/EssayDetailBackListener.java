/*
 * Closes the EssayDetail screen when its back control is tapped, through the activity's own
 * closeActivity.
 */
package net.renretix.joke.ui;

import android.view.View;

class EssayDetailBackListener implements View.OnClickListener {
	final EssayDetail activity;

	EssayDetailBackListener(EssayDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}
}
