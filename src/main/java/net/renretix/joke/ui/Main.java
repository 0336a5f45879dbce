/*
 * Main screen made of a content frame whose fragment follows the bottom action bar's tab, a
 * publish menu, a banner ad and a local broadcast receiver registered for ACTION_SHARE. selectTab
 * swaps in a new fragment for a tab, but the Me tab sends a logged-out user to Login instead.
 * currentUser is refreshed on each onResume and gates both the Me tab and PublishMenuListener.
 * addScore reads the user afresh and writes the raised score back. onCreate also initializes Bmob
 * and, when no user is cached, logs in a fixed test account.
 */
package net.renretix.joke.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.LinearLayout;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobUser;

import com.baidu.appx.BDBannerAd;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.update.UmengUpdateAgent;

import lt.lemonlabs.android.expandablebuttonmenu.icy.ExpandableMenuOverlayFixSize;

import net.renretix.joke.R;
import net.renretix.joke.data.MyUser;
import net.renretix.joke.ui.home.HomeFragment;
import net.renretix.joke.ui.home.LotteryFragment;
import net.renretix.joke.ui.home.MeFragment;
import net.renretix.joke.ui.home.RecommendFragment;
import net.renretix.joke.ui.widget.MyActionBar;

/**
 * 软件主页面
 */
public class Main extends FragmentActivity {
	// 当前Fragment
	private Fragment currentFragment;
	// 当前选中tab
	private int currentTab;

	// 广告横幅View
	private BDBannerAd ad;

	// 用户
	MyUser currentUser = null;

	// 各种上下文
	Context context;

	// 发布菜单
	ExpandableMenuOverlayFixSize publishMenu;

	// actionbar菜单
	private MyActionBar actionBar;
	private MyActionBar.OnTabChangeListener actionBarListener = new ActionBarTabListener(this);
	
	// 分享，本地广播接收器
	private LocalBroadcastManager broadcastManager;
	public final String className = this.getClass().getName();
	/**
	 * Registered for ACTION_SHARE in onResume and removed only in onDestroy, not in onPause, so it
	 * still receives while the activity is paused.
	 */
	private BroadcastReceiver shareReceiver = new ShareBroadcastReceiver(this); 

	// 友盟分享服务
	final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	// 友盟分享结果监听，用于送积分
	SocializeListeners.SnsPostListener shareListener = new ShareResultListener(this);
	
	/* 常量 */
	public static final String ACTION_SHARE = "action_share";
	public static final String EXTRA_SHARE_CONTENT = "sharecontent";
	public static final String EXTRA_SHARE_TYPE = "sharetype";
	public static final String EXTRA_SHARE_PIC = "sharepic";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Holds this activity for listeners and helpers that need a Context; it is set before
		// anything else in onCreate uses it.
		context = this;

		// 本地广播，用于各Fragment向此立AC请求分享
		broadcastManager = LocalBroadcastManager.getInstance(this);

		// 后台服务
		Bmob.initialize(this, "YOUR_BMOB_APP_ID");
		// 友盟配置
		MobclickAgent.d(false);

		// 初始主页
		currentFragment = HomeFragment.newInstance(null);
		// The first fragment is added here rather than through selectTab, so no Home click event
		// is logged at startup.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_content, currentFragment).commit();
		currentTab = MyActionBar.TAB_HOME;

		// 底部主菜单
		actionBar = (MyActionBar) findViewById(R.id.actionbar);
		actionBar.setTabListener(actionBarListener);
		// Highlights the Home tab on the bar to match the fragment added above.
		actionBar.selectTab(currentTab);

		// 发布菜单
		publishMenu = (ExpandableMenuOverlayFixSize) findViewById(R.id.menu_publish);
		// PublishMenuListener gets this activity so it can read currentUser and publishMenu.
		publishMenu.a(new PublishMenuListener(this));

		// 登录测试用户，已登录的用户不替换
		if (BmobUser.getCurrentUser(this, MyUser.class) == null) {
			loginTestUser();
		}

		// 横幅广告初始化
		ad = new BDBannerAd(Main.this, "YOUR_BAIDU_AD_APP_KEY", "YOUR_BAIDU_AD_POS_ID");
		LinearLayout adbar = (LinearLayout) findViewById(R.id.addcontainer);  
		adbar.addView(ad);
		
