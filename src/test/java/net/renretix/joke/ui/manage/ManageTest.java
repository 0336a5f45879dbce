/*
 * Exercises the Manage screen and the screens it opens: review of pending jokes, pictures and
 * essays, bulk publish of waiting jokes, adding empty jokes, and auto publish by alarm and
 * service. Objects are saved through TestSupport, often through seed so their creation order is
 * fixed. Screens start from Manage buttons or directly, and rows are driven by tap and pullUp.
 * Stored states are then read back with one or find. Review lists state 1, passing sets 3,
 * rejecting sets 0, and publishing moves state 2 to 3.
 */
package net.renretix.joke.ui.manage;

import static net.renretix.joke.TestSupport.find;
import static net.renretix.joke.TestSupport.idle;
import static net.renretix.joke.TestSupport.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.BmobObject;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import net.renretix.joke.R;
import net.renretix.joke.TestSupport.Found;
import net.renretix.joke.TestSupport;
import net.renretix.joke.data.Essay;
import net.renretix.joke.data.Joke;
import net.renretix.joke.data.MyUser;
import net.renretix.joke.data.Pic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** Review, publishing waiting jokes, empty jokes and auto publish from Manage's buttons; review state changes; the review list's empty and no-network views. */
@RunWith(RobolectricTestRunner.class)
public class ManageTest {
	/**
	 * Set by manage() so that open() can read the intent this Manage instance started.
	 */
	private Manage manage;

	@Test
	public void reviewPendingItems() throws Exception {
		TestSupport.logIn(0, 1);
		// Seconds 3, 1 and 2 put first, second and third in creation order whatever the save
		// order; the state-3 joke stays out of review.
		Joke third = seed(joke(1, 0), 3), first = seed(joke(1, 0), 1), second = seed(joke(1, 0), 2);
		seed(joke(3, 0), 0);
		Pic pic = seed(pic(1), 1);
		Essay essay = seed(essay(1), 1);
		Review review = open(Review.class, R.id.bt_review);
		ContentListFragment jokes = page(review, 0);
		// The first load holds only the two oldest pending jokes; pulling up past the end loads
		// the third.
		assertEquals(ids(first, second), ids(jokes.items));
		pullUp(jokes);
		assertEquals(ids(first, second, third), ids(jokes.items));

		tap(jokes, 0, R.id.lbt_pass);
		Joke passed = one(new Found<Joke>() {}, first);
		assertEquals(Integer.valueOf(3), passed.getState());
		// Passing a joke that has zero counts stamps a time tag close to now and gives it like and
		// favor counts under 10.
		assertSeeded(passed.getTimeTag(), passed.getLikeNum(), passed.getFavorNum());
		// Row 0 is now second, because passed and rejected rows leave the list.
		tap(jokes, 0, R.id.lbt_reject);
		assertEquals(Integer.valueOf(0), one(new Found<Joke>() {}, second).getState());
		assertEquals(ids(third), ids(jokes.items));

		click(review, R.id.tv_pic);
		ContentListFragment pics = page(review, 1);
		assertEquals(ids(pic), ids(pics.items));
		tap(pics, 0, R.id.lbt_pass);
		assertEquals(Integer.valueOf(3), one(new Found<Pic>() {}, pic).getState());
		assertTrue(pics.items.isEmpty());

		click(review, R.id.tv_essay);
		ContentListFragment essays = page(review, 2);
		// Clicking the essay row opens ReviewEssay; its positive button passes the essay, toasts
		// and finishes.
		essays.listView.getRefreshableView().performItemClick(null, 1, 0);
		ReviewEssay reviewEssay = next(review, ReviewEssay.class);
		assertEquals("Essay", ((TextView) reviewEssay.findViewById(R.id.title)).getText().toString());
		click(reviewEssay, R.id.bt_positive);
		assertEquals(Integer.valueOf(3), one(new Found<Essay>() {}, essay).getState());
		assertEquals("审核成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(reviewEssay.isFinishing());
	}

	@Test
	public void reviewStateRules() throws Exception {
		Joke counted = seed(joke(1, 5), 1);
		Pic pic = seed(pic(1), 1);
		Essay essay = seed(essay(1), 1);
		ActivityController<Review> controller = Robolectric.buildActivity(Review.class).setup();
		idle();
		ContentListFragment jokes = page(controller.get(), 0), pics = page(controller.get(), 1);
		tap(jokes, 0, R.id.lbt_pass);
		// Without a logged-in user, pass only shows the not-logged-in tip, and the joke stays
		// pending.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tip_like_not_login),
				ShadowToast.getTextOfLatestToast());
		assertEquals(Integer.valueOf(1), one(new Found<Joke>() {}, counted).getState());

		TestSupport.logIn(0, 1);
		// Pausing and resuming runs the screen's lifecycle again after the login, before the
		// second tap.
		controller.pause().resume();
		tap(jokes, 0, R.id.lbt_pass);
		Joke passed = one(new Found<Joke>() {}, counted);
		assertEquals(Integer.valueOf(3), passed.getState());
		// Counts that are already 5 are kept, unlike the zero counts that get seeded in
		// reviewPendingItems.
		assertEquals(Integer.valueOf(5), passed.getLikeNum());
		assertEquals(Integer.valueOf(5), passed.getFavorNum());
		tap(pics, 0, R.id.lbt_reject);
		assertEquals(Integer.valueOf(0), one(new Found<Pic>() {}, pic).getState());
		assertTrue(pics.items.isEmpty());

		ReviewEssay reviewEssay = reviewEssay(essay.getObjectId());
		click(reviewEssay, R.id.bt_negative);
		assertEquals(Integer.valueOf(0), one(new Found<Essay>() {}, essay).getState());
		assertTrue(reviewEssay.isFinishing());
		// With an unknown essay id, the positive button toasts the failure and the screen stays
		// open.
		reviewEssay = reviewEssay("missing");
		click(reviewEssay, R.id.bt_positive);
		assertEquals("审核失败!", ShadowToast.getTextOfLatestToast());
		assertFalse(reviewEssay.isFinishing());
	}

