/*
 * Stand-in for the Baidu appx ad SDK: the banner is an empty view, left out of the layout; no ad is fetched or shown.
 */
package com.baidu.appx;

import android.app.Activity;
import android.view.View;

public class BDBannerAd extends View {
	public BDBannerAd(Activity activity, String appKey, String adPlaceId) {
		super(activity);
		setVisibility(GONE);
	}
}
