/*
 * Applies a Joke query result to the ContentListFragment it holds, in the same way as the essay
 * and picture listeners. Both callbacks stop the refresh animation and allow pulling at both ends
 * again. Success then either reports an empty result according to refreshDirection or merges the
 * jokes into page.items and notifies the adapter, while error shows a server toast. On a first
 * load it also logs each joke's like pointers.
 */
package net.renretix.joke.ui.manage;

import android.util.Log;
import android.widget.Toast;

import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.datatype.BmobRelation;
import cn.bmob.v3.listener.FindListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import net.renretix.joke.R;
import net.renretix.joke.data.Joke;
import net.renretix.joke.ui.widget.EmptyViewHelper;

class JokeFindListener extends FindListener<Joke> {
	final ContentListFragment page;

	/**
	 * constructor
	 * @param page ContentListFragment
	 */
	JokeFindListener(ContentListFragment page) {
		super();
		this.page = page;
	}

	/**
	 * success
	 */
	@Override
	public void onSuccess(List<Joke> items) {
		page.listView.onRefreshComplete();
		page.listView.setMode(PullToRefreshBase.Mode.BOTH);
		// With zero rows, FROM_START and FROM_END only show a toast, and a direction other than
		// the three checked here changes nothing beyond the reset above.
		if (items.size() == 0) {
			if (page.refreshDirection == ContentListFragment.DIRECTION_FROM_START) {
				Toast.makeText(page.context, R.string.tip_no_more_new_content,
						Toast.LENGTH_SHORT).show();
			} else if (page.refreshDirection == ContentListFragment.DIRECTION_FROM_END) {
				Toast.makeText(page.context, R.string.tip_no_more_old_content, Toast.LENGTH_SHORT)
						.show();
			} else if (page.refreshDirection == ContentListFragment.DIRECTION_NONE) {
				page.listView.setMode(PullToRefreshBase.Mode.DISABLED);
				EmptyViewHelper.showEmptyViewWithRetry(page.emptyView,
						R.string.tip_listemptyview_nodata_main,
						R.string.tip_listemptyview_nodata_sub, page.refreshClickListener);
			}
		} else {
			// An empty page.items takes the rows in server order whatever the direction; only this
			// path logs the likes relation, and a null relation is skipped.
			if (page.items.size() == 0) {				
				for (Joke item : items) {
					page.items.add(item);
					BmobRelation relation = item.getLikes();
					Log.d("JokeList", "get likes");
					if(relation != null) {
						List<BmobPointer> pointers = relation.getObjects();
						Log.d("JokeList", "the size:" + pointers.size());
						for(BmobPointer pointer : pointers) {
							Log.d("JokeList", "pointer id:" + pointer.getObjectId());
						}
					}
				}
			} else if (page.refreshDirection == ContentListFragment.DIRECTION_FROM_START) {
				for (Joke item : items) {
					// Inserting at 0 one by one reverses the batch: A, B, C become C, B, A at the
					// top.
					page.items.add(0, item);
				}
			} else {
				for (Joke item : items) {
					page.items.add(item);
				}
			}
			page.adapter.notifyDataSetChanged();
		}

	}

	/**
	 * error
	 */
	@Override
	public void onError(int code, String msg) {
		page.listView.onRefreshComplete();
		page.listView.setMode(PullToRefreshBase.Mode.BOTH);
		Toast.makeText(page.context, R.string.error_server, Toast.LENGTH_SHORT).show();
	}
}
