/*
 * Turns a pull gesture into a page request for the current tab. A pull from the top sets
 * refreshDirection to NEWER and uses the first row, the newest, as the boundary. Any other pull
 * sets OLDER and uses the last row. The boundary's timeTag and object id go to the tab's query
 * method. refreshDirection is set before the query so that the result listener reads the right
 * value.
 */
package net.renretix.joke.ui.home;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

import net.renretix.joke.data.Essay;
import net.renretix.joke.data.Joke;
import net.renretix.joke.data.Pic;

class RefreshListener implements OnRefreshListener<ListView>{
	final ContentListFragment fragment;
	
	RefreshListener(ContentListFragment f) {
		fragment=f;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The pull header shows the current date and time, abbreviated, as the last update.
		String tag=null,idSign=null,label = DateUtils.formatDateTime(fragment.getActivity(),System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME 
                | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		
		if(refreshView.getCurrentMode()==Mode.PULL_FROM_START){
			fragment.refreshDirection=ContentListFragment.DIRECTION_NEWER;
			
			// With an empty list, tag and idSign stay null, so the query fetches the newest page.
			if(fragment.items.size()>0){
				if(fragment.tabType==ContentListFragment.TAB_JOKE){
					tag=((Joke)fragment.items.get(0)).getTimeTag();
				}
				else if(fragment.tabType==ContentListFragment.TAB_PIC){
					tag=((Pic)fragment.items.get(0)).getTimeTag();
				}
				else if(fragment.tabType==ContentListFragment.TAB_ESSAY){
					tag=((Essay)fragment.items.get(0)).getTimeTag();
				}
				idSign=fragment.items.get(0).getObjectId();
			}
		}else{
			fragment.refreshDirection=ContentListFragment.DIRECTION_OLDER;
			if(fragment.items.size()>0){
				if(fragment.tabType==ContentListFragment.TAB_JOKE){
					// Example: items [E,D,C] give C's timeTag, so only rows older than C are
					// requested and appended below it.
					tag=((Joke)fragment.items.get(fragment.items.size()-1)).getTimeTag();
				}
				else if(fragment.tabType==ContentListFragment.TAB_PIC){
					tag=((Pic)fragment.items.get(fragment.items.size()-1)).getTimeTag();
				}
				else if(fragment.tabType==ContentListFragment.TAB_ESSAY){
					tag=((Essay)fragment.items.get(fragment.items.size()-1)).getTimeTag();
				}
				
				idSign=fragment.items.get(fragment.items.size()-1).getObjectId();
			}
		}
		
		if(fragment.tabType==ContentListFragment.TAB_JOKE){
			fragment.queryJokes(tag, idSign, fragment.refreshDirection);
		}else if(fragment.tabType==ContentListFragment.TAB_PIC){
			fragment.queryPics(tag, idSign, fragment.refreshDirection);
		}else if(fragment.tabType==ContentListFragment.TAB_ESSAY){
			fragment.queryEssays(tag, idSign, fragment.refreshDirection);
		}
	}
}
