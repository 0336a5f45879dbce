/*
 * Tests the joke, picture and essay pages in Main's view pager against stored Bmob records. They
 * cover paging, empty, error and no-network views, opening an essay and the like toggle. Before
 * each test an author is saved. Items use their tag as both content and timeTag, so shown lists
 * them in display order and makes ordering easy to assert. State 3 items appear, while the state 0
 * and 1 items in these tests do not. settle advances the main looper two seconds so queries
 * finish. pull fakes a finger drag to refresh or load older items, and list picks a page by its
 * adapter type.
 */
package net.renretix.joke.ui.home;

import static net.renretix.joke.TestSupport.save;
import static net.renretix.joke.TestSupport.signUpTestUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobRelation;
import cn.bmob.v3.listener.FindListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.List;

import net.renretix.joke.R;
import net.renretix.joke.adapter.BaseBmobAdapter;
import net.renretix.joke.adapter.EssayAdapter;
import net.renretix.joke.adapter.JokeAdapter;
import net.renretix.joke.adapter.PicAdapter;
import net.renretix.joke.data.Essay;
import net.renretix.joke.data.Joke;
import net.renretix.joke.data.MyUser;
import net.renretix.joke.data.Pic;
import net.renretix.joke.ui.EssayDetail;
import net.renretix.joke.ui.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Browsing, reading and liking on the home pages, their paging, empty/error/no-network views and the like toggle. */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private Main main;
	private MyUser author;

	@Before
	public void addAuthor() {
		author = new MyUser();
		author.setUsername("au");
		author.setNick("Au");
		save(author);
	}

	@Test
	public void jokesNewestFirstPagedBothWaysAndAgainAfterTabSwitch() {
		// Seven visible jokes, 11 to 17, plus "19" with state 1, which never appears.
		for (int i = 11; i <= 17; i++) {
			joke("" + i, 3, null);
		}
		joke("19", 1, null);
		start();
		PullToRefreshListView l = list(JokeAdapter.class);
		// The first load shows the five newest. Pulling up adds the remaining 12 and 11, and a
		// further pull up finds nothing older.
		assertEquals("17 16 15 14 13", shown(l));
		pull(l, false);
		assertEquals("17 16 15 14 13 12 11", shown(l));
		pull(l, false);
		assertEquals("没有更早的内容了", ShadowToast.getTextOfLatestToast());
		pull(l, true);
		assertEquals("没有更新的内容了", ShadowToast.getTextOfLatestToast());
		// The step is 2 only from 18, so this adds 18, 20, 21, 22, 23 and 24.
		for (int i = 18; i <= 24; i += i == 18 ? 2 : 1) {
			joke("" + i, 3, null);
		}
		// A pull down adds the five items just newer than the current top (18 to 23), not the five
		// newest. A second pull adds 24.
		pull(l, true);
		assertEquals("23 22 21 20 18 17 16 15 14 13 12 11", shown(l));
		pull(l, true);
		assertEquals("24 23 22 21 20 18 17 16 15 14 13 12 11", shown(l));
		row(l, 0).findViewById(R.id.lbt_like).performClick();
		// Liking while logged out only shows the login toast.
		assertEquals("登录后才能点赞", ShadowToast.getTextOfLatestToast());

		// After visiting the other tabs, the home page reloads from the newest five.
		main.findViewById(R.id.lbt_action_bar_lottery).performClick();
		settle();
		main.findViewById(R.id.lbt_action_bar_recommend).performClick();
		settle();
		main.findViewById(R.id.lbt_action_bar_home).performClick();
		settle();
		assertEquals("24 23 22 21 20", shown(list(JokeAdapter.class)));
	}

	@Test
	public void picturesNewestFirstAndOlderOnPullUp() {
		for (int i = 11; i <= 16; i++) {
			Pic p = new Pic();
			p.setAuthor(author);
			p.setContent("" + i);
			p.setTimeTag("" + i);
			// Picture 13 has state 0 and is left out, so five pictures show.
			p.setState(i == 13 ? 0 : 3);
			p.setLikeNum(0);
			save(p);
		}
		start();
		main.findViewById(R.id.tv_pic).performClick();
		settle();
		PullToRefreshListView l = list(PicAdapter.class);
		assertEquals("16 15 14 12 11", shown(l));
		// All visible pictures are already on screen, so both pull directions report nothing more.
		pull(l, true);
		assertEquals("没有更新的内容了", ShadowToast.getTextOfLatestToast());
		pull(l, false);
		assertEquals("没有更早的内容了", ShadowToast.getTextOfLatestToast());
		assertEquals("16 15 14 12 11", shown(l));
	}

	@Test
	public void essayRowOpensDetailWithAuthorAndCoverBlock() {
		for (int i = 11; i <= 12; i++) {
			Essay e = new Essay();
			e.setAuthor(author);
			e.setTitle("T" + i);
			e.setSummary("S" + i);
			e.setContent("<b>C" + i + "</b>");
			// Only essay 12 has a cover URL. The detail shows its cover block and hides it for
			// essay 11.
			e.setPicUrl(i == 12 ? "http://127.0.0.1:9/c.jpg" : null);
			e.setState(3);
			e.setTimeTag("" + i);
			save(e);
		}
		start();
		main.findViewById(R.id.tv_essay).performClick();
		settle();
		PullToRefreshListView l = list(EssayAdapter.class);
		assertEquals("T12 T11", shown(l));
		ListView lv = l.getRefreshableView();
		for (int i = 0; i < 2; i++) {
			// List positions are offset by the header count. Newest first means i 0 opens T12.
			lv.performItemClick(null, i + lv.getHeaderViewsCount(), 0);
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(EssayDetail.class.getName(), intent.getComponent().getClassName());
			// The detail is built from the intent Main started, so it shows the tapped essay.
			View d = Robolectric.buildActivity(EssayDetail.class, intent).setup().get().getWindow().getDecorView();
			settle();
			String n = "" + (12 - i);
			// The stored content wraps the text in b tags, but the view shows plain text such as
			// "C12".
			assertEquals("T" + n + " Au S" + n + " C" + n, text(d, R.id.title) + " " + text(d, R.id.tv_name) + " "
					+ text(d, R.id.tv_summary) + " " + text(d, R.id.tv_content));
			assertEquals(i == 0 ? View.VISIBLE : View.GONE, d.findViewById(R.id.lc_pic).getVisibility());
		}
	}

	@Test
	public void likeTogglesCountRelationAndIcon() {
		// Joke 11 starts liked by me with a count of 5, and joke 12 starts unliked with 0.
		MyUser me = signUpTestUser(0, 0);
		joke("11", 3, me);
		joke("12", 3, null);
		start();
		PullToRefreshListView l = list(JokeAdapter.class);
		// Each side is content:count:icon selected for the rows, then content=likeNum for the
		// store and the jokes whose likes hold me.
		assertEquals("12:0:false 11:5:true|11=5 12=0 liked 11", rows(l) + "|" + backend(me));
		// Liking 12 raises it to 1, selects its icon and adds me to its relation. Tapping 11 then
		// removes the like there, 5 to 4.
		row(l, 0).findViewById(R.id.lbt_like).performClick();
		settle();
		assertEquals("12:1:true 11:5:true|11=5 12=1 liked 11 12", rows(l) + "|" + backend(me));
		row(l, 1).findViewById(R.id.lbt_like).performClick();
		settle();
		assertEquals("12:1:true 11:4:false|11=4 12=1 liked 12", rows(l) + "|" + backend(me));
		// Tapping 12 again unlikes it, back to 0, and no joke is left in my likes.
		row(l, 0).findViewById(R.id.lbt_like).performClick();
		settle();
		assertEquals("12:0:false 11:4:false|11=4 12=0 liked", rows(l) + "|" + backend(me));
	}

	@Test
	public void noNetworkEmptyAndErrorViewsRetry() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		// With no network at start the page shows the no-network tips instead of loading.
		shadowOf(cm).setActiveNetworkInfo(null);
		start();
		PullToRefreshListView l = list(JokeAdapter.class);
		assertEquals("网络不可用 请检查网络，再点击下面的按钮重试", tips(l));
		shadowOf(cm).setActiveNetworkInfo(net);
		// Once the network is back, retry finds an empty store and shows the empty tips.
		retry(l);
		assertEquals("暂时没有内容 点击下面的按钮刷新", tips(l));
		View button = ((View) l.getParent()).findViewById(R.id.ibt);
		// The fragment is taken from the retry button's listener, so a query error can be injected
		// straight into JokeQueryListener.
		ContentListFragment f = ((RetryClickListener) shadowOf(button).getOnClickListener()).fragment;
		// An error while the list is empty switches to the error tips.
		new JokeQueryListener(f).onError(9016, "no network");
		assertEquals("加载出错了 点击下面的按钮重试", tips(l));
		joke("11", 3, null);
		// After a joke is saved, retry shows it, hides the empty view and enables pulling both
		// ways.
		retry(l);
		assertEquals("11", shown(l));
		assertEquals(View.GONE, ((View) l.getParent()).findViewById(R.id.emptyview).getVisibility());
		assertEquals(Mode.BOTH, l.getMode());
		pull(l, false);
		// An error once content is shown only toasts. The list and pull mode stay as they were.
		new JokeQueryListener(f).onError(9016, "no network");
		assertEquals("服务器出错了，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertEquals("11", shown(l));
		assertEquals(Mode.BOTH, l.getMode());
	}

	private Joke joke(String tag, int state, MyUser likedBy) {
		Joke j = new Joke();
		j.setAuthor(author);
		j.setContent(tag);
		j.setTimeTag(tag);
		j.setState(state);
		// A liked joke starts at 5 likes with a relation to likedBy; otherwise it starts at 0 with
		// no relation.
		j.setLikeNum(likedBy == null ? 0 : 5);
		if (likedBy != null) {
			BmobRelation r = new BmobRelation();
			r.add(likedBy);
			j.setLikes(r);
		}
		return save(j);
	}

	private void start() {
		main = Robolectric.buildActivity(Main.class).setup().get();
		settle();
	}

	private static void settle() {
		// Two seconds of looper time covers the queued queries and callbacks these tests wait for.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private PullToRefreshListView list(Class<?> adapterType) {
		// Each pager child holds a list with id list, and the adapter type tells the pages apart.
		// The method fails if no page has that type.
		ViewGroup pager = (ViewGroup) main.findViewById(R.id.viewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			PullToRefreshListView l = (PullToRefreshListView) pager.getChildAt(i).findViewById(R.id.list);
			if (adapterType.isInstance(adapter(l))) {
				return l;
			}
		}
		throw new AssertionError("no page with " + adapterType.getSimpleName());
	}

	private static BaseBmobAdapter adapter(PullToRefreshListView l) {
		// Header views make the ListView wrap the adapter in a HeaderViewListAdapter, so it is
		// unwrapped to reach the Bmob adapter.
		return (BaseBmobAdapter) ((HeaderViewListAdapter) l.getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	private static String shown(PullToRefreshListView l) {
		String s = "";
		for (int i = 0; i < adapter(l).getCount(); i++) {
			Object o = adapter(l).getItem(i);
			// Jokes and pictures are named by content, essays by title.
			s += " " + (o instanceof Joke ? ((Joke) o).getContent()
					: o instanceof Pic ? ((Pic) o).getContent() : ((Essay) o).getTitle());
		}
		return s.trim();
	}

	private static View row(PullToRefreshListView l, int i) {
		ListView lv = l.getRefreshableView();
		// The child index is position plus headers minus the first visible position. This works
		// only while that row is on screen.
		return lv.getChildAt(i + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
	}

	/** Each row as content:count:liked icon. */
	private static String rows(PullToRefreshListView l) {
		String s = "";
		for (int i = 0; i < adapter(l).getCount(); i++) {
			View r = row(l, i);
			s += " " + text(r, R.id.tv_content) + ":" + text(r, R.id.tv_like) + ":" + r.findViewById(R.id.iv_like).isSelected();
		}
		return s.trim();
	}

	/** Stored jokes as content=likeNum, then those whose likes hold the user. */
	private String backend(MyUser user) {
		// Both queries run asynchronously, so settle runs before the text is read. Ordering by
		// timeTag puts 11 before 12.
		final StringBuilder b = new StringBuilder();
		BmobQuery<Joke> all = new BmobQuery<Joke>();
		all.order("timeTag");
		all.findObjects(app, new Found(b, true));
		BmobQuery<Joke> liked = new BmobQuery<Joke>();
		liked.addWhereEqualTo("likes", user);
		liked.order("timeTag");
		liked.findObjects(app, new Found(b, false));
		settle();
		return b.toString().trim();
	}

	/**
	 * With counts true it appends content=likeNum for each joke. With counts false it appends
	 * "liked" followed by each joke's content.
	 */
	private static class Found extends FindListener<Joke> {
		final StringBuilder b;
		final boolean counts;

		Found(StringBuilder b, boolean counts) {
			this.b = b;
			this.counts = counts;
		}

		@Override
		public void onSuccess(List<Joke> list) {
			b.append(counts ? "" : "liked ");
			for (Joke j : list) {
				b.append(j.getContent()).append(counts ? "=" + j.getLikeNum() : "").append(' ');
			}
		}

		@Override
		public void onError(int code, String msg) {
			// Any query error fails the test with its message.
			fail(msg);
		}
	}

	private static String tips(PullToRefreshListView l) {
		View page = (View) l.getParent();
		// The tip view state is checked too: loader gone, retry button shown and pulling disabled.
		assertEquals(View.GONE, page.findViewById(R.id.loader).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.ibt).getVisibility());
		assertEquals(Mode.DISABLED, l.getMode());
		return text(page, R.id.tv_main_tip) + " " + text(page, R.id.tv_sec_tip);
	}

	private static void retry(PullToRefreshListView l) {
		((View) l.getParent()).findViewById(R.id.ibt).performClick();
		settle();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** A finger drag on the list: down from its first row, or up from its last. */
	private static void pull(PullToRefreshListView l, boolean down) {
		ListView lv = l.getRefreshableView();
		// s is +1 for a downward drag and -1 for an upward one.
		int s = down ? 1 : -1;
		// First scrolls toward the start for a pull down or the end for a pull up, in 100 px
		// steps, at most 99 of them.
		for (int k = 0; k < 99 && lv.canScrollList(-s); k++) {
			lv.scrollListBy(-s * 100);
		}
		settle();
		// The drag starts mid-height at x 50 and moves 20, 30 and then 1000 px in the drag
		// direction before release.
		float y = l.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		int[][] moves = { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 20 }, { MotionEvent.ACTION_MOVE, 30 },
				{ MotionEvent.ACTION_MOVE, 1000 }, { MotionEvent.ACTION_UP, 1000 } };
		for (int[] m : moves) {
			l.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 50, y + s * m[1], 0));
		}
		settle();
	}
}