	@Test
	public void reviewListEmptyAndNoNetworkViews() throws Exception {
		ContentListFragment jokes = page(start(Review.class, null), 0);
		// With nothing pending, the empty view shows the no-data tips and a button, and
		// pull-to-refresh is disabled; after a joke is seeded, the button reloads and enables
		// pulling both ways.
		assertTip(jokes, R.string.tip_listemptyview_nodata_main, R.string.tip_listemptyview_nodata_sub);
		assertEquals(View.VISIBLE, jokes.emptyView.findViewById(R.id.ibt).getVisibility());
		assertEquals(PullToRefreshBase.Mode.DISABLED, jokes.listView.getMode());
		Joke joke = seed(joke(1, 0), 1);
		jokes.emptyView.findViewById(R.id.ibt).performClick();
		idle();
		assertEquals(ids(joke), ids(jokes.items));
		assertEquals(PullToRefreshBase.Mode.BOTH, jokes.listView.getMode());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the list shows the no-network tips, hides the loader and loads
		// nothing.
		shadowOf(cm).setActiveNetworkInfo(null);
		jokes = page(start(Review.class, null), 0);
		assertTip(jokes, R.string.tip_listemptyview_nonet_main, R.string.tip_listemptyview_nonet_sub);
		assertEquals(View.GONE, jokes.emptyView.findViewById(R.id.loader).getVisibility());
		assertTrue(jokes.items.isEmpty());
	}

	@Test
	public void publishWaitingJokes() {
		for (int i = 0; i < 12; i++) {
			save(joke(2, 0));
		}
		save(joke(1, 0));
		click(manage(), R.id.bt_publish);
		assertEquals("发布笑话成功", ShadowToast.getTextOfLatestToast());
		List<Joke> published = find(new Found<Joke>() {}, "state", 3);
		// Starting from twelve waiting jokes and one pending, a publish moves ten waiting ones to
		// state 3 with distinct time tags, leaves two waiting and leaves the pending one alone.
		assertEquals(10, published.size());
		HashSet<String> tags = new HashSet<String>();
		for (Joke joke : published) {
			tags.add(joke.getTimeTag());
			assertTrue(joke.getLikeNum() < 100 && joke.getFavorNum() < 100);
		}
		assertEquals(10, tags.size());
		assertEquals(2, find(new Found<Joke>() {}, "state", 2).size());
		assertEquals(1, find(new Found<Joke>() {}, "state", 1).size());
	}

