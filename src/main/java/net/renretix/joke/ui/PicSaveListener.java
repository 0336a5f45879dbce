/*
 * Result of saving a Pic from PicEdit.savePic, the last step of publishing. Success shows a toast,
 * dismisses the progress dialog and closes the editor. Failure logs the code and message,
 * dismisses the dialog and shows a server error, leaving the editor open.
 */
package net.renretix.joke.ui;

import android.util.Log;
import android.widget.Toast;

import cn.bmob.v3.listener.SaveListener;

import net.renretix.joke.R;

class PicSaveListener extends SaveListener {

	final PicEdit editor;

	PicSaveListener(PicEdit editor) {
		this.editor = editor;
	}

	@Override
	public void onSuccess() {
		Toast.makeText(editor.context, R.string.tip_joke_submit_success,
				Toast.LENGTH_SHORT).show();

		editor.dismissProgress();
		editor.exitEditor();
	}

	@Override
	public void onFailure(int errCode, String failMsg) {
		Log.d("ICY", "the error code:" + errCode + ",msg:" + failMsg);
		editor.dismissProgress();
		Toast.makeText(editor.context, R.string.error_server, Toast.LENGTH_SHORT)
				.show();
	}

}
