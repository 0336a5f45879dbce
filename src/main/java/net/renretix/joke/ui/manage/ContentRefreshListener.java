/*
 * Handles pull-to-refresh on the review list: it stamps the last-updated label, picks an anchor
 * row by pull direction, stores that direction on the fragment and runs the current tab's query
 * with the anchor.
 */
package net.renretix.joke.ui.manage;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ContentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final ContentListFragment owner;
	ContentRefreshListener(ContentListFragment fragment){
		this.owner = fragment;
	}
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// 更新最后刷新时间
		String label = DateUtils.formatDateTime(
				owner.getActivity(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_SHOW_DATE
				| DateUtils.FORMAT_ABBREV_ALL
				);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Both stay null when the list is empty, so the query falls back to the oldest first page.
		String oldDate = null;
		String oldId = null;
		if(refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START){
			owner.refreshDirection = ContentListFragment.DIRECTION_FROM_START;
			// 以列表第一条为基准
			if(owner.items.size() > 0){
				// A pull from the top anchors on the first row and asks for rows created before
				// it.
				oldDate = owner.items.get(0).getCreatedAt();
				oldId = owner.items.get(0).getObjectId();
			}
			
		} else {
			owner.refreshDirection = ContentListFragment.DIRECTION_FROM_END;
			// 以列表最后一条为基准
			if(owner.items.size() > 0){
				// Otherwise the last row is the anchor, for example items.get(2) with three items,
				// and the query asks for rows created after it.
				oldDate = owner.items.get(owner.items.size() - 1).getCreatedAt();
				oldId = owner.items.get(owner.items.size() - 1).getObjectId();
			}
		}
		if(owner.tabPosition == ContentListFragment.JOKE_TAB){
			owner.queryJokes(oldDate, oldId, owner.refreshDirection);
		}else if(owner.tabPosition == ContentListFragment.PIC_TAB){
			owner.queryPics(oldDate, oldId, owner.refreshDirection);
		}else if(owner.tabPosition == ContentListFragment.ESSAY_TAB){
			owner.queryEssays(oldDate, oldId, owner.refreshDirection);
		}
		
	}
}
