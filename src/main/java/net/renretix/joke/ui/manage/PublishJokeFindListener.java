/*
 * Hands the jokes found by a query straight to manage.publishJokes, or shows a publish-error toast
 * on the Manage context when the query fails.
 */
package net.renretix.joke.ui.manage;

import android.widget.Toast;

import cn.bmob.v3.listener.FindListener;

import java.util.List;

import net.renretix.joke.data.Joke;

class PublishJokeFindListener extends FindListener<Joke> {

	final Manage manage;

	/**
	 * constructor
	 * @param manage Manage
	 */
	PublishJokeFindListener(Manage manage) {
		super();
		this.manage = manage;
	}
	
	/**
	 * 查询成功
	 */
	@Override
	public void onSuccess(List<Joke> joke) {
		// An empty list is passed on as well.
		manage.publishJokes(joke);
	}
	
	/**
	 * 查询出错
	 */
	@Override
	public void onError(int code, String msg) {
		Toast.makeText(manage.context, "发布笑话出错了", Toast.LENGTH_SHORT).show();
	}
}
