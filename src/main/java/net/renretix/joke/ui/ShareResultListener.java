/*
 * Reacts to the end of a share from Main: only eCode 200 counts, showing a long, centred toast
 * with the 50-score tip and a lottery picture and adding 50 through Main.addScore. Other codes and
 * the second callback do nothing.
 */
package net.renretix.joke.ui;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import net.renretix.joke.R;

/**
 * 分享结果的监听者，负责送积分
 */
class ShareResultListener implements SocializeListeners.SnsPostListener {
	final Main main;

	ShareResultListener(Main main) {
		this.main = main;
	}

	@Override
	public void a(SHARE_MEDIA platform, int eCode, com.umeng.socialize.bean.i_2 postData) {
		if (eCode == 200) {
			String showText = main.context.getString(R.string.tip_share_sucess_50score);
			Toast toast = Toast.makeText(main.context, showText, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			// The cast needs the toast's default view to be a LinearLayout; DeviceToast gives the
			// tests that layout.
			LinearLayout toastLayout = (LinearLayout) toast.getView();
			ImageView lotteryImg = new ImageView(main.context);
			lotteryImg.setImageResource(R.drawable.img_lottery_score50);
			// Index 0 places the picture before the message text.
			toastLayout.addView(lotteryImg, 0);
			toast.show();
			main.addScore(50);
		}
	}

	@Override
	public void a() {
	}
}
