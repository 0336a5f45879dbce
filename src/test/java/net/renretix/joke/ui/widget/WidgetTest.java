/*
 * Checks the empty-view helper's loading, action and retry forms and the action bar's tab
 * numbering, using bare views. shown flattens the box's single child into the main tip, the second
 * tip if visible, the loader and the button. selected turns the bar into its current tab plus the
 * names of its selected buttons.
 */
package net.renretix.joke.ui.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.renretix.joke.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** EmptyViewHelper's three forms and MyActionBar's button-to-tab mapping. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void emptyViewFormsShowTipsLoaderAndButton() {
		FrameLayout box = new FrameLayout(app);
		final List<View> clicks = new ArrayList<View>();
		// Both button forms share this listener, so their two clicks are counted together.
		View.OnClickListener listener = clicks::add;
		EmptyViewHelper.showEmptyView(box, R.string.tip_listemptyview_loading);
		assertEquals("正在加载…||loader", shown(box));
		EmptyViewHelper.showEmptyViewWithAction(box, R.string.tip_listemptyview_nonet_main,
				R.string.tip_listemptyview_nonet_sub, listener);
		assertEquals("网络不可用|请检查网络，再点击下面的按钮重试|button", shown(box));
		box.findViewById(R.id.ibt).performClick();
		EmptyViewHelper.showEmptyViewWithRetry(box, R.string.tip_listemptyview_error_main,
				R.string.tip_listemptyview_error_sub, listener);
		assertEquals("加载出错了|点击下面的按钮重试|button", shown(box));
		box.findViewById(R.id.ibt).performClick();
		assertEquals(2, clicks.size());
		// Going back to loading after a button form must still leave one child, with the second
		// tip and button hidden and the loader shown.
		EmptyViewHelper.showEmptyView(box, R.string.tip_listemptyview_loading);
		assertEquals("正在加载…||loader", shown(box));
	}

	@Test
	public void actionBarButtonsSelectTabNumbers() {
		final MyActionBar bar = new MyActionBar(app);
		final List<Integer> tabs = new ArrayList<Integer>();
		bar.setTabListener(tab -> {
			tabs.add(tab);
			bar.selectTab(tab);
		});
		int[] ids = { R.id.lbt_action_bar_home, R.id.lbt_action_bar_lottery, R.id.lbt_action_bar_me,
				R.id.lbt_action_bar_recommend };
		String seen = selected(bar, ids);
		// Buttons 1, 2, 3, 0, 0, 3 give tabs 2, 3, 4, 1, 4: the second home click, with home
		// already selected, does not reach the listener.
		for (int i : new int[] { 1, 2, 3, 0, 0, 3 }) {
			bar.findViewById(ids[i]).performClick();
			seen += " " + selected(bar, ids);
		}
		assertEquals("1:home 2:lottery 3:me 4:recommend 1:home 1:home 4:recommend", seen);
		assertEquals("[2, 3, 4, 1, 4]", tabs.toString());
		// Tab 11 selects no button, and a home click afterwards goes back to tab 1.
		bar.selectTab(MyActionBar.TAB_SPECIAL_11);
		assertEquals("11:", selected(bar, ids));
		bar.findViewById(ids[0]).performClick();
		assertEquals("1:home", selected(bar, ids));
	}

	private static String selected(MyActionBar bar, int[] ids) {
		String s = bar.getCurrentTab() + ":";
		for (int id : ids) {
			// substring(15) drops the lbt_action_bar_ prefix, so lbt_action_bar_home reads home.
			s += bar.findViewById(id).isSelected() ? bar.getResources().getResourceEntryName(id).substring(15) : "";
		}
		return s;
	}

	private static String shown(FrameLayout box) {
		// Exactly one child shows that each show call replaces the previous empty view.
		assertEquals(1, box.getChildCount());
		TextView sec = (TextView) box.findViewById(R.id.tv_sec_tip);
		return ((TextView) box.findViewById(R.id.tv_main_tip)).getText()
				+ "|" + (sec.getVisibility() == View.VISIBLE ? sec.getText() : "")
				+ (box.findViewById(R.id.loader).getVisibility() == View.VISIBLE ? "|loader" : "")
				+ (box.findViewById(R.id.ibt).getVisibility() == View.VISIBLE ? "|button" : "");
	}
}
