/*
 * Receives the results for the avatar file that Main.uploadAvatar sends from its fixed picture
 * path. The method taking a file name, URL and BmobFile writes that file's URL as the current
 * user's avatar and hands the outcome to AvatarSyncListener. The other two methods only log a
 * percentage or an error message.
 */
package net.renretix.joke.ui;

import android.util.Log;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;

import net.renretix.joke.data.MyUser;

class AvatarUploadListener implements com.bmob.a.a.m_2 {
	final Main main;

    AvatarUploadListener(Main main) {
		this.main = main;
	}

	@Override
    public void a(String fileName, String url, BmobFile file) {
    	Log.i("bmob", "文件上传成功：" + fileName + ",可访问的文件地址：" + file.getUrl());
        
        // A new MyUser is used rather than the current one, and only its avatar is set before
        // update is called with the current user's object id.
        MyUser newUser = new MyUser();
        newUser.setAvatar(file.getUrl());
        
        BmobUser curUser =  BmobUser.getCurrentUser(main);
		newUser.update(main, curUser.getObjectId(),
		new AvatarSyncListener(this));
    }
    
    @Override
    public void a(int percent) {
    	Log.i("bmob", "onProgress :" + percent);
    }
    
    @Override
    public void a(int status, String msg) {
        Log.i("bmob","文件上传失败："+msg);
    }
}
