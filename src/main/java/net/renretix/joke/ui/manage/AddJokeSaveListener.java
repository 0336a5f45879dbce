/*
 * Drives the save loop of AddJoke3jy: each confirmed save logs page and index, advances jokeIndex
 * and calls saveOrNext, while a failure leaves the index alone and ends the loop.
 */
package net.renretix.joke.ui.manage;

import android.util.Log;

import cn.bmob.v3.listener.SaveListener;

class AddJokeSaveListener extends SaveListener {
	final AddJoke3jy owner;
	AddJokeSaveListener(AddJoke3jy owner){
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
