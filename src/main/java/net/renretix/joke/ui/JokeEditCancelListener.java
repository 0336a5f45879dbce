/*
 * Closes the JokeEdit screen on tap without saving anything.
 */
package net.renretix.joke.ui;

import android.view.View;

class JokeEditCancelListener implements View.OnClickListener {
	final JokeEdit editor;

	JokeEditCancelListener(JokeEdit editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.closeActivity();
	}
}
