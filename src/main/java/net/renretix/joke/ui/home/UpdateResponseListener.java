/*
 * Reports the result of the update check started by MeUpdateClickListener. The status code picks
 * the action: the update dialog when an update exists, otherwise a short toast. Any status outside
 * 0 to 3 does nothing. The fragment's context is reached through the click listener that created
 * this one.
 */
package net.renretix.joke.ui.home;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResponseListener implements UmengUpdateListener  {

    final MeUpdateClickListener clickListener;
    UpdateResponseListener(MeUpdateClickListener clickListener){
        this.clickListener = clickListener;
        
    }
    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse response) {
        switch (updateStatus) {
        // 有更新
        case 0:
            // The response from this callback is passed to the dialog that offers the update.
            UmengUpdateAgent.showUpdateDialog(clickListener.meFragment.context, response);
        break;
        // 无更新
        case 1:
            // The toast texts here are written inline rather than taken from string resources.
            Toast.makeText(clickListener.meFragment.context, "没有更新", Toast.LENGTH_SHORT).show();
        break;
        // none WiFi
        case 2:
            Toast.makeText(clickListener.meFragment.context, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
        break;
        // 超时
        case 3:
            Toast.makeText(clickListener.meFragment.context, "超时", Toast.LENGTH_SHORT).show();
        break;
        }
        
    }

}
