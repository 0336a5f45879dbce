/*
 * Handles the lottery start button. A user who is not logged in is sent to the login screen with a
 * tip explaining why. A logged-in user gets a spin only when the network is available and the
 * score covers spinCost. The cost is deducted through addScore before spin() starts the animation.
 */
package net.renretix.joke.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;

import com.umeng.analytics.MobclickAgent;

import net.renretix.joke.R;
import net.renretix.joke.data.MyUser;
import net.renretix.joke.request.WebUtil;
import net.renretix.joke.ui.Login;

class LotteryClickListener
implements View.OnClickListener {

    final LotteryFragment lotteryFragment;
    
    LotteryClickListener(LotteryFragment lotteryFragment)
    {
        this.lotteryFragment = lotteryFragment ;
    }
    
    
    
	@Override
	public void onClick(View v) {
		MyUser myUser = BmobUser.getCurrentUser(lotteryFragment.getActivity(), MyUser.class);
		if (null==myUser){
			Bundle b = new Bundle();
			String tip = lotteryFragment.getString(R.string.txt_login_to_lottery);
			// The tip travels to the login screen as the logintip extra in the intent's bundle.
			b.putString("logintip", tip);
			Intent i=new Intent();
			i.setClass(lotteryFragment.getActivity(),Login.class);
			i.putExtras(b);
			lotteryFragment.startActivity(i);
			// Must follow startActivity, so the login screen slides in from the bottom while this
			// one stays.
			lotteryFragment.getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.stay);
		}else{
		    // Drops the rotation that the last spin kept through fillAfter, before anything new
		    // happens.
		    lotteryFragment.pointerImage.clearAnimation();
		    //do spin
		    if(WebUtil.isNetworkAvailable(lotteryFragment.getActivity())){
		        // Example: a score of 250 passes (250 >= 100) and leaves 150 after the deduction;
		        // a score of 99 gets the insufficient-score toast.
		        if(lotteryFragment.score>=LotteryFragment.spinCost){
		            lotteryFragment.addScore(-1*LotteryFragment.spinCost);
		            lotteryFragment.spin();
		        } else
		        {
		            Toast.makeText(lotteryFragment.getActivity(),R.string.tip_score_insufficient,Toast.LENGTH_LONG).show();
		        }
		    }else
		    {
		        Toast.makeText(lotteryFragment.getActivity(),R.string.tip_no_net_try_again,Toast.LENGTH_LONG).show();
		    }

		    // Logged on every click by a logged-in user, whether or not a spin happened.
		    MobclickAgent.onEvent(lotteryFragment.getActivity(), "ClickLotteryButton");
		}
	}

}
