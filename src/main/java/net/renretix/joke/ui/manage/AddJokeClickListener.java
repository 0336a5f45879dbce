/*
 * Starts the owner AddJoke3jy's fetch whenever the attached view is clicked.
 */
package net.renretix.joke.ui.manage;

import android.view.View;

class AddJokeClickListener implements View.OnClickListener {
	final AddJoke3jy owner;
	AddJokeClickListener(AddJoke3jy owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.startFetch();
	}
}
