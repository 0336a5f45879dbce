/*
 * Result listener for the avatar record update that AvatarUploadListener starts; it only writes a
 * debug log line for success or for failure and takes no further action.
 */
package net.renretix.joke.ui;

import android.util.Log;

import cn.bmob.v3.listener.UpdateListener;

class AvatarSyncListener extends UpdateListener {
	final AvatarUploadListener uploadListener;
	
	AvatarSyncListener(AvatarUploadListener uploadListener) {
		this.uploadListener = uploadListener;
	}

	@Override
	public void onSuccess() {
		Log.d("ICY", "change avatar sucess");
	}

	@Override
	public void onFailure(int code, String msg) {
		Log.d("ICY", "change avatar faild");
	}
}
