/*
 * Handles a press in Main's publish menu. It logs ClickPublish, then sends a logged-out user to
 * Login with a publish tip, or opens the joke, essay or picture editor for the LEFT, RIGHT or MID
 * button. Each editor opens with the bottom-in animation and logs a matching analytics event.
 */
package net.renretix.joke.ui;

import android.content.Intent;

import com.umeng.analytics.MobclickAgent;

import lt.lemonlabs.android.expandablebuttonmenu.icy.ExpandableButtonMenuFixSize;

import net.renretix.joke.R;

class PublishMenuListener implements ExpandableButtonMenuFixSize.a_2 {
	final Main main;

	PublishMenuListener(Main main) {
		this.main = main;
	}

	@Override
	public void a(ExpandableButtonMenuFixSize.MenuButton menuButton) {
		main.publishMenu.d().g();
		MobclickAgent.onEvent(main.context, "ClickPublish");
		// Uses Main.currentUser as refreshed in onResume, not a fresh lookup.
		if (main.currentUser == null) {
			main.startLogin(main.getString(R.string.txt_login_to_publish));
		} else {
			// One empty Intent gets its target per case; a button outside the three cases opens
			// nothing.
			Intent i = new Intent();
			switch (menuButton) {
			case LEFT:
				// 段子
				i.setClass(main.context, JokeEdit.class);
				main.startActivity(i);
				main.overridePendingTransition(R.anim.bottom_in, R.anim.stay);
				
				MobclickAgent.onEvent(main.context, "ClickPublishJoke");
				break;

			case RIGHT:
				// 文章
				i.setClass(main.context, EssayEdit.class);
				main.startActivity(i);
				main.overridePendingTransition(R.anim.bottom_in, R.anim.stay);
				MobclickAgent.onEvent(main.context, "ClickPublishEssay");
				break;
				
			case MID:
				// 美图
				i.setClass(main.context, PicEdit.class);
				main.startActivity(i);
				main.overridePendingTransition(R.anim.bottom_in, R.anim.stay);
				MobclickAgent.onEvent(main.context, "ClickPublishPic");
				break;
			}
		}
	}
}
