/*
 * Shows the logged-in user's profile: avatar, nickname and score, plus rows for rating the app,
 * checking for updates and, for users with role STATE_ON, a management screen. Everything is
 * filled in once, in onActivityCreated, from the current Bmob user. The three click listeners are
 * created with the fragment and keep a reference to it. The rate and update listeners use the
 * context field that setupViews assigns.
 */
package net.renretix.joke.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;

import com.android.volley.toolbox.NetworkImageViewRound;
import com.captechconsulting.captechbuzz.model.images.ImageCacheManager;
import com.umeng.analytics.MobclickAgent;

import net.renretix.joke.R;
import net.renretix.joke.data.BoxedStateFlags;
import net.renretix.joke.data.MyUser;

public class MeFragment extends Fragment {

    /**
     * Set to the host activity in setupViews, which is also where the listeners that read it are
     * attached, so it is set before any of them can fire.
     */
    Context context;
    private View.OnClickListener updateClickListener=new MeUpdateClickListener(this);
    private View.OnClickListener rateClickListener = new RateClickListener(this);
    private View.OnClickListener manageClickListener = new ManageClickListener(this);
	public MeFragment() {
	}

	public static MeFragment newInstance(Bundle args) {

		MeFragment f = new MeFragment();
		f.setArguments(args);
		return f;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fg_me, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Me");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Me");
	}

	private void setupViews() {
		context=getActivity();
		MyUser user= BmobUser.getCurrentUser(context, MyUser.class);
		NetworkImageViewRound avatarImage=(NetworkImageViewRound) getView().findViewById(R.id.avatar);
		
		// The default image shows while the avatar loads, and the error image shows if the fetch
		// fails; both are the same placeholder.
		avatarImage.setDefaultImageResId(R.drawable.ic_default_avatar);
		avatarImage.setErrorImageResId(R.drawable.ic_default_avatar);
		avatarImage.setImageUrl(user.getAvatar(), ImageCacheManager.getInstance().getImageLoader());
		
		TextView nick=(TextView) getView().findViewById(R.id.nick);
		nick.setText(user.getNick());
		
		TextView labelNick = (TextView) getView().findViewById(R.id.tv_label_nick);
        TextView labelEmail = (TextView) getView().findViewById(R.id.tv_label_email);
        TextView labelScore = (TextView) getView().findViewById(R.id.tv_label_score);

		// The label pattern takes two arguments, a label and a value, and is rendered as HTML.
		String nickStr=String.format(getString(R.string.pattern_setting_label), getString(R.string.label_nick),user.getNick());
        labelNick.setText(Html.fromHtml(nickStr));
		
		// The highlight pattern takes a label, the score as text and a lottery hint.
		String scoreStr=String.format(getString(R.string.pattern_setting_label_hightlight), getString(R.string.label_score),
		        user.getScore()+"",getString(R.string.tip_lottery));
		labelScore.setText(Html.fromHtml(scoreStr));
		 
		
		LinearLayout nickLayout=(LinearLayout) getView().findViewById(R.id.lbt_nick);
		// The nick and score rows are disabled, so they display data but do not respond as
		// buttons.
		nickLayout.setEnabled(false);
		
        LinearLayout levelScoreLayout=(LinearLayout) getView().findViewById(R.id.lbt_score);
        levelScoreLayout.setEnabled(false);
        
        LinearLayout rateLayout = (LinearLayout) getView().findViewById(R.id.lbt_rate);
        rateLayout.setOnClickListener(rateClickListener);

		LinearLayout updateLayout = (LinearLayout) getView().findViewById(R.id.lbt_update);
		updateLayout.setOnClickListener(updateClickListener);
		
		LinearLayout adminLayout = (LinearLayout) getView().findViewById(R.id.lbt_admin);
		// Only a role of STATE_ON makes the row visible and attaches the listener. Otherwise the
		// row keeps the visibility set in the layout and has no listener.
		if (user.getRole() == BoxedStateFlags.STATE_ON) {
		    adminLayout.setVisibility(View.VISIBLE);
			adminLayout.setOnClickListener(manageClickListener);
		}
	}
	
	


}
