/*
 * Carries the picture upload on to saving: the method with a file name, URL and BmobFile stores
 * the file's URL in editor.picUrl and then calls savePic. The one with a code and message
 * dismisses the dialog and shows a server error, and the percentage one does nothing.
 */
package net.renretix.joke.ui;

import android.widget.Toast;

import cn.bmob.v3.datatype.BmobFile;

import net.renretix.joke.R;

class PicUploadListener implements com.bmob.a.a.m_2 {
	final PicEdit editor;

	PicUploadListener(PicEdit editor) {
		this.editor = editor;
	}

	@Override
	public void a(String fileName, String url, BmobFile data) {
		// picUrl must be set before savePic, which reads it.
		editor.picUrl = data.getFileUrl(editor.context);
		
		editor.savePic();
	}

	@Override
    public void a(int code, String msg) {
		editor.dismissProgress();
		Toast.makeText(editor.context, R.string.error_server, Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void a(int percent) {
    }
}
