/*
 * Stand-in for the Baidu appx ad SDK: the interstitial serves no ad; loadAd tells the listener
 * the load failed (posted on the main thread) and showAd shows nothing.
 */
package com.baidu.appx;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class BDInterstitialAd {
	public interface AdListener {
		void onLoadSuccess();
		void onLoadFailure();
	}

	private AdListener listener;

	public BDInterstitialAd(Activity activity, String appKey, String adPlaceId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd() {
		final AdListener target = listener;
		if (target != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					target.onLoadFailure();
				}
			});
		}
	}

	public void showAd() {
	}
}
