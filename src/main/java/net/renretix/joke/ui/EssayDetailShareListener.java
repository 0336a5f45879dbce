/*
 * Reacts to the result that EssayDetail's share reports. When the code is 200 it shows a centered
 * long toast with a reward picture above the text and adds 50 points through activity.addScore.
 * Any other code does nothing.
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
class EssayDetailShareListener implements SocializeListeners.SnsPostListener {
	final EssayDetail activity;

	EssayDetailShareListener(EssayDetail activity) {
		this.activity = activity;
	}

	@Override
	public void a(SHARE_MEDIA platform, int eCode, com.umeng.socialize.bean.i_2 postData) {
		if (eCode == 200) {
			String showText = activity.context.getString(R.string.tip_share_sucess_50score);
			Toast toast = Toast.makeText(activity.context, showText, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			LinearLayout toastLayout = (LinearLayout) toast.getView();
			ImageView lotteryImg = new ImageView(activity.context);
			lotteryImg.setImageResource(R.drawable.img_lottery_score50);
			// Index 0 puts the image before the toast's own text, which relies on the default
			// toast view being the LinearLayout that the cast above assumes.
			toastLayout.addView(lotteryImg, 0);
			toast.show();
			activity.addScore(50);
		}
	}

	@Override
	public void a() {
	}
}
