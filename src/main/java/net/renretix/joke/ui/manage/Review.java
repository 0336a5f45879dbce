/*
 * Review screen that pages between three content lists with a ViewPager and a circle indicator,
 * where tapping any of the three tab labels jumps straight to its page. viewPager is
 * package-visible so that ReviewTabClickListener can move it.
 */
package net.renretix.joke.ui.manage;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicatorSpread;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.renretix.joke.R;
import net.renretix.joke.adapter.ManagePagerAdapter;

public class Review extends SwipeBackActivity{
	private Context context;
	private CirclePageIndicatorSpread tabIndicator;
	private ManagePagerAdapter pagerAdapter;
	ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_m_review);
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		context = this;
		initViews();
	}

	private void initViews() {
		tabIndicator = (CirclePageIndicatorSpread) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new ManagePagerAdapter(getSupportFragmentManager());
		// The adapter is set before the indicator is bound, so the indicator is attached to a
		// pager that already has its pages.
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);

		TextView duanziTab = (TextView) findViewById(R.id.tv_duanzi);
		TextView picTab = (TextView) findViewById(R.id.tv_pic);
		TextView essayTab = (TextView) findViewById(R.id.tv_essay);
		
		// All three labels share one listener, which tells them apart by view id.
		duanziTab.setOnClickListener(clickListener);
		picTab.setOnClickListener(clickListener);
		essayTab.setOnClickListener(clickListener);
	}
	
	private View.OnClickListener clickListener = new ReviewTabClickListener(this);
}
