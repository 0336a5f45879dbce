/*
 * Serves both dialog buttons of EssayEdit by view id: the negative button closes the editor, the
 * positive one submits, and any other view does nothing.
 */
package net.renretix.joke.ui;

import android.view.View;

import net.renretix.joke.R;

class EssayEditButtonListener implements View.OnClickListener {
	final EssayEdit editor;

	EssayEditButtonListener(EssayEdit editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_negative) {
			editor.closeActivity();
		} else if (id == R.id.bt_positive) {
			editor.submit();
		}
	}
}
