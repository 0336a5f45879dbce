/*
 * Drives the save loop of AbsorbJokeMahua: each confirmed save logs the position, advances
 * jokeIndex and calls saveOrNext, while a failure advances nothing and stops the loop.
 */
package net.renretix.joke.ui.manage;

import android.util.Log;

import cn.bmob.v3.listener.SaveListener;

class AbsorbJokeSaveListener extends SaveListener {
	final AbsorbJokeMahua owner;
	AbsorbJokeSaveListener(AbsorbJokeMahua owner){
		this.owner = owner;
	}
	
	
	@Override
	public void onSuccess() {
		Log.i("ICY", "page:" + owner.page + ",index:" + owner.jokeIndex);
		owner.jokeIndex ++;
		owner.saveOrNext();
	}
	
	
	@Override
	public void onFailure(int code, String msg) {
		
	}
}
