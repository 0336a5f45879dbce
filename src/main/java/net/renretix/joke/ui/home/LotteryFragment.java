/*
 * Shows the lottery wheel and the current user's score, and runs a random spin of the pointer.
 * Each onResume looks up the views again and starts a cache-then-network query for the Version row
 * that matches the installed version code; that row picks the wheel image. It then shows either a
 * login prompt or the score with the number of spins it buys. Helper classes share package-visible
 * state: the click listener checks score and calls addScore and spin, spin sets sectorIndex, and
 * the animation listener reads sectorIndex to award points.
 */
package net.renretix.joke.ui.home;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;

import com.umeng.analytics.MobclickAgent;

import net.renretix.joke.R;
import net.renretix.joke.data.MyUser;
import net.renretix.joke.data.StateFlags;
import net.renretix.joke.data.Version;

public class LotteryFragment extends Fragment {

	private TextView scoreText;
	/**
	 * Points charged per spin. It is also the divisor that turns the score into a count of
	 * affordable spins.
	 */
	public static int spinCost = 100;
	/**
	 * Local copy of the user's score. It is set in refreshView, changed by addScore, and becomes 0
	 * when the server score is null.
	 */
	int score;
	private TextView scoreTipText;
	
	Button startButton;
	private ImageView wheelImage;
	ImageView pointerImage;
	
	/**
	 * Extra degrees past the full turns, one entry per outcome. LotteryAnimationListener judges
	 * the spin by the index chosen into this array.
	 */
	private static final int[] sectorOffsets = new int[] { 0, 120, 180 };  
	
	private int spinDuration;
	
	private RotateAnimation spinAnimation;
	private int rotationDegrees;
    private View.OnClickListener startClickListener= new LotteryClickListener(this);
    private Animation.AnimationListener spinAnimationListener=new LotteryAnimationListener(this);

	/**
	 * Index into sectorOffsets picked by spin(). It is read when the animation ends.
	 */
	int sectorIndex;

	public LotteryFragment() {
	}

	public static LotteryFragment newInstance(Bundle args) {

		LotteryFragment f = new LotteryFragment();
		f.setArguments(args);
		return f;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fg_lottery, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("ICY", "lottery resume");
		MobclickAgent.onPageStart("Lottery");
		refreshView();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Lottery");
	}

	/**
	 * Runs on every resume, so the score and the wheel image are refreshed each time the page
	 * returns.
	 */
	private void refreshView() {
		scoreText = (TextView) getView().findViewById(R.id.tv_score);
		wheelImage = (ImageView) getView().findViewById(R.id.iv_wheel);
		scoreTipText = (TextView) getView().findViewById(R.id.tv_score_tip);
		pointerImage=(ImageView) getView().findViewById(R.id.iv_pointer);
		startButton=(Button) getView().findViewById(R.id.start);
		startButton.setOnClickListener(startClickListener);

		BmobQuery<Version> query = new BmobQuery<Version>();
		query.addWhereEqualTo("versionCode", getVersionCode(getActivity()));
		query.setCachePolicy(BmobQuery.CachePolicy.CACHE_THEN_NETWORK);
		query.findObjects(getActivity(), new LotteryQueryListener(this));

		MyUser myUser = BmobUser.getCurrentUser(getActivity(), MyUser.class);
		String scoreStr;
		String scoreTipStr;
		if (null == myUser) {
			scoreStr = getString(R.string.tip_lottery_no_login_main);
			scoreTipStr = getString(R.string.tip_lottery_no_login_sub);
		} else {
			Integer scoreInt = myUser.getScore();
			// A null score from the server counts as 0.
			score = scoreInt == null ? 0 : scoreInt;
			// Example: a score of 250 with spinCost 100 formats as 250 points and 2 spins, since
			// 250 / 100 is 2 by integer division.
			scoreStr = getString(R.string.tip_score_dis, score, score / spinCost);
			scoreTipStr = getString(R.string.tip_score_tip);
		}
		scoreText.setText(Html.fromHtml(scoreStr));
		scoreTipText.setText(scoreTipStr);
	}

	/**
	 * A status equal to TYPE_NONE shows the first wheel image. Any other value, including the
	 * TYPE_ENABLED passed on a query error, shows the second.
	 */
	void updateWheelImage(Integer status) {
		if (status.intValue() == StateFlags.TYPE_NONE) {
			wheelImage.setImageResource(R.drawable.img_wheel);
		} else {
			wheelImage.setImageResource(R.drawable.img_wheel2);
		}
	}

	/**
	 * A negative point value deducts. The new total is sent as a fresh MyUser holding only the
	 * score, aimed at the current user's object id. The label is updated at once, without waiting
	 * for the server reply.
	 */
	void addScore(int point) {
		score += point;
		MyUser myUser = BmobUser.getCurrentUser(getActivity(),MyUser.class);
		MyUser user=new MyUser();
		user.setScore(score);
		user.update(getActivity(), myUser.getObjectId(), new LotteryScoreUpdateListener(this));
		scoreText.setText(Html.fromHtml(getString(R.string.tip_score_dis,score,score/spinCost)));
	}
	
    final void spin()
    {
        // Math.random() is below 1, so this yields 0, 1 or 2, each equally likely.
        sectorIndex=(int)(Math.random() * sectorOffsets.length);
        int spinCount=((int)(Math.random()*3))+2;//spin 2 to 4 times
        // Example: spinCount 3 and sectorIndex 1 give 3*360+120 = 1200 degrees, so the pointer
        // stops 120 degrees from where it started.
        rotationDegrees=spinCount*360+sectorOffsets[sectorIndex];
        if(2==spinCount)
        {
            spinDuration=2500;
        }
        else if(3==spinCount)
        {
            spinDuration=3200;
        }
        else
        {
            spinDuration=4000;
        }
        // Rotates about the pointer's own centre, at half its width and half its height.
        spinAnimation=new RotateAnimation(0, rotationDegrees, 
                Animation.RELATIVE_TO_SELF, 0.5f, 
                Animation.RELATIVE_TO_SELF, 0.5f);  
        spinAnimation.setDuration(spinDuration);
        // fillAfter keeps the pointer at its final angle after the animation ends, until the next
        // click clears it.
        spinAnimation.setFillAfter(true);
        spinAnimation.setInterpolator(new DecelerateInterpolator());
        spinAnimation.setAnimationListener(spinAnimationListener);
        
        
        pointerImage.startAnimation(spinAnimation);
    }
	
	/**
	 * Returns 0 if the package manager cannot find this app's own package. That 0 is then used as
	 * the value in the Version query.
	 */
	public static int getVersionCode(Context ctx) {
        int versionCode = 0;
        try {
            // ---get the package info---  
            PackageManager pm = ctx.getPackageManager();  
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);  
            versionCode = pi.versionCode;  
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }  
        return versionCode;  
    }
}
