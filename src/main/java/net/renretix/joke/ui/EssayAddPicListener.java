/*
 * Opens the system gallery picker on tap; the chosen image comes back to EssayEdit's
 * onActivityResult under EssayEdit.REQUEST_PICK_IMAGE, which tells this result apart from others.
 */
package net.renretix.joke.ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class EssayAddPicListener implements View.OnClickListener {
	final EssayEdit editor;

	EssayAddPicListener(EssayEdit editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		// 打开相册选图
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		editor.startActivityForResult(intent, EssayEdit.REQUEST_PICK_IMAGE);
	}
}
