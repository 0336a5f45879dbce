/*
 * Closes the EssayEdit screen on tap without saving anything.
 */
package net.renretix.joke.ui;

import android.view.View;

class EssayEditCancelListener implements View.OnClickListener {
	final EssayEdit editor;

	EssayEditCancelListener(EssayEdit editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.closeActivity();
	}
}
