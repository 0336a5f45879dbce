/*
 * Dispatches clicks on the Manage screen's buttons by view id. Four buttons start other activities
 * with Manage as the context. The publish button calls manage.queryJokes(10) and the empty-joke
 * button calls manage.addRandomJokes(10), both with a fixed count of 10. Clicks from any other id
 * do nothing.
 */
package net.renretix.joke.ui.manage;

import android.content.Intent;
import android.view.View;

import net.renretix.joke.R;

class ManageClickListener implements View.OnClickListener {
	/**
	 * Serves both as the Context for the intents and as the target of the query calls.
	 */
	final Manage manage;
	
	/**
	 * constructor
	 */
	ManageClickListener(Manage manage) {
		this.manage = manage;
	}

	/**
	 * on click
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.bt_add_joke_3jy) {
			Intent intent = new Intent();
			intent.setClass(manage, AddJoke3jy.class);
			manage.startActivity(intent);
		} else if (view.getId() == R.id.bt_add_joke_mahua) {
			Intent intent = new Intent();
			intent.setClass(manage, AbsorbJokeMahua.class);
			manage.startActivity(intent);
		} else if (view.getId() == R.id.bt_publish) {
			manage.queryJokes(10);
		} else if (view.getId() == R.id.bt_review) {
			Intent intent = new Intent();
			intent.setClass(manage, Review.class);
			manage.startActivity(intent);
		} else if (view.getId() == R.id.bt_empty_joke) {
			manage.addRandomJokes(10);
		} else if(view.getId() == R.id.bt_auto_publish) {
			Intent autoPub = new Intent();
			autoPub.setClass(manage, AutoPublish.class);
			manage.startActivity(autoPub);
		}
	}
}
