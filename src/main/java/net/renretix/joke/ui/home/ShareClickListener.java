/*
 * Does not share anything itself. It broadcasts a local action_share intent, so a receiver
 * registered with LocalBroadcastManager can show the share screen. The bundle carries the tab
 * index as sharetype and the row's text after ContentFormatter as sharecontent. For pictures it
 * also carries the image URL as sharepic.
 */
package net.renretix.joke.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import net.renretix.joke.data.Joke;
import net.renretix.joke.data.Pic;
import net.renretix.joke.request.ContentFormatter;

class ShareClickListener implements View.OnClickListener{
	final ContentListFragment fragment;
	
	ShareClickListener(ContentListFragment f) {
		fragment=f;
	}

	@Override
	public void onClick(View v) {
		Log.i("ICY", "on share clicked"+System.currentTimeMillis());
		// The row index comes from the view's tag, as in LikeClickListener. On the essay tab only
		// sharetype is sent.
		Integer pos=(Integer)v.getTag();
		Intent intent=new Intent("action_share");
		Bundle bundle=new Bundle();
		bundle.putInt("sharetype", fragment.tabType);
		
		if(fragment.tabType==ContentListFragment.TAB_JOKE){
			MobclickAgent.onEvent(fragment.context, "ClickShareJoke");
			bundle.putString("sharecontent", ContentFormatter.format(((Joke)fragment.items.get(pos)).getContent()));
		}else if(fragment.tabType==ContentListFragment.TAB_PIC){
			MobclickAgent.onEvent(fragment.context, "ClickSharePic");
			Pic p=(Pic)fragment.items.get(pos);
			bundle.putString("sharecontent", ContentFormatter.format(p.getContent()));
			bundle.putString("sharepic", p.getPicUrl());
		}
		
		intent.putExtras(bundle);
		LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
	}
}
