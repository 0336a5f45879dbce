/*
 * Ends the essay fetch of EssayDetail: either way the progress closes first; on success the essay
 * is kept in activity.essay, which sharing waits for, then shown; on failure only a server-error
 * toast appears.
 */
package net.renretix.joke.ui;

import android.widget.Toast;

import cn.bmob.v3.listener.GetListener;

import net.renretix.joke.R;
import net.renretix.joke.data.Essay;

class EssayLoadListener extends GetListener<Essay> {
	final EssayDetail activity;

	EssayLoadListener(EssayDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Essay essay) {
		activity.dismissProgress();
		activity.essay = essay;
		activity.showEssay(essay);
	}

	@Override
	public void onFailure(int code, String msg) {
		activity.dismissProgress();
		Toast.makeText(activity.context, R.string.error_server, Toast.LENGTH_SHORT).show();
	}
}
