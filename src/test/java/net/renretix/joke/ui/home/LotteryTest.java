/*
 * Tests the lottery page Main shows in fl_content after its action-bar button is tapped. It covers
 * the logged-out state, cost per spin, reward by sector, score shortfall and lack of network. spin
 * taps start and then overwrites the fragment's sectorIndex before advancing the looper five
 * seconds. The outcome is therefore set by the test instead of chance. Scores are read back from
 * the signed-in Bmob user, and saved Version records decide which wheel image is shown.
 */
package net.renretix.joke.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;

import java.time.Duration;

import net.renretix.joke.R;
import net.renretix.joke.TestSupport;
import net.renretix.joke.data.MyUser;
import net.renretix.joke.data.Version;
import net.renretix.joke.ui.Login;
import net.renretix.joke.ui.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The lottery and its rules: cost, shortfall, no network, rewards by sector. */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {
	private Main main;

	private LotteryFragment openLottery() {
		// main is kept in a field because text, spin and storedScore all read from it.
		main = Robolectric.buildActivity(Main.class).setup().get();
		TestSupport.idle();
		main.findViewById(R.id.lbt_action_bar_lottery).performClick();
		TestSupport.idle();
		// The fragment is looked up only after the tab tap and idle, once it has been placed in
		// fl_content.
		return (LotteryFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** Taps start; the spin's random sector is replaced before the animation ends. */
	private void spin(LotteryFragment f, int sector) {
		main.findViewById(R.id.start).performClick();
		// This must come after the tap, which picks the random sector, and before the looper runs
		// the spin to its end.
		f.sectorIndex = sector;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}

	private int storedScore() {
		// Reads the score from the current Bmob user, so it reflects what the spin stored.
		return BmobUser.getCurrentUser(main, MyUser.class).getScore();
	}

	@Test
	public void loggedOutStartOpensLoginWithTip() {
		openLottery();
		assertEquals("您还没有登录", text(R.id.tv_score));
		assertEquals("登录后可以用积分抽奖", text(R.id.tv_score_tip));
		// Logged out, start opens Login with the lottery tip and the bottom-in animation.
		main.findViewById(R.id.start).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(Login.class.getName(), next.getComponent().getClassName());
		assertEquals("登录后才能抽奖", next.getStringExtra(Login.LOGIN_TIP));
		assertEquals(R.anim.bottom_in, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void loggedInSpinCostsAndShowsWheelOfThisVersion() {
		// 250 points at 100 per spin gives 2 spins, since the count is rounded down.
		TestSupport.signUpTestUser(250, 0);
		int code = LotteryFragment.getVersionCode(RuntimeEnvironment.getApplication());
		// A record for the next version code with status 0 and one for this code with status 1 are
		// saved. With these records the wheel uses img_wheel2.
		TestSupport.save(version(code + 1, 0));
		TestSupport.save(version(code, 1));
		LotteryFragment f = openLottery();
		ImageView wheel = (ImageView) main.findViewById(R.id.iv_wheel);
		assertEquals(R.drawable.img_wheel2, shadowOf(wheel.getDrawable()).getCreatedFromResId());
		assertEquals("当前积分：250，可抽奖 2 次", text(R.id.tv_score));
		assertEquals("每次抽奖消耗100积分，分享内容可以获得积分", text(R.id.tv_score_tip));

		// Sector 0 gives nothing, so the score drops from 250 to 150.
		spin(f, 0);
		assertEquals("谢谢参与，再接再厉！", ShadowToast.getTextOfLatestToast());
		assertEquals(150, storedScore());
		assertEquals("当前积分：150，可抽奖 1 次", text(R.id.tv_score));
	}

	@Test
	public void spinRewardsBySectorAndNeedsScoreAndNetwork() {
		TestSupport.signUpTestUser(200, 0);
		LotteryFragment f = openLottery();
		// From 200, sector 2 gives nothing, leaving 100. Sector 1 then costs 100 and pays 50, so
		// 100 - 100 + 50 = 50, leaving 0 spins.
		spin(f, 2);
		assertEquals("谢谢参与，再接再厉！", ShadowToast.getTextOfLatestToast());
		assertEquals(100, storedScore());
		spin(f, 1);
		assertEquals("恭喜你，获得50积分！", ShadowToast.getTextOfLatestToast());
		// The reward toast has a custom view whose first child shows the 50-point image.
		ViewGroup toast = (ViewGroup) ShadowToast.getLatestToast().getView();
		assertEquals(R.drawable.img_lottery_score50,
				shadowOf(((ImageView) toast.getChildAt(0)).getDrawable()).getCreatedFromResId());
		assertEquals(50, storedScore());
		assertEquals("当前积分：50，可抽奖 0 次", text(R.id.tv_score));

		// 50 is below the 100 cost, so the spin is refused and the score is unchanged.
		spin(f, 1);
		assertEquals("积分不足，分享内容可以获得积分", ShadowToast.getTextOfLatestToast());
		assertEquals(50, storedScore());

		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// The score is still short, yet the toast is the network one. This shows the network is
		// checked before the score.
		spin(f, 1);
		assertEquals("网络不可用，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertEquals(50, storedScore());
	}

	private static Version version(int code, int status) {
		Version v = new Version();
		v.setVersionCode(code);
		v.setStatus(status);
		return v;
	}
}
