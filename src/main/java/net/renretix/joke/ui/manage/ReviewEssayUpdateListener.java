/*
 * Reports an essay review update: on success it toasts and closes ReviewEssay with its animation,
 * while on failure it toasts and leaves the screen open for another try.
 */
package net.renretix.joke.ui.manage;

import android.widget.Toast;

import cn.bmob.v3.listener.UpdateListener;

class ReviewEssayUpdateListener extends UpdateListener {
	final ReviewEssay owner;
	ReviewEssayUpdateListener(ReviewEssay owner){
		this.owner = owner;
	}
	@Override
	public void onSuccess() {
		Toast.makeText(owner.context, "审核成功!", Toast.LENGTH_SHORT).show();
		owner.finishWithAnimation();
		
	}

	@Override
	public void onFailure(int code, String msg) {
		Toast.makeText(owner.context, "审核失败!", Toast.LENGTH_SHORT).show();
	}
}
