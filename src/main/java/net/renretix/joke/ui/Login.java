/*
 * Login screen offering Sina Weibo, QQ and WeChat buttons, all wired to one clickListener. Each
 * authorize method passes a platform and a platform-specific listener bound to this activity to
 * the shared social service. loginWithAuth turns a platform type, token, expiry and uid into a
 * Bmob third-party login. updateProfile then writes the nickname, the avatar and, for a user with
 * no score yet, the starting score. updateProfile reads the package-visible nickname and avatarUrl
 * fields, so they must be filled before it runs.
 */
package net.renretix.joke.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import net.renretix.joke.R;
import net.renretix.joke.common.ac.BaseAc;
import net.renretix.joke.data.MyUser;

/**
 * 登录页面
 */
public class Login extends BaseAc {
	/**
	 * Extra key under which a caller such as Main.startLogin passes the tip text shown in tv_tip.
	 */
	public static final String LOGIN_TIP = "logintip";
	/**
	 * Key names for fields of third-party authorization data.
	 */
	public static final String ACCESS_TOKEN = "access_token";
	public static final String UID = "uid";
	public static final String EXPIRES_IN = "expires_in";
	public static final String PROFILE_IMAGE_URL = "profile_image_url";
	public static final String SCREEN_NAME = "screen_name";
	
	// 注册新用户时初始积分
	public static final Integer defaultScore = 150;
	/**
	 * Social service under the com.umeng.login descriptor; it is created in onCreate and used by
	 * every authorize method and by onActivityResult, so none of them may run before onCreate.
	 */
	private UMSocialService shareService;
	
	// 加载进度
	LinearLayout loader;
	
	// 第三方用户验证返回数据
	String accessToken = null;
	String uid = null;
	String expiresIn = null;
	String screenName = null;
	String avatarUrl = null;
	/**
	 * nickname and avatarUrl are the only ones read here, by updateProfile; a null or empty value
	 * leaves that field out of the update.
	 */
	String nickname = null;

	// 点击事件监听
	private View.OnClickListener clickListener = new LoginButtonListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_login);

		// 一键分享配置
		shareService = UMServiceFactory.getUMSocialService("com.umeng.login");
		// The service is set up before initViews, so it already exists and is configured when any
		// login button can be pressed.
		shareService.c().a(new com.umeng.socialize.sso.o_2());
		new com.umeng.socialize.sso.v_2(Login.this, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY").d();
		com.umeng.socialize.weixin.a.a_2 wxHandler = new com.umeng.socialize.weixin.a.a_2(Login.this,
				"YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		wxHandler.d();

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Started here and ended in onPause under the same page name, so the two calls must stay
		// paired.
		MobclickAgent.onPageStart("Login");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Login");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a non-null value from the lookup by request code gets the activity result
		// forwarded; a null lookup leaves the result unhandled here.
		com.umeng.socialize.sso.af ssoHandler = shareService.c().a(requestCode);
		if (ssoHandler != null) {
			ssoHandler.a(requestCode, resultCode, data);
		}
	}

	/**
	 * 载入控件
	 */
	private void initViews() {
		TextView tip = ((TextView) findViewById(R.id.tv_tip));
		Bundle bundle = getIntent().getExtras();
		// The tip keeps the layout's text unless extras exist and contain LOGIN_TIP, so
		// Main.startLogin(null), which attaches an empty bundle, leaves it as is.
		if (bundle != null && bundle.containsKey(LOGIN_TIP)) {
			tip.setText(bundle.getString(LOGIN_TIP));
		}
		// loader must be found here before showMessage runs, since showMessage hides it without a
		// null check.
		loader = (LinearLayout) findViewById(R.id.lc_loader);
		((ImageButton) findViewById(R.id.ibt_login_weibo))
				.setOnClickListener(clickListener);
		((ImageButton) findViewById(R.id.ibt_login_qq))
				.setOnClickListener(clickListener);
		((ImageButton) findViewById(R.id.ibt_login_weixin))
				.setOnClickListener(clickListener);
	}

	/**
	 * 展示消息
	 */
	final void showMessage(String msg) {
		// The loader is hidden before the toast, so any message also ends a visible loading state.
		loader.setVisibility(View.GONE);
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 进行新浪认证
	 */
	final void authorizeSina() {
		// Passes the SINA platform and a WeiboAuthListener bound to this screen;
		// authorizeSinaWithCallback differs only in using WeiboDataListener, and the QQ and WeChat
		// pairs follow the same pattern.
		shareService.a(this, SHARE_MEDIA.SINA, new WeiboAuthListener(this));
	}
	
	/**
	 * 进行新浪share认证，并且认证结果返回
	 */
	final void authorizeSinaWithCallback() {
		shareService.a(Login.this, SHARE_MEDIA.SINA,
								new WeiboDataListener(this));
	}

	/**
	 * 进行QQ认证
	 */
	final void authorizeQq() {
		shareService.a(activity, SHARE_MEDIA.QQ,
				new QQAuthListener(this));
	}
	
	/**
	 * 进行QQ share认证，并且认证结果返回
	 */
	final void authorizeQqWithCallback() {
		shareService.a(Login.this, SHARE_MEDIA.QQ, new QQDataListener(this));
	}

	/**
	 * 进行微信认证
	 */
	final void authorizeWeixin() {
		shareService.a(activity, SHARE_MEDIA.WEIXIN,
				new WeixinAuthListener(this));
	}
	
	/**
	 * 进行微信share认证，并且认证结果返回
	 */
	final void authorizeWeixinWithCallback() {
		shareService.a(Login.this, SHARE_MEDIA.WEIXIN,
				new WeixinDataListener(this));
	}

	/**
	 * 第三方登录授权后调用后台接口
	 */
	final void loginWithAuth(String type, String accesstoken,
			String expiresin, String uid) {
		// The arguments must stay in the constructor's order: platform type, token, expiry, uid.
		BmobUser.BmobThirdUserAuth authInfo = new BmobUser.BmobThirdUserAuth(type,
				accesstoken, expiresin, uid);
		BmobUser.loginWithAuthData(activity, authInfo,
				new LoginOtherListener(this));
	}

	/**
	 * 更新用户信息
	 */
	final void updateProfile() {
		// Must be called only after a login succeeds, since myUser is dereferenced below without a
		// null check.
		MyUser myUser = BmobUser.getCurrentUser(this,
				MyUser.class);
		// A blank MyUser collects only the fields to change, and update is then called with the
		// current user's object id.
		MyUser newInfo = new MyUser();

		if (!TextUtils.isEmpty(nickname)) {
			newInfo.setNick(nickname);
		}

		if (!TextUtils.isEmpty(avatarUrl)) {
			newInfo.setAvatar(avatarUrl);
		}
		
		// 如果用户原来的积分为空(第一次登陆)，则给初始积分
		if (myUser.getScore() == null) {
			newInfo.setScore(defaultScore);
		}

		newInfo.update(activity, myUser.getObjectId(),
				new LoginUpdateListener(this));
	}

	@Override
	protected void enterWithAnimation() {
		// Slides this screen in from the bottom while the previous one stays, matching the
		// animation Main.startLogin uses.
		overridePendingTransition(R.anim.bottom_in, R.anim.stay);
	}

	@Override
	protected void exitWithAnimation() {
		// finish comes before overridePendingTransition so the slide-out applies to this closing
		// activity.
		finish();
		overridePendingTransition(R.anim.stay, R.anim.bottom_out);
	}

}
