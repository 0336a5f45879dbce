/*
 * Merges a page from queryPics into the fragment's items, the same way JokeQueryListener does for
 * jokes. Each answer stops the refresh animation and turns both pulls back on. An empty result or
 * an error shows a toast after a pull. On a first load it shows the empty view with retry and
 * keeps pulling off. Rows are prepended after a pull from the top and appended otherwise.
 */
package net.renretix.joke.ui.home;

import android.widget.Toast;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.listener.FindListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

import net.renretix.joke.R;
import net.renretix.joke.data.Pic;
import net.renretix.joke.ui.widget.EmptyViewHelper;

class PicQueryListener extends FindListener<Pic>{
	final ContentListFragment fragment;

	PicQueryListener(ContentListFragment f) {
		fragment=f;
	}

	@Override
	public void onSuccess(List<Pic> pics) {
		fragment.listView.onRefreshComplete();
		fragment.listView.setMode(Mode.BOTH);
		
		if(pics.size()==0){
			if(fragment.refreshDirection==ContentListFragment.DIRECTION_NEWER){
				Toast.makeText(fragment.context, R.string.tip_no_more_new_content, Toast.LENGTH_SHORT).show();
			}else if(fragment.refreshDirection==ContentListFragment.DIRECTION_OLDER){
				Toast.makeText(fragment.context, R.string.tip_no_more_old_content, Toast.LENGTH_SHORT).show();
			}else if(fragment.refreshDirection==ContentListFragment.DIRECTION_NONE){
				fragment.listView.setMode(Mode.DISABLED);
				EmptyViewHelper.showEmptyViewWithRetry(fragment.emptyView, R.string.tip_listemptyview_nodata_main
						, R.string.tip_listemptyview_nodata_sub, fragment.retryClickListener);
			}
		}else{
			// The first rows fill the list in server order, with the newest first.
			if(fragment.items.size()==0){
				for(BmobObject o:pics){
					fragment.items.add(o);
				}
			}else{
				// Ascending NEWER rows each go to index 0. Example: [B,A] plus [C,D] gives
				// [D,C,B,A].
				if(fragment.refreshDirection==ContentListFragment.DIRECTION_NEWER){
					for(BmobObject o:pics){
						fragment.items.add(0, o);
					}
				}else{
					for(BmobObject o:pics){
						fragment.items.add(o);
					}
				}
			}
			
			fragment.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onError(int code, String msg) {
		fragment.listView.onRefreshComplete();
		fragment.listView.setMode(Mode.BOTH);
		// After a pull the existing rows stay and only a toast appears. A first load instead shows
		// the error text in the empty view.
		if(fragment.refreshDirection==ContentListFragment.DIRECTION_NEWER||fragment.refreshDirection==ContentListFragment.DIRECTION_OLDER){
			Toast.makeText(fragment.context, R.string.error_server, Toast.LENGTH_SHORT).show();
		}else if(fragment.refreshDirection==ContentListFragment.DIRECTION_NONE){
			fragment.listView.setMode(Mode.DISABLED);
			EmptyViewHelper.showEmptyViewWithRetry(fragment.emptyView, R.string.tip_listemptyview_error_main
					, R.string.tip_listemptyview_error_sub, fragment.retryClickListener);
		}
	}		
}
