/*
 * Replacement of the "spread" circle page indicator for this app: the served CirclePageIndicator
 * (its colours, radius, stroke, touch and listener handling) with the circles spread over the
 * width, each in the middle of its page's equal share, so that each sits under its tab label.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CirclePageIndicatorSpread extends CirclePageIndicator {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager pager;
	private int page;
	private float offset;
	private int scrollState;

	public CirclePageIndicatorSpread(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setViewPager(ViewPager view) {
		super.setViewPager(view);
		pager = view;
		page = view.getCurrentItem();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
		super.onPageScrollStateChanged(state);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		page = position;
		offset = positionOffset;
		super.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			page = position;
			offset = 0;
			invalidate();
		}
		super.onPageSelected(position);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (pager == null || pager.getAdapter().getCount() == 0) {
			return;
		}
		int count = pager.getAdapter().getCount();
		float share = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
		float left = getPaddingLeft() + share / 2;
		float y = getPaddingTop() + getRadius();
		for (int i = 0; i < count; i++) {
			float x = left + i * share;
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(getPageColor());
			canvas.drawCircle(x, y, getRadius(), paint);
			if (getStrokeWidth() > 0) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(getStrokeWidth());
				paint.setColor(getStrokeColor());
				canvas.drawCircle(x, y, getRadius(), paint);
			}
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(getFillColor());
		canvas.drawCircle(left + (page + offset) * share, y, getRadius(), paint);
	}
}
