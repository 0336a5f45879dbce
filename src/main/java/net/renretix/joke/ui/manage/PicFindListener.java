/*
 * Applies a Pic query result to the ContentListFragment it holds. Both outcomes end the
 * pull-to-refresh and allow pulling at both ends again. Success logs the batch size, then shows a
 * direction-specific tip or empty view for zero rows, or merges the pictures into page.items and
 * notifies the adapter, while error shows a server toast.
 */
package net.renretix.joke.ui.manage;

import android.util.Log;
import android.widget.Toast;

import cn.bmob.v3.listener.FindListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import net.renretix.joke.R;
import net.renretix.joke.data.Pic;
import net.renretix.joke.ui.widget.EmptyViewHelper;

class PicFindListener extends FindListener<Pic> {
	final ContentListFragment page;

	/**
	 * constructor
	 * @param page ContentListFragment
	 */
	PicFindListener(ContentListFragment page) {
		super();
		this.page = page;
	}
	
	/**
	 * success
	 */
	@Override
	public void onSuccess(List<Pic> items) {
		Log.d("JokeList", "the pic size:" + items.size());
		page.listView.onRefreshComplete();
		// Resetting the mode first means only the no-direction empty case below ends up DISABLED.
		page.listView.setMode(PullToRefreshBase.Mode.BOTH);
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
			
			// A first load appends in order; later loads add to the top for FROM_START and to the
			// bottom for any other direction.
			if (page.items.size() == 0) {
				for (Pic item : items) {
					page.items.add(item);
				}
			} else if (page.refreshDirection == ContentListFragment.DIRECTION_FROM_START) {
				for (Pic item : items) {
					page.items.add(0, item);
				}
			} else {
				for (Pic item : items) {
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
