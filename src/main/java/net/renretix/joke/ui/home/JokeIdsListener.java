package net.renretix.joke.ui.home;

import cn.bmob.v3.listener.FindListener;

import java.util.List;

import net.renretix.joke.data.Joke;

/**
 * Fills likedIds with the jokes the user liked, then starts the first jokes query.
 */
class JokeIdsListener extends FindListener<Joke>{
	final ContentListFragment fragment;

	JokeIdsListener(ContentListFragment f) {
		fragment=f;
	}

	@Override
	public void onSuccess(List<Joke> arg0) {
		fragment.likedIds.clear();
		for(Joke d:arg0){
			fragment.likedIds.add(d.getObjectId());
		}
		
		fragment.adapter.setLikedIds(fragment.likedIds);
		fragment.queryJokes(null, null, ContentListFragment.DIRECTION_NONE);
	}

	/**
	 * The list still loads on failure, but the adapter is not given likedIds on this path.
	 */
	@Override
	public void onError(int arg0, String arg1) {
		fragment.queryJokes(null, null, ContentListFragment.DIRECTION_NONE);
	}
	
}
