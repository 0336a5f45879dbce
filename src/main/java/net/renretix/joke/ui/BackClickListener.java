/*
 * Click handler for PicEdit's back button; any click closes the editor through exitEditor.
 */
package net.renretix.joke.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final PicEdit editor;
	
	BackClickListener(PicEdit editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.exitEditor();
	}
}
