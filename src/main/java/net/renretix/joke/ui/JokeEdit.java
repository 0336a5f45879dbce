/*
 * Composes and publishes a text joke. submit checks the network and that the trimmed text is
 * non-empty, shows a cancelable progress dialog, then saves a new Joke for the current user and
 * hands the result to JokeSaveListener. dismissProgress and closeActivity are package-visible
 * helpers that close the dialog and the screen. The back key closes the screen through
 * closeActivity.
 */
package net.renretix.joke.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;

import com.umeng.analytics.MobclickAgent;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.renretix.joke.R;
import net.renretix.joke.data.Joke;
import net.renretix.joke.data.MyUser;
import net.renretix.joke.request.WebUtil;
import net.renretix.joke.ui.widget.CWButtonBar;

public class JokeEdit extends SwipeBackActivity {
	Context context;
	private ProgressDialog progressDialog;
	
	private EditText contentEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_joke_edit);
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		
		context = this;
		bindViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("JokeEdit");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("JokeEdit");
		MobclickAgent.onPause(this);
	}
    
    /**
     * 底栏按钮绑定到页面上
     */
    private void bindViews() {
    	CWButtonBar bar = (CWButtonBar)findViewById(R.id.foot);
    	// Cancel and publish labels go on the bottom bar, and its clicks go to
    	// publishClickListener.
    	bar.setTopLine().setButtonText(R.string.cancel, R.string.publish).setButtonClickListener(publishClickListener);
		ImageButton backButton = (ImageButton)findViewById(R.id.back);
    	backButton.setOnClickListener(backClickListener);
    	contentEdit = (EditText) findViewById(R.id.et_content);
    }
    
    private void showProgress() {
    	// Indeterminate and cancelable, so the user can close it while the save is pending.
    	progressDialog = ProgressDialog.show(context, null, getString(R.string.tip_submit_ing), true, true);
    }

    final void dismissProgress() {
    	if (progressDialog != null) {
    		progressDialog.dismiss();
    	}
    }
    
    /**
     * 发布
     */
    final void submit() {
		// 如果网络不可用
		if (!WebUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.tip_no_net_try_again, Toast.LENGTH_SHORT).show();
			return;
		}

		// 如果没有笑话内容

		String content = contentEdit.getText().toString().trim();
		
		// The text is trimmed, so input of only whitespace is rejected with a toast before any
		// dialog opens.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(context, R.string.tip_joke_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		
		showProgress();
	
		MyUser user = BmobUser.getCurrentUser(this, MyUser.class);
		
		Joke joke = new Joke();
		joke.setAuthor(user);
		joke.setContent(content);
		// New jokes start with zero favors, zero likes and state 1.
		joke.setFavorNum(0);
		joke.setLikeNum(0);
		joke.setState(1);
		// The dialog opened above stays until dismissProgress runs or the user cancels it.
		joke.save(this, new JokeSaveListener(this));
    }
    
    private View.OnClickListener publishClickListener = new JokeEditButtonListener(this);
    
    /**
     * 关闭窗口
     */
    final void closeActivity() {
    	finish();
		// Must follow finish so that stay and bottom_out replace the default close transition.
		overridePendingTransition(R.anim.stay, R.anim.bottom_out);
    }
    
	private View.OnClickListener backClickListener = new JokeEditCancelListener(this);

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
