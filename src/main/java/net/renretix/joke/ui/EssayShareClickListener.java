/*
 * Shares the essay loaded in EssayDetail through the activity's share service: title and
 * plain-text summary as text, the cover address as image, then opens the share panel on the
 * activity.
 */
package net.renretix.joke.ui;

import android.view.View;

import net.renretix.joke.data.Essay;
import net.renretix.joke.request.ContentFormatter;

class EssayShareClickListener implements View.OnClickListener {
	final EssayDetail activity;

	EssayShareClickListener(EssayDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Essay essay = activity.essay;
		// 文章未载入时不分享
		if (essay != null) {
			activity.shareService.setShareContent(essay.getTitle() + "\n"
					+ ContentFormatter.format(essay.getSummary()));
			activity.shareService.setShareImage(essay.getPicUrl());
			activity.shareService.openShare(activity);
		}
	}
}
