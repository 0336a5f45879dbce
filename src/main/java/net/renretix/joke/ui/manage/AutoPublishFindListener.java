/*
 * Receives the joke query made by AutoPublishService: found jokes go to
 * AutoPublishService.publishJokes with the service as owner, and a query error shows a
 * publish-error toast.
 */
package net.renretix.joke.ui.manage;

import android.widget.Toast;

import cn.bmob.v3.listener.FindListener;

import java.util.List;

import net.renretix.joke.data.Joke;

class AutoPublishFindListener extends FindListener<Joke> {
	final AutoPublishService owner;
	
	AutoPublishFindListener(AutoPublishService owner){
		this.owner = owner;
	}
	@Override
	public void onSuccess(List<Joke> object) {
		AutoPublishService.publishJokes(owner, object);
	}
	@Override
	public void onError(int code, String msg) {
		Toast.makeText(owner.context, "发布笑话出错了", Toast.LENGTH_SHORT).show();
	}

}
