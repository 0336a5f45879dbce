/*
 * A tab bar that inflates four tab views, shares one click listener among them and tracks the
 * selected tab in currentTab, starting at TAB_HOME. Clicks go through ActionBarClickListener to
 * tabIndexForId and then to the registered OnTabChangeListener. The bar moves its highlight only
 * when selectTab is called. Tab values 1 to 4 match the tab views in the order initView adds them.
 */
package net.renretix.joke.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import net.renretix.joke.R;

public class MyActionBar extends LinearLayout {
	public static final int TAB_HOME = 1;
	public static final int TAB_LOTTERY = 2;
	public static final int TAB_ME = 3;
	public static final int TAB_RECOMMEND = 4;
	/**
	 * The values 11 to 13 have no tab view and no case in tabIndexForId or selectTab, so passing
	 * one to selectTab clears every highlight.
	 */
	public static final int TAB_SPECIAL_11 = 11;
	public static final int TAB_SPECIAL_12 = 12;
	public static final int TAB_SPECIAL_13 = 13;
	private Context context;
	OnTabChangeListener tabListener = null;
	int currentTab;
	//views
	private ArrayList<View> tabViews = null;
	//listeners
	private OnClickListener tabClickListener = new ActionBarClickListener(this);

	/**
	 * constructor
	 * @param context Context
	 */
	public MyActionBar(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * constructor
	 * @param context Context
	 * @param attrs AttributeSet
	 */
	public MyActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * constructor
	 * @param context Context
	 * @param attrs AttributeSet
	 * @param defStyle int
	 */
	@SuppressLint("NewApi")
	public MyActionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * constructor
	 * @param context
	 * @param attrs
	 * @param defStyle
	 * @param defaultBtnStyle
	 */
	@SuppressLint("NewApi")
	public MyActionBar(Context context, AttributeSet attrs, int defStyle, int defaultBtnStyle) {
		// LinearLayout's four-argument constructor exists only from API 21, and the NewApi
		// suppression keeps lint from flagging it.
		super(context, attrs, defStyle, defaultBtnStyle);
		initView(context);
	}
	
	/**
	 * init view
	 * @param ctx Context
	 */
	private void initView(Context ctx) {
		context = ctx;
		LayoutInflater.from(ctx).inflate(R.layout.action_bar, this);
		//tab views
		tabViews = new ArrayList<View>();
		// The order of adding sets the list index that selectTab uses, which is the tab value
		// minus one; for example TAB_ME (3) is tabViews.get(2).
		tabViews.add(findViewById(R.id.lbt_action_bar_home));
		tabViews.add(findViewById(R.id.lbt_action_bar_lottery));
		tabViews.add(findViewById(R.id.lbt_action_bar_me));
		tabViews.add(findViewById(R.id.lbt_action_bar_recommend));
		for (int i = 0; i < tabViews.size(); i++) {
			tabViews.get(i).setOnClickListener(tabClickListener);
		}
		currentTab = TAB_HOME;
		findViewById(R.id.lbt_action_bar_home).setSelected(true);
		
	}

	/**
	 * getTabIndex
	 * @param tabId int
	 * @return int
	 */
	final int tabIndexForId(int tabId) {
		// Any id not listed falls back to TAB_HOME.
		int index = TAB_HOME;
		switch (tabId) {
		case R.id.lbt_action_bar_home:
			index = TAB_HOME;
			break;
		case R.id.lbt_action_bar_lottery:
			index = TAB_LOTTERY;
			break;
		case R.id.lbt_action_bar_me:
			index = TAB_ME;
			break;
		case R.id.lbt_action_bar_recommend:
			index = TAB_RECOMMEND;
			break;
		default:
			break;
		}
		return index;
	}
	
	/**
	 * set listener
	 * @param listener OnTabChangeListener
	 */
	public void setTabListener(OnTabChangeListener listener) {
		tabListener = listener;
	}
	
	/**
	 * select tab
	 * @param tabIndex int
	 */
	public void selectTab(int tabIndex) {
		// Selecting the current tab again returns early, leaving the highlight as it is.
		if(currentTab == tabIndex){
			return;
		}
		currentTab = tabIndex;
		// All tabs are cleared first, so exactly one stays selected afterwards, or none for a
		// value outside 1 to 4.
		for (int i = 0; i < tabViews.size(); i++) {
			tabViews.get(i).setSelected(false);
		}
		if (currentTab == TAB_HOME) {
			tabViews.get(0).setSelected(true);
		} else if (currentTab == TAB_LOTTERY) {
			tabViews.get(1).setSelected(true);
		} else if (currentTab == TAB_ME) {
			tabViews.get(2).setSelected(true);
		} else if (currentTab == TAB_RECOMMEND) {
			tabViews.get(3).setSelected(true);
		}
	}
	/**
	 * get current index
	 * @return int
	 */
	public int getCurrentTab() {
		return currentTab;
	}
	/**
	 * tab change listener
	 */
	public interface OnTabChangeListener {
		public void onTabSelected(int tabIndex);
	}
}
