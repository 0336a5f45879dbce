/*
 * Hosts the home screen: a ViewPager of content pages with a circle page indicator above it, plus
 * three text tabs that jump to pages. Views are wired in onActivityCreated, once the layout
 * exists. The adapter is attached in a posted Runnable, and only then is the indicator bound to
 * the pager and given a PageChangeListener that logs analytics for each page. TabClickListener
 * reads the package-visible viewPager field to switch pages.
 */
package net.renretix.joke.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicatorSpread;

import net.renretix.joke.R;
import net.renretix.joke.adapter.MainPagerAdapter;

public class HomeFragment extends Fragment {

	private MainPagerAdapter pagerAdapter;

	/**
	 * Package-visible so TabClickListener can call setCurrentItem on it. It is assigned in
	 * setupViews before the tab listeners are attached.
	 */
	ViewPager viewPager;
	private CirclePageIndicatorSpread tabIndicator;
	/**
	 * One shared listener serves all three tabs and tells them apart by view id.
	 */
	private View.OnClickListener tabClickListener = new TabClickListener(this);

	public HomeFragment() {
	}

	public static HomeFragment newInstance(Bundle args) {

		HomeFragment f = new HomeFragment();
		f.setArguments(args);
		return f;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fg_home, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupViews();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Needs getView(), so it can only run after onCreateView has returned the inflated layout.
	 * Calling it from onActivityCreated meets that.
	 */
	private void setupViews() {
		tabIndicator = (CirclePageIndicatorSpread) getView().findViewById(R.id.tabs);
		viewPager = (ViewPager) getView().findViewById(R.id.viewpager);

		pagerAdapter = new MainPagerAdapter(getFragmentManager());
		// After the running fragment transaction: the adapter adds its pages to the same manager.
		viewPager.post(new Runnable() {
			public void run() {
				viewPager.setAdapter(pagerAdapter);
				// The indicator's setViewPager expects the pager to already have an adapter, so
				// this line must follow setAdapter.
				tabIndicator.setViewPager(viewPager);
				// The listener goes on the indicator rather than the pager, because once bound the
				// indicator receives the pager's page changes and forwards them here.
				tabIndicator.setOnPageChangeListener(new PageChangeListener(HomeFragment.this));
			}
		});

		TextView duanzi = (TextView) getView().findViewById(R.id.tv_duanzi);
		TextView pic = (TextView) getView().findViewById(R.id.tv_pic);
		TextView essay = (TextView) getView().findViewById(R.id.tv_essay);

		duanzi.setOnClickListener(tabClickListener);
		pic.setOnClickListener(tabClickListener);
		essay.setOnClickListener(tabClickListener);

		// The joke event is logged once at setup. Later page switches are logged by
		// PageChangeListener.
		MobclickAgent.onEvent(getActivity(), "EventShowJoke");

	}

}
