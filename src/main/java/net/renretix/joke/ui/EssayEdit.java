/*
 * Composes and publishes an essay with a cover picture chosen from the gallery. Pick results
 * arrive in onActivityResult, which turns the returned Uri into a file path and shows a preview.
 * submit checks the network, the cover path, the title and the content in that order, then shows a
 * dialog and uploads the cover. saveEssay is a separate step: it builds the Essay from the stored
 * title, content and picUrl and saves it. submit must have run before saveEssay, because only
 * submit fills title and content.
 */
package net.renretix.joke.ui;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;

import com.umeng.analytics.MobclickAgent;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.renretix.joke.R;
import net.renretix.joke.data.Essay;
import net.renretix.joke.data.MyUser;
import net.renretix.joke.request.WebUtil;
import net.renretix.joke.ui.widget.CWButtonBar;

public class EssayEdit extends SwipeBackActivity {
	Context context;
	private ProgressDialog progressDialog;
	
	/**
	 * Package-visible request code that onActivityResult matches to handle a gallery pick result.
	 */
	static final int REQUEST_PICK_IMAGE = 1;
	
	/**
	 * The summary keeps at most 40 characters of content, so a 100-character body gives its first
	 * 40.
	 */
	private static final int MAX_SUMMARY_LENGTH = 40;
	
	/**
	 * Local file path of the chosen cover; submit refuses to publish while it is null or empty.
	 */
	private String picPath = null;
	String picUrl = null;
	
	private String title = null;
	private String content = null;
	
	private EditText contentEdit, titleEdit;
	
	private ImageView coverImage;
	private LinearLayout addPicLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_essay_edit);
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		
		context = this;
		bindViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("EssayEdit");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EssayEdit");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		switch (requestCode) {
		case REQUEST_PICK_IMAGE:// 手机相册
			// A canceled pick leaves any earlier cover path and preview unchanged.
			if (resultCode == RESULT_OK) {
				Uri uri = intent.getData();
				// A Uri with no resolvable path leaves picPath null, which submit then rejects.
				picPath = getRealPathFromUri(context, uri);
				coverImage.setImageURI(uri);
			}
			break;
		default:
			break;
		}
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
    	titleEdit = (EditText) findViewById(R.id.et_title);
    	coverImage = (ImageView) findViewById(R.id.iv_pic);
		addPicLayout = (LinearLayout) findViewById(R.id.lbt_add_pic);
		addPicLayout.setOnClickListener(addPicClickListener);
    }
    
    private void showProgress() {
    	// Indeterminate and cancelable; it stays open until dismissProgress is called or the user
    	// cancels it.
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

		// Checks stop at the first failure, each with its own toast, and the cover check comes
		// before the text fields are read.
		if (TextUtils.isEmpty(picPath)) {
			Toast.makeText(context, R.string.tip_coverpic_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Trimmed, so a title or content of only whitespace counts as empty.
		title = titleEdit.getText().toString().trim();
		content = contentEdit.getText().toString().trim();
		
		if (TextUtils.isEmpty(title)) {
			Toast.makeText(context, R.string.tip_title_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(context, R.string.tip_content_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		showProgress();
		// This step only uploads the cover; saving the essay is done by saveEssay, a separate
		// call.
		uploadCover();
    }
    
    private View.OnClickListener publishClickListener = new EssayEditButtonListener(this);
    
    /**
     * 关闭窗口
     */
    final void closeActivity() {
    	finish();
		overridePendingTransition(R.anim.stay, R.anim.bottom_out);
    }
    
	private View.OnClickListener backClickListener = new EssayEditCancelListener(this);
	
	private View.OnClickListener addPicClickListener = new EssayAddPicListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 当点击回退键时
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			closeActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void uploadCover() {
		com.bmob.d_2.a(this).a(picPath, new EssayEditUploadListener(this));
	}
	
	/**
	 * Precondition: submit has stored a non-empty title and content, since content.length() below
	 * needs a non-null value.
	 */
	final void saveEssay() {
		MyUser user = BmobUser.getCurrentUser(this, MyUser.class);
		Essay essay = new Essay();
		essay.setAuthor(user);

		essay.setTitle(title);
		if (content.length() > MAX_SUMMARY_LENGTH) {
			//截取文章摘要
			essay.setSummary(content.substring(0, MAX_SUMMARY_LENGTH));
		} else {
			//直接设置文章摘要
			essay.setSummary(content);
		}
		essay.setContent(content);
		essay.setPicUrl(picUrl);
		// New essays start with zero favors, zero likes and state 1.
		essay.setFavorNum(0);
		essay.setLikeNum(0);
		essay.setState(1);
		essay.save(context, new EssaySaveListener(this));
	}
	
	/**
	 * 根据Uri获取图片的绝对路径
	 * 
	 * @param context
	 *            上下文对象
	 * @param contentUri
	 *            图片的Uri
	 * @return 如果Uri对应的图片存在, 那么返回该图片的绝对路径, 否则返回null
	 */
	public static String getRealPathFromUri(Context context, Uri contentUri) {
		if (contentUri == null) {
			return null;
		}

		String returnPath = null;
		// A Uri with no scheme or the file scheme is already a path; content Uris are looked up in
		// the media store DATA column; any other scheme gives null.
		String scheme = contentUri.getScheme();
		if (scheme == null)
			returnPath = contentUri.getPath();
		else if ("file".equals(scheme)) {
			returnPath = contentUri.getPath();
		} else if ("content".equals(scheme)) {
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			ContentResolver cr = context.getContentResolver();
			Cursor cursor = cr.query(contentUri, filePathColumn, null, null, null);
			if (cursor != null) {
				// An empty cursor or a missing DATA column leaves the result null, and the cursor
				// is closed in either case once obtained.
				if (cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					if (columnIndex > -1) {
						returnPath = cursor.getString(columnIndex);
					}
				}
				cursor.close();
			}
		}
		return returnPath;
	}
}
