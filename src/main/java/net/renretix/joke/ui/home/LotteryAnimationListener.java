/*
 * Drives the start button and the result toast around the pointer's spin. The button is disabled
 * with an in-progress label while the spin runs and restored when it ends. The result is read from
 * the fragment's sectorIndex, which spin() sets before starting the animation. Sectors 0 and 2
 * show a try-again toast; sector 1 shows a 50-point toast and credits the points through addScore.
 */
package net.renretix.joke.ui.home;

import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import net.renretix.joke.R;

class LotteryAnimationListener implements Animation.AnimationListener
{

    final LotteryFragment lotteryFragment;
    
    LotteryAnimationListener(LotteryFragment lotteryFragment)
    {
        this.lotteryFragment = lotteryFragment ;
    }
    
    @Override
    public void onAnimationStart(Animation animation)
    {
        lotteryFragment.startButton.setText(R.string.label_lottery_ing);
        lotteryFragment.startButton.setEnabled(false);

    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        lotteryFragment.startButton.setText(R.string.label_lottery_start);
        lotteryFragment.startButton.setEnabled(true);

        // sectorOffsets has three entries, so only index 1 reaches the else branch. That means one
        // spin in three wins on average.
        if(lotteryFragment.sectorIndex==0||lotteryFragment.sectorIndex==2){
            
            Toast toast = Toast.makeText(lotteryFragment.getActivity(),
                    R.string.label_lottery_thanks, Toast.LENGTH_LONG);
             toast.setGravity(Gravity.CENTER, 0, 0);  
             // The toast's default view is cast to LinearLayout so an image can be inserted above
             // the message at index 0.
             LinearLayout toastView = (LinearLayout) toast.getView();
             ImageView imageView = new ImageView(lotteryFragment.getActivity());
             imageView.setImageResource(R.drawable.img_lottery_try_again);  
             toastView.addView(imageView, 0);  
             toast.show();
        }else{
            Toast toast = Toast.makeText(lotteryFragment.getActivity(),
                    R.string.label_lottery_score50, Toast.LENGTH_LONG);
             toast.setGravity(Gravity.CENTER, 0, 0);  
             LinearLayout toastView = (LinearLayout) toast.getView();
             ImageView imageView = new ImageView(lotteryFragment.getActivity());
             imageView.setImageResource(R.drawable.img_lottery_score50);  
             toastView.addView(imageView, 0);  
             toast.show();
             // With the default spinCost of 100 already deducted by LotteryClickListener, a win
             // still leaves the user 50 points down.
             lotteryFragment.addScore(50);
        }
    }

}
