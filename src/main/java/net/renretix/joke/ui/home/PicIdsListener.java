/*
 * Finishes the first step of a logged-in picture load. It refills likedIds from the liked
 * pictures, passes them to the adapter, then queries the first page. On error it queries the page
 * anyway.
 */
package net.renretix.joke.ui.home;

import cn.bmob.v3.listener.FindListener;

import java.util.List;

import net.renretix.joke.data.Pic;

class PicIdsListener extends FindListener<Pic>{
	final ContentListFragment fragment;

	PicIdsListener(ContentListFragment f) {
		fragment=f;
	}

	@Override
	public void onSuccess(List<Pic> pics) {
		fragment.likedIds.clear();
		for(Pic d:pics){
			fragment.likedIds.add(d.getObjectId());
		}
		
		fragment.adapter.setLikedIds(fragment.likedIds);
		fragment.queryPics(null, null, ContentListFragment.DIRECTION_NONE);
	}

	@Override
	public void onError(int code, String msg) {
		fragment.queryPics(null, null, ContentListFragment.DIRECTION_NONE);
	}
	
}
