/*
 * Drives the main activity's me and recommend tabs under Robolectric. Each test builds Main and
 * taps a tab through open, then clicks entries through click and checks the started intent or the
 * latest toast. The logged-in tests sign up a user through TestSupport before Main is built, so
 * the page reads that user. noMarket makes intents that nothing resolves fail, so the no-market
 * toast path can be reached.
 */
package net.renretix.joke.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageViewRound;

import net.renretix.joke.R;
import net.renretix.joke.TestSupport;
import net.renretix.joke.data.MyUser;
import net.renretix.joke.ui.Login;
import net.renretix.joke.ui.Main;
import net.renretix.joke.ui.manage.Manage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The tabs 我 and 推荐. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
	private static final String AVATAR = "http://localhost/a.png";
	private Main main;

	/**
	 * Idles after setup and again after the tab click so posted work and loads finish before the
	 * content frame is read; it also sets main, which click needs.
	 */
	private View open(int tab) {
		main = Robolectric.buildActivity(Main.class).setup().get();
		TestSupport.idle();
		main.findViewById(tab).performClick();
		TestSupport.idle();
		return main.findViewById(R.id.fl_content);
	}

	private String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Clicks the entry and gives the started activity's intent; null when none started. */
	private Intent click(View root, int id) {
		root.findViewById(id).performClick();
		TestSupport.idle();
		// getNextStartedActivity removes the oldest pending intent from the queue, so a later call
		// does not see it again.
		return shadowOf(main).getNextStartedActivity();
	}

	private static void noMarket() {
		// With activity checking on, Robolectric throws ActivityNotFoundException for intents that
		// nothing resolves, which is how these tests reach the app's no-market toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	@Test
	public void meLoggedOutOpensLogin() {
		open(R.id.lbt_action_bar_me);
		// Opening the me tab without a logged-in user starts Login and leaves the home fragment in
		// the content frame.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(Login.class.getName(), next.getComponent().getClassName());
		assertEquals(R.anim.bottom_in, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof HomeFragment);
	}

	@Test
	public void meShowsUserRateUpdateAndAdminEntry() {
		MyUser user = TestSupport.signUpTestUser(300, 1);
		MyUser avatar = new MyUser();
		avatar.setAvatar(AVATAR);
		// The avatar is written onto the stored user before Main is built, so the page reads it on
		// first display.
		avatar.update(RuntimeEnvironment.getApplication(), user.getObjectId(), null);
		View me = open(R.id.lbt_action_bar_me);
		assertEquals(AVATAR, ((NetworkImageViewRound) me.findViewById(R.id.avatar)).getImageURL());
		assertEquals("Nick1", text(me, R.id.nick));
		assertEquals("昵称：Nick1", text(me, R.id.tv_label_nick));
		assertEquals("积分：300 （可以去抽奖）", text(me, R.id.tv_label_score));

		Intent rate = click(me, R.id.lbt_rate);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.example.todolist", rate.getDataString());

		click(me, R.id.lbt_update);
		assertEquals("没有更新", ShadowToast.getTextOfLatestToast());

		assertEquals(View.VISIBLE, me.findViewById(R.id.lbt_admin).getVisibility());
		assertEquals(Manage.class.getName(), click(me, R.id.lbt_admin).getComponent().getClassName());
	}

	@Test
	public void meHidesAdminFromOthersAndToastsWithoutMarket() {
		TestSupport.signUpTestUser(0, 0);
		View me = open(R.id.lbt_action_bar_me);
		// When the user is signed up with 0 and 0 instead of 300 and 1, the admin entry is gone.
		assertEquals(View.GONE, me.findViewById(R.id.lbt_admin).getVisibility());
		noMarket();
		click(me, R.id.lbt_rate);
		assertEquals("没有找到应用市场", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recommendEntriesOpenMarket() {
		View rec = open(R.id.lbt_action_bar_recommend);
		assertEquals("market://details?id=com.example.todolist", click(rec, R.id.lbt_fd).getDataString());
		assertEquals("market://details?id=com.example.tomato", click(rec, R.id.lbt_tomato).getDataString());
		noMarket();
		click(rec, R.id.lbt_tomato);
		assertEquals("没有找到应用市场", ShadowToast.getTextOfLatestToast());
	}
}
