/*
 * Shows one essay for review and lets the reviewer change its state from two footer buttons.
 * onCreate reads the essay id from the launching intent, wires the button bar to
 * ReviewEssayClickListener, and loadEssay fetches the essay and its author under a loading dialog,
 * sending the result to ReviewEssayGetListener. showEssay fills the views from a loaded essay,
 * updateState writes a new state for an id, and finishWithAnimation closes the screen with a
 * slide-out.
 */
package net.renretix.joke.ui.manage;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;

import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.NetworkImageViewRound;
import com.captechconsulting.captechbuzz.model.images.ImageCacheManager;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.renretix.joke.R;
import net.renretix.joke.data.Essay;
import net.renretix.joke.ui.widget.CWButtonBar;

public class ReviewEssay extends SwipeBackActivity {
	/**
	 * Intent extra key that carries the object id of the essay to show.
	 */
	public static final String EXTRA_ESSAY_ID = "essayid";

	Context context;
	Essay essay;
	String essayId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_m_review_essay);
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		context = this;
		Bundle bundle = getIntent().getExtras();
		// Without this extra essayId stays null, so loadEssay does nothing and the screen shows no
		// essay and no dialog.
		if (bundle != null && bundle.containsKey(EXTRA_ESSAY_ID)) {
			essayId = bundle.getString(EXTRA_ESSAY_ID);
		}
		initFootButtons();
		loadEssay();
	}

	private View.OnClickListener clickListener = new ReviewEssayClickListener(this);

	private void initFootButtons() {
		CWButtonBar buttonBar = (CWButtonBar) findViewById(R.id.foot);
		// Both footer buttons report to the same listener.
		buttonBar.setTopLine().setButtonTexts("拒绝","通过")
				.setButtonClickListener(clickListener);
	}

	final void showEssay(Essay essay) {
		TextView titleTV = (TextView) findViewById(R.id.title);
		NetworkImageViewRound avatarIV = (NetworkImageViewRound) findViewById(R.id.avatar);
		TextView nameTV = (TextView) findViewById(R.id.tv_name);

		TextView summaryTV = (TextView) findViewById(R.id.tv_summary);
		LinearLayout picLayoutLC = (LinearLayout) findViewById(R.id.lc_pic);
		NetworkImageView picIV = (NetworkImageView) findViewById(R.id.pic);
		TextView contentTV = (TextView) findViewById(R.id.tv_content);

		titleTV.setText(essay.getTitle());
		avatarIV.setDefaultImageResId(R.drawable.ic_default_avatar);
		avatarIV.setErrorImageResId(R.drawable.ic_default_avatar);
		// This needs the author object filled in, which is why loadEssay asks the query to include
		// author.
		avatarIV.setImageUrl(essay.getAuthor().getAvatar(), ImageCacheManager.getInstance().getImageLoader());
		nameTV.setText(essay.getAuthor().getNick());

		// Summary and content are parsed as HTML before display.
		summaryTV.setText(Html.fromHtml(essay.getSummary()));
		String picUrl = essay.getPicUrl();
		// isEmpty covers both null and an empty string; in either case the whole picture block is
		// hidden.
		if (TextUtils.isEmpty(picUrl)) {
			picLayoutLC.setVisibility(View.GONE);
		} else {
			picIV.setDefaultImageResId(R.drawable.img_pic_loading);
			picIV.setErrorImageResId(R.drawable.img_pic_loading_error);
			picIV.setImageUrl(picUrl, ImageCacheManager.getInstance().getImageLoader());
		}

		contentTV.setText(Html.fromHtml(essay.getContent()));
	}

	private void loadEssay() {
		if (!TextUtils.isEmpty(essayId)) {
			showLoading();
			BmobQuery<Essay> query = new BmobQuery<Essay>();
			// include("author") fetches the author object with the essay, so showEssay can read
			// its avatar and nick.
			query.include("author");
			query.getObject(this, essayId, new ReviewEssayGetListener(this));
		}
	}

	private ProgressDialog loadingDialog;

	private void showLoading() {
		// Indeterminate and cancelable; the dialog is kept in a field so that dismissLoading can
		// close it.
		loadingDialog = ProgressDialog.show(context, null, getString(R.string.tip_loading), true, true);
	}

	final void dismissLoading() {
		// loadingDialog is still null if loadEssay never showed it, for example when no essay id
		// was passed.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	final void updateState(String essayId, int newState) {
		// Writes through a fresh Essay keyed by essayId instead of the loaded one, setting the
		// state, a timeTag of the current time in milliseconds, and like and favor counts from 0
		// to 9.
		Essay newEssay = new Essay();
		newEssay.setState(newState);
		newEssay.setTimeTag(System.currentTimeMillis() + "");
		newEssay.setLikeNum((int) (Math.random() * 10));
		newEssay.setFavorNum((int) (Math.random() * 10));
		newEssay.update(context, essayId, new ReviewEssayUpdateListener(this));
	}

	final void finishWithAnimation() {
		finish();
		// Called right after finish so the closing screen uses the stay and bottom_out animations
		// instead of the default transition.
		overridePendingTransition(R.anim.stay, R.anim.bottom_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is taken over; repeats while the key is held, and all other
		// keys, fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finishWithAnimation();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
