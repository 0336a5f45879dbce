/*
 * Finishes the first step of a logged-in joke load. It replaces likedIds with the liked jokes'
 * ids, passes them to the adapter, then queries the first page. On error it queries the page
 * anyway.
 */
package net.renretix.joke.ui.home;

import cn.bmob.v3.listener.FindListener;

import java.util.List;

import net.renretix.joke.data.Joke;

class JokeIdsListener extends FindListener<Joke>{
	final ContentListFragment fragment;

	JokeIdsListener(ContentListFragment f) {
		fragment=f;
	}

	@Override
	public void onSuccess(List<Joke> jokes) {
		fragment.likedIds.clear();
		for(Joke d:jokes){
			fragment.likedIds.add(d.getObjectId());
		}
		
		fragment.adapter.setLikedIds(fragment.likedIds);
		fragment.queryJokes(null, null, ContentListFragment.DIRECTION_NONE);
	}

	@Override
	public void onError(int code, String msg) {
		fragment.queryJokes(null, null, ContentListFragment.DIRECTION_NONE);
	}
	
}