		// 友盟应用更新
		UmengUpdateAgent.update(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume, so a login finished in the Login screen is seen on return;
		// selectTab and PublishMenuListener both check this value.
		currentUser = BmobUser.getCurrentUser(this, MyUser.class);
		MobclickAgent.onResume(this);
		
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(ACTION_SHARE);
		// 避免每次恢复时重复注册
		broadcastManager.unregisterReceiver(shareReceiver);
		// LocalBroadcastManager ignores unregistering a receiver that is not registered, so the
		// call above also works on the first resume.
		broadcastManager.registerReceiver(shareReceiver, iFilter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// broadcastManager is null only if onCreate did not reach its assignment.
		if (broadcastManager != null) {
			broadcastManager.unregisterReceiver(shareReceiver);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// As in Login, only a non-null lookup by request code gets the result forwarded, here on
		// the share service.
		com.umeng.socialize.sso.af ssoHandler = shareService.c().a(requestCode);
		if (ssoHandler != null) {
			ssoHandler.a(requestCode, resultCode, data);
		}
	}

	/**
	 * 选择不同的tab
	 */
	final void selectTab(int tab) {
		// Each case only picks the new fragment and logs its own analytics event; the Lottery tab
		// logs none.
		switch (tab) {
		case MyActionBar.TAB_HOME:
			currentFragment = HomeFragment.newInstance(null);
			MobclickAgent.onEvent(context, "ClickActionBarHome");
			break;

		case MyActionBar.TAB_LOTTERY:
			currentFragment = LotteryFragment.newInstance(null);
			break;
			
		case MyActionBar.TAB_RECOMMEND:
			MobclickAgent.onEvent(context, "ClickActionBarRecommend");
			currentFragment = RecommendFragment.newInstance(null);
			break;

		case MyActionBar.TAB_ME:
			MobclickAgent.onEvent(context, "ClickActionBarMe");
			// A logged-out user gets the Login screen instead, and the return skips the swap, so
			// currentTab and the fragment stay as they were.
			if (currentUser == null) {
				startLogin(null);
				return;
			}
			currentFragment = MeFragment.newInstance(null);
			break;
		}

		// 替换Fragment
		currentTab = tab;
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// A fresh fragment instance replaces the old one on every call, even when the same tab is
		// chosen again.
		fragmentTransaction.replace(R.id.fl_content, currentFragment).commit();
		actionBar.selectTab(currentTab);
	}

	/**
	 * 启动登录AC
	 */
	final void startLogin(String msg) {
		Bundle bundle = new Bundle();
		// A bundle is always attached, but the tip key is added only for a non-null msg, which
		// Login then shows.
		if (msg != null) {
			bundle.putString(Login.LOGIN_TIP, msg);
		}

		Intent i = new Intent();
		i.setClass(context, Login.class);
		i.putExtras(bundle);
		startActivity(i);
		overridePendingTransition(R.anim.bottom_in, R.anim.stay);
	}
	
	/**
	 * 增加当前用户分数，分享可获得
	 * @param score 增加的分数
	 */
	final void addScore(int score) {
		// Reads the current user afresh instead of using currentUser, so a login since the last
		// onResume is still credited; with no user the call does nothing.
		MyUser curUser = BmobUser.getCurrentUser(context, MyUser.class);
		if (curUser != null) {
			Integer curScore = curUser.getScore();
			// A score that was never set counts as 0: for example, null plus 50 from a share gives
			// 50, while 150 plus 50 gives 200.
			curScore = (curScore == null ? Integer.valueOf(0) : curScore);
			Integer newScore = curScore + score;
			// Only the new score is set on the blank MyUser before update is called with the
			// current user's object id.
			MyUser newUser = new MyUser();
			newUser.setScore(newScore);
			newUser.update(context, curUser.getObjectId(),
					new ScoreUpdateListener(this));
		}
	}

	/**
	 * 注册测试用户 单元测试用
	 */
	private void signUpTestUser() {
		MyUser user = new MyUser();
		user.setUsername("user1");
		user.setNick("Nick1");
		user.setPassword("YOUR_TEST_PASSWORD");
		// The outcome is only logged by SignUpListener.
		user.signUp(Main.this, new SignUpListener(this));
	}

	/**
	 * 登陆测试用户 单元测试用
	 */
	private void loginTestUser() {
		// Uses the same user name and password as signUpTestUser, so that account must already
		// exist for this login to succeed.
		MyUser user = new MyUser();
		user.setUsername("user1");
		user.setPassword("YOUR_TEST_PASSWORD");
		user.login(Main.this, new TestLoginListener(this));
	}

	/**
	 * Fixed picture path on external storage that uploadAvatar reads.
	 */
	private static final String TEST_PICTURE_PATH = "/storage/emulated/0/bimagechooser/18c7f2f96d650263.jpg";
	/**
	 * 用于上传和保存头像，用于单元测试
	 */
	private void uploadAvatar() {
		// Passes the fixed path with an AvatarUploadListener, which sets the resulting file URL as
		// the current user's avatar.
		com.bmob.d_2.a(this).a(TEST_PICTURE_PATH,
				new AvatarUploadListener(this));
	}
	
}
