package net.renretix.joke.ui.manage;

import android.view.View;
import android.widget.Toast;

import net.renretix.joke.R;
import net.renretix.joke.data.Joke;
import net.renretix.joke.data.Pic;

class ContentRejectClickListener implements View.OnClickListener {
	final ContentListFragment owner;
	ContentRejectClickListener(ContentListFragment fragment){
		this.owner = fragment;
	}
	/**
	 * Sets state 0 on the tapped joke or picture, with the same checks as the pass listener: a
	 * login is required and the tag must be a valid row index.
	 */
	@Override
	public void onClick(View v) {
		if(owner.currentUser == null){
			Toast.makeText(owner.context, R.string.tip_like_not_login, Toast.LENGTH_SHORT).show();
			return;
		}
		Integer index = (Integer) v.getTag();
		if(index != null && index >= 0 && index < owner.items.size()){
			if(owner.tabPosition == ContentListFragment.JOKE_TAB){
				Joke joke = (Joke) owner.items.get(index);
				ContentListFragment.reviewJoke(owner, joke, 0);
			}else if(owner.tabPosition == ContentListFragment.PIC_TAB){
				Pic pic = (Pic) owner.items.get(index);
				ContentListFragment.reviewPic(owner, pic, 0);
			}
		}
	}
}
