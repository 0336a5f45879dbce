/*
 * Shows EssayDetail's interstitial ad as soon as it finishes loading; a failed load is only
 * logged, so the page carries on without an ad.
 */
package net.renretix.joke.ui;

import android.util.Log;

import com.baidu.appx.BDInterstitialAd;

class EssayDetailAdListener implements BDInterstitialAd.AdListener {
	final EssayDetail activity;

	EssayDetailAdListener(EssayDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadSuccess() {
		activity.interstitialAd.showAd();
	}

	@Override
	public void onLoadFailure() {
		Log.d("ICY", "interstitial ad load failed");
	}
}
