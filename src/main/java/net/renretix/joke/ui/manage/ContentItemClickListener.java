/*
 * Opens the ReviewEssay screen for a tapped essay row, passing the essay's objectId under the key
 * essayid with a slide-in animation; taps on the joke and picture tabs do nothing.
 */
package net.renretix.joke.ui.manage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import net.renretix.joke.R;

class ContentItemClickListener implements AdapterView.OnItemClickListener {
	final ContentListFragment owner;
	ContentItemClickListener(ContentListFragment fragment){
		this.owner = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.d("ICY", "the position is:" + position);
		if(owner.tabPosition == ContentListFragment.ESSAY_TAB){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The code treats position as one past the item index, so the first item row arrives
			// as position 1 and reads items.get(0).
			bundle.putString("essayid", owner.items.get(position - 1).getObjectId());
			intent.putExtras(bundle);
			intent.setClass(owner.context, ReviewEssay.class);
			owner.context.startActivity(intent);
			owner.getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.stay);
		}
		
	}
}
