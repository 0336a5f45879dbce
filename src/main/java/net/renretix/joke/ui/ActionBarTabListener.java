/*
 * Forwards each tab change from MyActionBar to Main.selectTab with the tab value unchanged, so
 * Main alone decides what a tab shows.
 */
package net.renretix.joke.ui;

import net.renretix.joke.ui.widget.MyActionBar;

class ActionBarTabListener implements MyActionBar.OnTabChangeListener {
	final Main main;

	ActionBarTabListener(Main main) {
		this.main = main;
	}

	@Override
	public void onTabSelected(int tab) {
		main.selectTab(tab);
	}
}
