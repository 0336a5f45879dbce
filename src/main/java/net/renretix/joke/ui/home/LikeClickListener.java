/*
 * Handles a row's like button. With nobody logged in it shows a toast. Otherwise it reads the row
 * index from the view's tag and toggles the like on that joke or picture.
 */
package net.renretix.joke.ui.home;

import android.view.View;
import android.widget.Toast;

import net.renretix.joke.R;
import net.renretix.joke.data.Joke;
import net.renretix.joke.data.Pic;

class LikeClickListener implements View.OnClickListener{
	final ContentListFragment fragment;
	
	LikeClickListener(ContentListFragment f) {
		fragment=f;
	}

	@Override
	public void onClick(View v) {
		if(fragment.currentUser==null){
			Toast.makeText(fragment.context, R.string.tip_like_not_login, Toast.LENGTH_SHORT).show();
			
		}else{
			Integer pos=(Integer)v.getTag();
			// A missing or out-of-range tag is ignored, and the essay tab has no toggle.
			if(pos!=null && pos>=0 && pos<fragment.items.size()){
				if(fragment.tabType==ContentListFragment.TAB_JOKE){
					fragment.toggleJokeLike((Joke)fragment.items.get(pos));
				}else if(fragment.tabType==ContentListFragment.TAB_PIC){
					fragment.togglePicLike((Pic)fragment.items.get(pos));
				}
			}
		}
	}
}
