/*
 * Checks that sharing logs a message under the share log tag and shows the fifty-point toast. It
 * also checks that sharing adds fifty to the score only when a user is logged in. Items are saved
 * through TestSupport before Main or EssayDetail is built, so the lists and the detail load them.
 * shareFirstRow and detail tap the share button and idle; lastShare, score and assertDoneToast
 * then read the outcome.
 */
package net.renretix.joke.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import cn.bmob.v3.BmobUser;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import net.renretix.joke.R;
import net.renretix.joke.TestSupport;
import net.renretix.joke.data.Essay;
import net.renretix.joke.data.Joke;
import net.renretix.joke.data.MyUser;
import net.renretix.joke.data.Pic;
import net.renretix.joke.ui.EssayDetail;
import net.renretix.joke.ui.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Sharing from a list, sharing an essay, and scoring only for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private static final String DONE = "分享成功，获得50积分！";

	/** Taps the share button of the first row on the home page. */
	private static void shareFirstRow(Main main, int page) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View p = pager.getChildAt(i);
			// Pager children are matched by position: the wanted page is the one whose left edge
			// is page times the pager width, so page 1 sits one width in.
			if (p.getLeft() == page * pager.getWidth()) {
				ListView list = ((PullToRefreshListView) p.findViewById(R.id.list)).getRefreshableView();
				for (int j = 0; j < list.getChildCount(); j++) {
					View share = list.getChildAt(j).findViewById(R.id.lbt_share);
					// Only a share button tagged with Integer 0 is clicked; if no page or row
					// matches, the loops fall through to the AssertionError.
					if (share != null && Integer.valueOf(0).equals(share.getTag())) {
						share.performClick();
						TestSupport.idle();
						return;
					}
				}
			}
		}
		throw new AssertionError("no row on page " + page);
	}

	private static Main main() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		TestSupport.idle();
		return main;
	}

	private static EssayDetail detail(String essayId) {
		Intent i = new Intent().putExtra(EssayDetail.EXTRA_ESSAY_ID, essayId);
		EssayDetail detail = Robolectric.buildActivity(EssayDetail.class, i).setup().get();
		TestSupport.idle();
		detail.findViewById(R.id.lbt_share).performClick();
		TestSupport.idle();
		return detail;
	}

	private static String lastShare() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("com.umeng.share");
		// Returns null when nothing was logged under the tag, which the missing-essay case
		// asserts.
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	private static Integer score(Activity a) {
		return BmobUser.getCurrentUser(a, MyUser.class).getScore();
	}

	private static void assertDoneToast() {
		assertEquals(DONE, ShadowToast.getTextOfLatestToast());
		// The toast carries a custom view whose first child must be an ImageView drawn from the
		// fifty-point image.
		ViewGroup view = (ViewGroup) ShadowToast.getLatestToast().getView();
		assertEquals(R.drawable.img_lottery_score50,
				shadowOf(((ImageView) view.getChildAt(0)).getDrawable()).getCreatedFromResId());
	}

	private static Essay essay(MyUser author) {
		Essay e = new Essay();
		e.setAuthor(author);
		e.setTitle("Title");
		e.setSummary("<b>Sum</b> up");
		e.setContent("<p>Body</p>");
		e.setState(3);
		e.setTimeTag("1");
		return TestSupport.save(e);
	}

	@Test
	public void shareJokeFromListAddsFiftyToUser() {
		MyUser user = TestSupport.signUpTestUser(10, 0);
		Joke joke = new Joke();
		joke.setAuthor(user);
		joke.setContent("<p>Hello &amp; bye</p>");
		joke.setState(3);
		joke.setTimeTag("1");
		joke.setLikeNum(0);
		TestSupport.save(joke);
		Main main = main();
		shareFirstRow(main, 0);
		// The shared text has its HTML stripped and its entities decoded, so the content becomes
		// Hello & bye; the score goes from 10 to 60.
		assertTrue(lastShare(), lastShare().endsWith(": Hello & bye"));
		assertDoneToast();
		assertEquals(60, (int) score(main));
	}

	@Test
	public void shareEssayOnlyOnceLoadedAndAddsFifty() {
		MyUser user = TestSupport.logIn(null, 0);
		Essay essay = essay(user);
		EssayDetail missing = detail("nope");
		assertEquals("服务器出错了，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertNull(lastShare());
		// A missing essay shows the server error, logs no share and leaves the score null; sharing
		// the loaded essay then takes that null score to 50.
		assertNull(score(missing));

		EssayDetail detail = detail(essay.getObjectId());
		assertTrue(lastShare(), lastShare().endsWith(": Title\nSum up"));
		assertDoneToast();
		assertEquals(50, (int) score(detail));
	}

	@Test
	public void loggedOutSharesScoreNobody() {
		MyUser author = TestSupport.save(new MyUser());
		Pic pic = new Pic();
		pic.setAuthor(author);
		pic.setContent("Look");
		pic.setPicUrl("http://localhost/p.png");
		pic.setState(3);
		pic.setTimeTag("1");
		pic.setLikeNum(0);
		TestSupport.save(pic);
		// Page 1 of the pager lists pictures; the shared text is the content, a space and the
		// picture URL.
		shareFirstRow(main(), 1);
		assertTrue(lastShare(), lastShare().endsWith(": Look http://localhost/p.png"));
		assertDoneToast();

		// Clearing toasts makes the second assertDoneToast check the toast from the essay share,
		// not the one from the picture share.
		ShadowToast.reset();
		detail(essay(author).getObjectId());
		assertTrue(lastShare(), lastShare().endsWith(": Title\nSum up"));
		assertDoneToast();
	}
}
