/*
 * Shows one essay fetched by the object id passed as an intent extra: the author's avatar and
 * name, the summary, an optional cover image and the HTML content. onCreate starts loading an
 * interstitial ad, binds the back and share buttons, then runs the Bmob query and hands the result
 * to EssayLoadListener. showEssay fills the views from a loaded Essay, and dismissProgress closes
 * the loading dialog that loadEssay opened. The back key ends the screen through closeActivity
 * with the stay and bottom_out animations.
 */
package net.renretix.joke.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;

import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.NetworkImageViewRound;
import com.baidu.appx.BDInterstitialAd;
import com.captechconsulting.captechbuzz.model.images.ImageCacheManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.File;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.renretix.joke.R;
import net.renretix.joke.data.Essay;
import net.renretix.joke.data.MyUser;

/**
 * 详文展示
 *
 */
public class EssayDetail extends SwipeBackActivity {
	/**
	 * Stays null when the extra is missing; loadEssay then does nothing and no dialog opens.
	 */
	private String essayId = null;
	Context context;
	private ProgressDialog progressDialog;
	/**
	 * Package-visible; shareEssay does nothing while it is null.
	 */
	Essay essay;
	public static final String EXTRA_ESSAY_ID = "essayid";
	
	final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	boolean shareEnabled = false;
	
	BDInterstitialAd interstitialAd;
	
