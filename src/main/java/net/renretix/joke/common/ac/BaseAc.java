/*
 * Gives subclasses left-edge swipe-to-close and pairs opening and closing with slide animations,
 * including when the back key is pressed.
 */
package net.renretix.joke.common.ac;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.renretix.joke.R;

public class BaseAc extends SwipeBackActivity {
	/**
	 * Taken from the runtime class, so each subclass logs under its own name.
	 */
	public final String TAG = getClass().getName();
	
	public Context activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activity = this;
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
	}

	/**
	 * 进入动画
	 */
	protected void enterWithAnimation() {
		overridePendingTransition(R.anim.from_right_in, R.anim.to_left_out);
	}
	
	/**
	 * 关闭带动画
	 */
	protected void exitWithAnimation() {
		finish();
		overridePendingTransition(R.anim.from_left_in, R.anim.to_right_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 当点击回退键时
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Only the first back press, with repeat count zero, closes with the animation;
			// held-key repeats go to the default handling.
			exitWithAnimation();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
