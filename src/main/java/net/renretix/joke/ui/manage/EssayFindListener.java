/*
 * Applies the result of an Essay query to the ContentListFragment it holds. Success and error both
 * end the pull-to-refresh animation and allow pulling at both ends again. Success then either
 * shows a tip for an empty result or merges the essays into page.items and refreshes the adapter,
 * while error shows a server toast. page.refreshDirection must be set before the query runs, since
 * it decides where the rows go.
 */
package net.renretix.joke.ui.manage;

import android.util.Log;
import android.widget.Toast;

import cn.bmob.v3.listener.FindListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import net.renretix.joke.R;
import net.renretix.joke.data.Essay;
import net.renretix.joke.ui.widget.EmptyViewHelper;

class EssayFindListener extends FindListener<Essay> {
	final ContentListFragment page;
	
	EssayFindListener(ContentListFragment page) {
		super();
		this.page = page;
	}

	/**
	 * success
	 */
	@Override
	public void onSuccess(List<Essay> items) {
		Log.d("JokeList", "the pic size:" + items.size());
		page.listView.onRefreshComplete();
		page.listView.setMode(PullToRefreshBase.Mode.BOTH);
		if (items.size() == 0) {
			if (page.refreshDirection == ContentListFragment.DIRECTION_FROM_START) {
				Toast.makeText(page.context, R.string.tip_no_more_new_content,
						Toast.LENGTH_SHORT).show();
			} else if (page.refreshDirection == ContentListFragment.DIRECTION_FROM_END) {
				Toast.makeText(page.context, R.string.tip_no_more_old_content, Toast.LENGTH_SHORT)
						.show();
			} else if (page.refreshDirection == ContentListFragment.DIRECTION_NONE) {
				// An empty result with no direction is an empty first load, so pulling is turned
				// off and the empty view offers a retry.
				page.listView.setMode(PullToRefreshBase.Mode.DISABLED);
				EmptyViewHelper.showEmptyViewWithRetry(page.emptyView,
						R.string.tip_listemptyview_nodata_main,
						R.string.tip_listemptyview_nodata_sub, page.refreshClickListener);
			}
		} else {

			if (page.items.size() == 0) {
				for (Essay item : items) {
					page.items.add(item);
				}
			} else if (page.refreshDirection == ContentListFragment.DIRECTION_FROM_START) {
				for (Essay item : items) {
					// Each row goes to index 0, so a batch A, B, C ends up as C, B, A above the
					// old rows.
					page.items.add(0, item);
				}
			} else {
				for (Essay item : items) {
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
