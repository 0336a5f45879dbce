/*
 * Shared click handler for PicEdit's button bar: the negative button closes the editor, the
 * positive one submits, and other view ids are ignored.
 */
package net.renretix.joke.ui;

import android.view.View;

import net.renretix.joke.R;

class PicEditClickListener implements View.OnClickListener {
	final PicEdit editor;

	PicEditClickListener(PicEdit editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_negative) {
			editor.exitEditor();
		} else if (id == R.id.bt_positive) {
			editor.submit();
		}
	}
}