	private SocializeListeners.SnsPostListener shareListener = new EssayDetailShareListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_essay_detail);
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		
		context = this;
		
		interstitialAd = new BDInterstitialAd(this, "YOUR_BAIDU_APP_KEY", "YOUR_BAIDU_AD_PLACE_ID");  
		// The listener is set before loadAd so that no load event is missed.
		interstitialAd.setAdListener(new EssayDetailAdListener(this));
		interstitialAd.loadAd();
		
		Intent args = getIntent();
		Bundle bundle = args.getExtras();
		// getExtras returns null when the intent carries no extras, hence the check.
		if (bundle != null) {
			if (bundle.containsKey(EXTRA_ESSAY_ID)) {
				essayId = bundle.getString(EXTRA_ESSAY_ID);
			}
		}
		ImageButton backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(backClickListener);
		bindShareButton();
		loadEssay();
		
		shareService.c().a(new com.umeng.socialize.sso.o_2());
		shareService.a(shareListener);
		shareService.c().b(SHARE_MEDIA.RENREN, SHARE_MEDIA.QQ, SHARE_MEDIA.TENCENT, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.WEIXIN);
		shareService.c().c(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
		com.umeng.socialize.weixin.a.a_2 weixinKit = new com.umeng.socialize.weixin.a.a_2(context, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		weixinKit.d(true);
		weixinKit.d();
		com.umeng.socialize.sso.f_2 qqSsoHandler = new com.umeng.socialize.sso.f_2(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.d();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("EssayDetail");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EssayDetail");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** SSO授权回调 */
		com.umeng.socialize.sso.af ssoHandler = shareService.c().a(requestCode);
		if (ssoHandler != null) {
			ssoHandler.a(requestCode, resultCode, data);
		}
	}

	/**
	 * 初始化分享按钮
	 */
	private void bindShareButton() {
		LinearLayout lbtShare = (LinearLayout) findViewById(R.id.lbt_share);
		lbtShare.setOnClickListener(shareClickListener);
	}
	
	void showEssay(Essay essay) {
		TextView tvTitle = (TextView) findViewById(R.id.title);
		NetworkImageViewRound ivAvatar = (NetworkImageViewRound) findViewById(R.id.avatar);
		TextView tvName = (TextView) findViewById(R.id.tv_name);
		TextView tvSummary = (TextView) findViewById(R.id.tv_summary);
		LinearLayout lcPic = (LinearLayout) findViewById(R.id.lc_pic);
		NetworkImageView ivPic = (NetworkImageView) findViewById(R.id.pic);
		TextView tvContent = (TextView) findViewById(R.id.tv_content);
		
		// Reads the author through essay.getAuthor(), which loadEssay fills by including author in
		// the query.
		tvTitle.setText(essay.getTitle());
		ivAvatar.setDefaultImageResId(R.drawable.ic_default_avatar);
		ivAvatar.setErrorImageResId(R.drawable.ic_default_avatar);
		ivAvatar.setImageUrl(essay.getAuthor().getAvatar(), ImageCacheManager.getInstance().getImageLoader());
		tvName.setText(essay.getAuthor().getNick());
		// Summary and content are parsed as HTML through Html.fromHtml.
		tvSummary.setText(Html.fromHtml(essay.getSummary()));

		String fullPicUrl = essay.getPicUrl();
		// A null or empty cover URL hides the whole picture container instead of showing a
		// placeholder.
		if (!TextUtils.isEmpty(fullPicUrl)) {
			//加载文章封面图片
			ivPic.setDefaultImageResId(R.drawable.img_pic_loading);
			ivPic.setErrorImageResId(R.drawable.img_pic_loading_error);
			ivPic.setImageUrl(fullPicUrl, ImageCacheManager.getInstance().getImageLoader());
		} else {
			lcPic.setVisibility(View.GONE);
		}
		
		tvContent.setText(Html.fromHtml(essay.getContent()));
	}
	
	private void loadEssay() {
		if (!TextUtils.isEmpty(essayId)) {
			showProgress();
			BmobQuery<Essay> bmobQuery = new BmobQuery<Essay>();
			// include("author") makes the query return the full author object, which showEssay
			// needs for the avatar and nick.
			bmobQuery.include("author");
			bmobQuery.getObject(this, essayId, new EssayLoadListener(this));
		}
	}
	
	private void showProgress() {
    	// Indeterminate and cancelable, so the user can close it while the query is still pending.
    	progressDialog = ProgressDialog.show(context, null, getString(R.string.tip_loading), true, true);
    }

	final void dismissProgress() {
    	// The dialog is null before showProgress runs, so dismissing without a load does nothing.
    	if (progressDialog != null) {
    		progressDialog.dismiss();
    	}
	}
	
	// 分享软件的方法
	private void shareEssay(String title, String text, String filePath) {
		if (essay != null) {
			try {
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("text/plain");// 纯文本
				intent.putExtra(Intent.EXTRA_TEXT, text);
				// A file is attached only when a path is given; the text is sent either way.
				if (!TextUtils.isEmpty(filePath)) {
					Uri uri = Uri.fromFile(new File(filePath));
					intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
				}
				startActivity(Intent.createChooser(intent, getString(R.string.title_choose_share)));
			} catch (Exception e) {
				Toast.makeText(context, R.string.tip_shareapp_not_find, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Adds score to the logged-in user's points by updating, under the current user's object id, a
	 * fresh MyUser that carries only the new score.
	 */
	void addScore(int score) {
		// Only a logged-in user gets points.
		MyUser currentUser = BmobUser.getCurrentUser(context, MyUser.class);
		if (currentUser == null) {
			return;
		}
		Integer oldScore = currentUser.getScore();
		// A missing score counts as 0: an old null plus 5 saves 5, and an old 12 plus 5 saves 17.
		if (null == oldScore) {
			oldScore = Integer.valueOf(0);
		}
		oldScore += score;
		MyUser newUser = new MyUser();
		newUser.setScore(oldScore);
		newUser.update(context, currentUser.getObjectId(), new EssayScoreUpdateListener(this));
	}
	
	private View.OnClickListener shareClickListener = new EssayShareClickListener(this);
	
    /**
     * 关闭窗口
     */
    final void closeActivity() {
    	finish();
		// Must follow finish so that stay and bottom_out replace the default close transition.
		overridePendingTransition(R.anim.stay, R.anim.bottom_out);
    }
    
	private View.OnClickListener backClickListener = new EssayDetailBackListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 当点击回退键时
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			closeActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
