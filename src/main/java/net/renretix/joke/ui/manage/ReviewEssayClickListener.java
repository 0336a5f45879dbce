/*
 * Sends the verdict on the owner's essay through updateState: the negative button writes state 0
 * and the positive button state 3.
 */
package net.renretix.joke.ui.manage;

import android.view.View;

import net.renretix.joke.R;

class ReviewEssayClickListener implements View.OnClickListener {
	final ReviewEssay owner;
	ReviewEssayClickListener(ReviewEssay owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.bt_negative){
			owner.updateState(owner.essayId, 0);
		}else if(v.getId() == R.id.bt_positive){
			owner.updateState(owner.essayId, 3);
		}
	}
}
