/*
 * Robolectric tests that drive the Login activity through its platform buttons, then check the
 * user Bmob reports as signed in, the toast and how the screen closes. They also check how
 * EssayDetail and Manage close. The login helper builds Login with a tip extra, taps a button and
 * checks the loader appears before TestSupport.idle lets the login callbacks run. Stored users
 * outlive a single login within a test, which the score test relies on: a second QQ login must
 * find the same record. assertClosed checks that the activity is finishing and which transition
 * animations it requested.
 */
package net.renretix.joke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;

import com.umeng.socialize.bean.SHARE_MEDIA;

import net.renretix.joke.R;
import net.renretix.joke.TestSupport;
import net.renretix.joke.data.MyUser;
import net.renretix.joke.ui.manage.Manage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Logging in with a platform, first versus later login, and leaving a screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * A button of 0 only opens the screen and taps nothing. The failure and back-key tests use
	 * that. The loader is checked before idle because the finished login hides it again, as the
	 * weibo test asserts afterwards.
	 */
	private static Login login(int button) {
		Intent i = new Intent().putExtra(Login.LOGIN_TIP, "Why");
		Login login = Robolectric.buildActivity(Login.class, i).setup().get();
		if (button != 0) {
			login.findViewById(button).performClick();
			assertEquals(View.VISIBLE, login.loader.getVisibility());
			TestSupport.idle();
		}
		return login;
	}

	/**
	 * Reads the signed-in user from Bmob's local session as a MyUser, so the fields the login
	 * wrote can be asserted.
	 */
	private static MyUser user(Activity a) {
		return BmobUser.getCurrentUser(a, MyUser.class);
	}

	/**
	 * enter and exit are the animation resource ids the activity passed when it finished. The
	 * shadow records the last pair requested.
	 */
	private static void assertClosed(Activity a, int enter, int exit) {
		ShadowActivity s = shadowOf(a);
		assertTrue(a.isFinishing());
		assertEquals(enter, s.getPendingTransitionEnterAnimationResourceId());
		assertEquals(exit, s.getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void weiboLoginSetsProfileAndFirstScore() {
		Login login = login(R.id.ibt_login_weibo);
		// The tip shown at the top comes from the LOGIN_TIP extra the helper put in the intent.
		assertEquals("Why", ((TextView) login.findViewById(R.id.tv_tip)).getText().toString());
		MyUser user = user(login);
		// The nickname and avatar come from the platform profile returned for the weibo login.
		assertEquals("local-sina", user.getNick());
		assertEquals("http://localhost/local-sina.png", user.getAvatar());
		// 150 is the score granted when a platform user logs in for the first time. The next test
		// shows it is not granted again.
		assertEquals(150, (int) user.getScore());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, login.loader.getVisibility());
		assertClosed(login, R.anim.stay, R.anim.bottom_out);
	}

	@Test
	public void onlyFirstLoginGivesScore() {
		MyUser qq = user(login(R.id.ibt_login_qq));
		assertEquals("local-qq", qq.getNick());
		// A fresh MyUser with only the score set updates the stored QQ record to 30. No listener
		// is passed, so nothing waits for a result.
		MyUser spent = new MyUser();
		spent.setScore(30);
		spent.update(RuntimeEnvironment.getApplication(), qq.getObjectId(), null);

		// Logging in again with QQ must reuse the same object id and keep the spent score of 30.
		// If the login re-granted points it would read 180 or 150.
		MyUser again = user(login(R.id.ibt_login_qq));
		assertEquals(qq.getObjectId(), again.getObjectId());
		assertEquals(30, (int) again.getScore());

		// A different platform creates a separate user with its own first-login score.
		MyUser weixin = user(login(R.id.ibt_login_weixin));
		assertFalse(qq.getObjectId().equals(weixin.getObjectId()));
		assertEquals("local-weixin", weixin.getNick());
		assertEquals(150, (int) weixin.getScore());
	}

	@Test
	public void appStartKeepsSignedInUser() {
		MyUser qq = user(login(R.id.ibt_login_qq));
		// Main is started after another TestSupport sign-up call. The assertion requires the
		// current user to still be the QQ one.
		TestSupport.signUpTestUser(0, 0);
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		TestSupport.idle();
		assertEquals(qq.getObjectId(), user(main).getObjectId());
	}

	@Test
	public void failuresShowMessage() {
		Login login = login(0);
		// The loader is forced visible so the cancel path can be seen hiding it.
		login.loader.setVisibility(View.VISIBLE);
		// Each listener is built directly on the activity and its failure callback is invoked, so
		// no platform is involved. Every call must leave its own toast.
		new QQAuthListener(login).onCancel(SHARE_MEDIA.QQ);
		assertEquals("QQ授权已取消", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, login.loader.getVisibility());
		new WeixinAuthListener(login).onError("x", SHARE_MEDIA.WEIXIN);
		assertEquals("微信授权失败", ShadowToast.getTextOfLatestToast());
		// A status of 500 with no data counts as a failed weibo profile fetch.
		new WeiboDataListener(login).onComplete(500, null);
		assertEquals("获取新浪微博用户信息失败", ShadowToast.getTextOfLatestToast());
		// The server message is appended after the login-failure prefix.
		new LoginOtherListener(login).onFailure(101, "bad");
		assertEquals("登录失败：bad", ShadowToast.getTextOfLatestToast());
		// None of the failure paths closes the screen.
		assertFalse(login.isFinishing());
	}

	private static void back(Activity a) {
		// Only a key-down event is dispatched, so the screens under test must react to the down
		// event alone.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Sends down, move and up on the decor view. The down is at fromX; move and up are at fromX
	 * plus 70% of the width, all at y 200 with one timestamp. For example, with width 480 and
	 * fromX 2 the move lands at 338.
	 */
	private static void swipe(Activity a, float fromX) {
		View root = a.getWindow().getDecorView();
		float w = root.getWidth();
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 1 },
				{ MotionEvent.ACTION_UP, 1 } }) {
			// e[1] of 0 marks the down event, which stays at the start point.
			float x = e[1] == 0 ? fromX : fromX + w * 0.7f;
			root.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], x, 200, 0));
		}
	}

	@Test
	public void backKeyAndLeftEdgeSwipeCloseScreens() {
		Login login = login(0);
		back(login);
		assertClosed(login, R.anim.stay, R.anim.bottom_out);

		// EssayDetail is built with no extras. Both the back key and its back button must finish
		// it with the same animations Login uses.
		EssayDetail detail = Robolectric.buildActivity(EssayDetail.class).setup().get();
		back(detail);
		assertClosed(detail, R.anim.stay, R.anim.bottom_out);
		detail = Robolectric.buildActivity(EssayDetail.class).setup().get();
		detail.findViewById(R.id.back).performClick();
		assertClosed(detail, R.anim.stay, R.anim.bottom_out);

		Manage manage = Robolectric.buildActivity(Manage.class).setup().get();
		// A swipe starting at 20% of the width leaves Manage open. A swipe starting 2 px from the
		// left edge finishes it.
		swipe(manage, manage.getWindow().getDecorView().getWidth() * 0.2f);
		assertFalse(manage.isFinishing());
		swipe(manage, 2);
		assertTrue(manage.isFinishing());
	}
}
