/*
 * Picture post editor: picView's click listener starts the image choice, a chosen image comes back
 * through onActivityResult, and the user adds an optional caption and presses publish. submit
 * checks the network and that a picture path exists, shows a progress dialog and uploads the file
 * with PicUploadListener. That listener stores the returned URL in picUrl and calls savePic, which
 * saves a Pic for the current user with PicSaveListener, and that listener dismisses the dialog
 * and closes the editor. Cancel, the back button and the back key all leave through exitEditor so
 * the slide-out animation is applied.
 */
package net.renretix.joke.ui;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;

import com.umeng.analytics.MobclickAgent;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.renretix.joke.R;
import net.renretix.joke.data.MyUser;
import net.renretix.joke.data.Pic;
import net.renretix.joke.request.WebUtil;
import net.renretix.joke.ui.widget.CWButtonBar;

public class PicEdit extends SwipeBackActivity {
	/**
	 * Request code checked in onActivityResult; the code that starts the image choice must use
	 * this same value.
	 */
	static final int REQUEST_PICK_IMAGE = 1; 

	/**
	 * This activity, kept for the listeners such as PicUploadListener and PicSaveListener that
	 * show toasts with it.
	 */
	Context context;

	// 主体
	private EditText contentEdit;
	private ImageView picView;

	// 编辑器点击监听
	private View.OnClickListener submitListener = new PicEditClickListener(this);
	private View.OnClickListener backListener = new BackClickListener(this);
	private View.OnClickListener picClickListener = new PicClickListener(this);

	// 图片本地地址
	private String picPath = null;
	/**
	 * Holds the uploaded file's URL; PicUploadListener sets it just before calling savePic, which
	 * reads it.
	 */
	String picUrl = null;

	// 提交进度框
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_pic_edit);
		// Only a swipe from the left edge closes the screen by gesture.
		getSwipeBackLayout().setEdgeTrackingEnabled(
				SwipeBackLayout.EDGE_LEFT);

		context = this;

		// 载入控件
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PicEdit");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PicEdit");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 选择图片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or unrelated result leaves picPath as it was, so an earlier picture stays
		// selected.
		if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
			Uri uri = data.getData();
			// picPath may be null when the URI has no resolvable file path; submit then treats it
			// as no picture chosen.
			picPath = getRealPathFromUri(context, uri);
			picView.setImageURI(uri);
		}
	}

	/**
	 * 载入控件
	 */
	private void initViews() {
		CWButtonBar buttonBar = (CWButtonBar) findViewById(R.id.foot);
		// The cancel and publish buttons share submitListener, which tells them apart by view id.
		buttonBar.setTopLine()
				.setButtonText(R.string.cancel, R.string.publish)
				.setButtonClickListener(submitListener);

		ImageButton backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(backListener);

		contentEdit = (EditText) findViewById(R.id.et_content);
		picView = (ImageView) findViewById(R.id.iv_pic);
		picView.setOnClickListener(picClickListener);
	}

	/**
	 * 显示加载进度
	 */
	private void showProgress() {
		// The dialog is indeterminate and cancelable, so the user can dismiss it while the upload
		// goes on.
		progressDialog = ProgressDialog.show(context, null,
				getString(R.string.tip_submit_ing), true, true);
	}

	/**
	 * 取消加载进度
	 */
	final void dismissProgress() {
		// Null before the first submit; dismissing also covers a dialog the user has already
		// cancelled.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

	}

	/**
	 * 提交内容
	 */
	final void submit() {
		// The checks run in order, network first and then picture; each failure shows a toast and
		// returns before the dialog appears.
		if (!WebUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.tip_no_net_try_again,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Only a picture is required; the caption may be empty.
		if (TextUtils.isEmpty(picPath)) {
			Toast.makeText(context, R.string.tip_pic_not_choose,
					Toast.LENGTH_SHORT).show();
			return;
		}
		showProgress();
		
		uploadPic();
	}

	/**
	 * 退出编辑器界面
	 */
	final void exitEditor() {
		// finish comes before overridePendingTransition so the slide-down applies to this closing
		// screen; PicSaveListener also calls this on success.
		finish();
		overridePendingTransition(R.anim.stay, R.anim.bottom_out);
	}

	/**
	 * 自定义返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key event closes the editor; repeats and other keys go to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			exitEditor();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 上传文件
	 */
	private void uploadPic() {
		// Upload results reach PicUploadListener, which continues with savePic or shows a server
		// error.
		com.bmob.d_2.a(this).a(picPath,
				new PicUploadListener(this));
	}
	
	/**
	 * 保存图片
	 */
	final void savePic() {
		// Assumes a logged-in user; PublishMenuListener opens this editor only when
		// Main.currentUser is non-null.
		MyUser curUser = BmobUser.getCurrentUser(this,
				MyUser.class);

		String content = contentEdit.getText().toString().trim();

		Pic pic = new Pic();
		pic.setAuthor(curUser);
		pic.setContent(content);
		pic.setPicUrl(picUrl);
		// A new post starts with zero favorites and zero likes.
		pic.setFavorNum(0);
		pic.setLikeNum(0);
		pic.setState(1);
		// PicSaveListener closes the editor on success and keeps it open with an error toast on
		// failure.
		pic.save(context, new PicSaveListener(this));
	}

	/**
	 * 根据uri查询物理路径
	 */
	public static String getRealPathFromUri(Context context, Uri contentUri) {
		// Returns null for a null URI, for a scheme other than none, file or content, or when the
		// content query finds no row or no data column.
		String path = null;
		if (contentUri != null) {
			String scheme = contentUri.getScheme();
			// A URI with no scheme is treated like a plain file path.
			if (scheme == null)
				path = contentUri.getPath();
			else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
				path = contentUri.getPath();
			} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
				// Content URIs are looked up by their DATA column, and the cursor is closed
				// whether or not a row was found.
				Cursor cursor = context.getContentResolver().query(contentUri,
						new String[] { ImageColumns.DATA }, null, null, null);
				if (null != cursor) {
					if (cursor.moveToFirst()) {
						int index = cursor.getColumnIndex(ImageColumns.DATA);
						// getColumnIndex returns -1 when the column is absent, which leaves path
						// null.
						if (index > -1) {
							path = cursor.getString(index);
						}
					}
					cursor.close();
				}
			}
		}
		return path;
	}
}
