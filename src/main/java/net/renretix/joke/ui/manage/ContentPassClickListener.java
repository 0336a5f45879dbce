/*
 * Marks the tapped joke or picture as passed by writing state 3. A user must be logged in, and the
 * view's tag must be an Integer row index inside items. Taps on the essay tab are ignored.
 */
package net.renretix.joke.ui.manage;

import android.view.View;
import android.widget.Toast;

import net.renretix.joke.R;
import net.renretix.joke.data.Joke;
import net.renretix.joke.data.Pic;

class ContentPassClickListener implements View.OnClickListener {
	final ContentListFragment owner;
	ContentPassClickListener(ContentListFragment fragment){
		this.owner = fragment;
	}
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
				ContentListFragment.reviewJoke(owner, joke, 3);
			}else if(owner.tabPosition == ContentListFragment.PIC_TAB){
				Pic pic = (Pic) owner.items.get(index);
				ContentListFragment.reviewPic(owner, pic, 3);
			}
		}
	}
}
