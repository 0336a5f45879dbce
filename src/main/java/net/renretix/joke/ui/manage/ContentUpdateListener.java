/*
 * Shows a review success or failure toast once a state update finishes; the row has already left
 * the list by then, whatever the outcome.
 */
package net.renretix.joke.ui.manage;

import android.widget.Toast;

import cn.bmob.v3.listener.UpdateListener;

class ContentUpdateListener extends UpdateListener{
	final ContentListFragment owner;
	ContentUpdateListener(ContentListFragment fragment){
		this.owner = fragment;
	}
	@Override
	public void onSuccess() {
		Toast.makeText(owner.context, "审核成功!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int code, String msg) {
		Toast.makeText(owner.context, "审核失败!", Toast.LENGTH_SHORT).show();
	}

}