	@Test
	public void addEmptyJokes() {
		click(manage(), R.id.bt_empty_joke);
		List<Joke> jokes = find(new Found<Joke>() {});
		assertEquals(10, jokes.size());
		for (Joke joke : jokes) {
			assertEquals("", joke.getContent());
			assertEquals(Integer.valueOf(1), joke.getState());
			assertTrue(Arrays.asList(RandomStringPicker.VALUES).contains(joke.getAuthor().getObjectId()));
		}
	}

	@Test
	public void autoPublish() {
		AutoPublish auto = open(AutoPublish.class, R.id.bt_auto_publish);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) auto.getSystemService(Context.ALARM_SERVICE));
		click(auto, R.id.bt_start_auto);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// One repeating wake-up alarm every 5 * 60 * 1000 = 300000 ms whose PendingIntent starts
		// AutoPublishService; the stop button removes it.
		assertEquals(5 * 60 * 1000, alarm.getIntervalMs());
		Intent service = shadowOf(alarm.operation).getSavedIntent();
		assertTrue(shadowOf(alarm.operation).isServiceIntent());
		assertEquals(AutoPublishService.class.getName(), service.getComponent().getClassName());
		click(auto, R.id.bt_stop_auto);
		assertNull(alarms.getNextScheduledAlarm());

		save(joke(2, 0));
		save(joke(2, 0));
		// At local hour 3 the service publishes nothing; at 12 it publishes one of the two waiting
		// jokes and toasts.
		runServiceAt(3);
		assertEquals(0, find(new Found<Joke>() {}, "state", 3).size());
		runServiceAt(12);
		assertEquals(1, find(new Found<Joke>() {}, "state", 3).size());
		assertEquals(1, find(new Found<Joke>() {}, "state", 2).size());
		assertEquals("发布笑话成功", ShadowToast.getTextOfLatestToast());
	}

	/** Starts the service with the default time zone set so that the local hour is the given one. */
	private static void runServiceAt(int hour) {
		TimeZone saved = TimeZone.getDefault();
		// The offset from UTC to the wanted hour, folded into 0..23: at 20 UTC and hour 3, (3 -
		// 20) % 24 = -17, plus 24 gives 7, so the zone is GMT+7.
		int offset = ((hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)) % 24 + 24) % 24;
		// Offsets above 12 become negative, keeping the zone within GMT-11..GMT+12; an offset of
		// 13 becomes GMT-11.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 12 ? offset - 24 : offset)));
		try {
			Robolectric.buildService(AutoPublishService.class).create().startCommand(0, 1);
			idle();
		} finally {
			TimeZone.setDefault(saved);
		}
	}

	private static void assertSeeded(String timeTag, Integer likes, Integer favors) {
		// The time tag is epoch milliseconds within a minute of now, and both counts must lie from
		// 0 to 9.
		assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(timeTag)) < 60000);
		assertTrue(likes >= 0 && likes < 10 && favors >= 0 && favors < 10);
	}

	private static void assertTip(ContentListFragment page, int main, int sub) {
		assertEquals(RuntimeEnvironment.getApplication().getString(main),
				((TextView) page.emptyView.findViewById(R.id.tv_main_tip)).getText().toString());
		assertEquals(RuntimeEnvironment.getApplication().getString(sub),
				((TextView) page.emptyView.findViewById(R.id.tv_sec_tip)).getText().toString());
	}

	private Manage manage() {
		return manage = Robolectric.buildActivity(Manage.class).setup().get();
	}

	private <T extends Activity> T open(Class<T> screen, int button) {
		click(manage(), button);
		return next(manage, screen);
	}

	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return start(screen, intent);
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		T started = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return started;
	}

	private static ReviewEssay reviewEssay(String id) {
		Intent intent = new Intent().putExtra(ReviewEssay.EXTRA_ESSAY_ID, id);
		return start(ReviewEssay.class, intent);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** Taps a button of the list's row i. */
	private static void tap(ContentListFragment page, int i, int button) {
		// Builds row i's view from the adapter with no convert view, so the click works even when
		// the list has not laid out that row.
		page.adapter.getView(i, null, page.listView.getRefreshableView()).findViewById(button).performClick();
		idle();
	}

	/** Scrolls the list to its end with one drag, then drags on past the footer and lets go. */
	private static void pullUp(ContentListFragment page) {
		// Each drag starts at y = 300, then 200, and moves up 1000 px in 20 px steps. That is 51
		// events (DOWN, 49 MOVE, UP), 20 ms apart. The first drag scrolls to the end and the
		// second pulls past the footer.
		for (int from : new int[] { 300, 200 }) {
			long t = SystemClock.uptimeMillis();
			for (int y = from; y >= from - 1000; y -= 20) {
				int action = y == from ? MotionEvent.ACTION_DOWN : y == from - 1000 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
				page.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + from - y, action, 100, y, 0));
			}
			idle();
		}
	}

	private static ContentListFragment page(Review review, int position) {
		// Casts the pager adapter's item at that position to the list fragment whose items,
		// adapter and views the tests inspect.
		return (ContentListFragment) review.viewPager.getAdapter().instantiateItem(review.viewPager, position);
	}

	private static Joke joke(int state, int counts) {
		Joke joke = new Joke();
		joke.setAuthor(author());
		joke.setContent("Joke");
		joke.setState(state);
		joke.setLikeNum(counts);
		joke.setFavorNum(counts);
		return joke;
	}

	private static Pic pic(int state) {
		Pic pic = new Pic();
		pic.setAuthor(author());
		pic.setPicUrl("file:///pic.png");
		pic.setState(state);
		return pic;
	}

	private static Essay essay(int state) {
		Essay essay = new Essay();
		essay.setAuthor(author());
		essay.setTitle("Essay");
		essay.setSummary("Sum");
		essay.setContent("Sum and more");
		essay.setState(state);
		return essay;
	}

	/**
	 * Every test author shares one fixed objectId; no user row is saved for it in these tests.
	 */
	private static MyUser author() {
		MyUser user = new MyUser();
		user.setObjectId("c7X6QQQU");
		return user;
	}

	/** Saves the object and dates its creation at second 10+sec of a fixed minute. */
	@SuppressWarnings("unchecked")
	private static <T extends BmobObject> T seed(T object, int sec) throws Exception {
		// Saves first so the object has its objectId, then reaches the library's non-public Store
		// through reflection. It takes the table named after the object's simple class name and
		// overwrites that row's createdAt string. Seconds 10+sec keep seeded objects ordered by
		// sec.
		save(object);
		Class<?> store = Class.forName("cn.bmob.v3.Store");
		Method of = store.getDeclaredMethod("of", Context.class), rows = store.getDeclaredMethod("rows", String.class);
		of.setAccessible(true);
		rows.setAccessible(true);
		Object table = rows.invoke(of.invoke(null, RuntimeEnvironment.getApplication()), object.getClass().getSimpleName());
		((Map<String, Map<String, Object>>) table).get(object.getObjectId()).put("createdAt", "2024-01-01 10:00:1" + sec);
		return object;
	}

	private static List<String> ids(List<? extends BmobObject> objects) {
		List<String> ids = new ArrayList<String>();
		for (BmobObject o : objects) {
			ids.add(o.getObjectId());
		}
		return ids;
	}

	private static List<String> ids(BmobObject... objects) {
		return ids(Arrays.asList(objects));
	}

	private static <T> T one(Found<T> found, BmobObject object) {
		// Returns the first stored match by objectId; get(0) throws if the object is missing.
		return find(found, "objectId", object.getObjectId()).get(0);
	}
}
