package net.renretix.joke.ui.manage;

import android.view.View;

class AbsorbClickListener implements View.OnClickListener {
	final AbsorbJokeMahua view;

	AbsorbClickListener(AbsorbJokeMahua view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Every click starts a fetch of the current page.
		view.startFetch();
	}
}
