/*
 * Click handler that starts AbsorbJokeMahua's page fetch each time its view is clicked.
 */
package net.renretix.joke.ui.manage;

import android.view.View;

class AbsorbClickListener implements View.OnClickListener {
	final AbsorbJokeMahua owner;

	AbsorbClickListener(AbsorbJokeMahua owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startFetch();
	}
}
