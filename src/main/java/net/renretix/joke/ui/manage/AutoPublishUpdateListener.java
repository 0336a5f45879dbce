/*
 * Reports the outcome of a joke update started by AutoPublishService with a short toast on the
 * service's context, for success or for error; nothing else is changed.
 */
package net.renretix.joke.ui.manage;

import android.widget.Toast;

import cn.bmob.v3.listener.UpdateListener;

class AutoPublishUpdateListener extends UpdateListener {
	final AutoPublishService owner;
	AutoPublishUpdateListener(AutoPublishService owner){
		this.owner = owner;
	}
	@Override
	public void onSuccess() {
		Toast.makeText(owner.context, "发布笑话成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int code, String msg) {
		Toast.makeText(owner.context, "发布笑话出错了", Toast.LENGTH_SHORT).show();
	}

}
