/*
 * Logs the outcome of LotteryFragment's score update under tag ICY; neither branch touches the
 * fragment or the screen.
 */
package net.renretix.joke.ui.home;

import android.util.Log;

import cn.bmob.v3.listener.UpdateListener;

class LotteryScoreUpdateListener
  extends UpdateListener {

    final LotteryFragment lotteryFragment;
    
    LotteryScoreUpdateListener(LotteryFragment lotteryFragment)
    {
        this.lotteryFragment = lotteryFragment ;
    }
	@Override
	public void onFailure(int code, String msg) {
		
		Log.d("ICY", "change avatar faild");
	}

	@Override
	public void onSuccess() {
		
		Log.d("ICY", "change avatar sucess");
	}
}
