/*
 * Handles the essay fetch for ReviewEssay: the loading indicator is dismissed on both outcomes,
 * and on success the essay is stored on the owner before it is shown.
 */
package net.renretix.joke.ui.manage;

import android.util.Log;

import cn.bmob.v3.listener.GetListener;

import net.renretix.joke.data.Essay;

class ReviewEssayGetListener extends GetListener<Essay>{
	final ReviewEssay owner;
	ReviewEssayGetListener(ReviewEssay owner){
		this.owner = owner;
	}
	@Override
	public void onSuccess(Essay object) {
		onEssayLoaded(object);
	}
	public void onEssayLoaded(Essay essay){
		owner.dismissLoading();
		owner.essay = essay;
		owner.showEssay(essay);
		Log.d("ICY", "data loaded:");
	}
	@Override
	public void onFailure(int code, String msg) {
		owner.dismissLoading();
	}
}
