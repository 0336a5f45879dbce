/*
 * Opens the detail screen when a row on the essay tab is tapped; taps on the joke and picture tabs
 * do nothing. It passes the essay's object id under the key essayid to EssayDetail and plays a
 * bottom-in animation while the list stays in place.
 */
package net.renretix.joke.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import net.renretix.joke.R;
import net.renretix.joke.ui.EssayDetail;

class EssayItemClickListener implements AdapterView.OnItemClickListener {
	final ContentListFragment fragment;
	
	EssayItemClickListener(ContentListFragment f) {
		fragment=f;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Log.d("ICY","the position is:"+pos);
		// Example: with the header at position 0, a tap at pos 1 opens items[0].
		if(fragment.tabType==ContentListFragment.TAB_ESSAY){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// the list's header row shifts positions by one
			bundle.putString("essayid", fragment.items.get(pos-1).getObjectId());
			intent.putExtras(bundle);
			intent.setClass(fragment.context, EssayDetail.class);
			fragment.context.startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.bottom_in,R.anim.stay);
		}
	}
}
