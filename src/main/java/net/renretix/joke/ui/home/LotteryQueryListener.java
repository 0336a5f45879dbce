/*
 * Receives the result of LotteryFragment's Version query and picks the wheel image from it. The
 * first returned row's status decides the image. An empty result leaves the image as it was, and
 * an error falls back to the TYPE_ENABLED image.
 */
package net.renretix.joke.ui.home;

import android.util.Log;

import cn.bmob.v3.listener.FindListener;

import java.util.List;

import net.renretix.joke.data.StateFlags;
import net.renretix.joke.data.Version;

class LotteryQueryListener
  extends FindListener<Version> {

    final LotteryFragment lotteryFragment;
    LotteryQueryListener(LotteryFragment lotteryFragment)
    {
        this.lotteryFragment = lotteryFragment ;
    }


	@Override
	public void onSuccess(List<Version> versions) {
		// Only the first row is used when several rows match the version code.
		if (versions.size() > 0) {
			lotteryFragment.updateWheelImage(versions.get(0).getStatus());
		}
	}


	@Override
	public void onError(int code, String msg) {
		Log.d("ICY", "find error:"+code+",msg:"+msg);
		lotteryFragment.updateWheelImage(StateFlags.TYPE_ENABLED);
	}

}
