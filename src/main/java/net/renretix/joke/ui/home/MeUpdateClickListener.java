/*
 * Starts a manual update check from the Me page. Auto popup is turned off and an
 * UpdateResponseListener is installed before the check, so that listener handles the result,
 * including showing the update dialog, using the fragment's context.
 */
package net.renretix.joke.ui.home;

import android.view.View;

import com.umeng.update.UmengUpdateAgent;

class MeUpdateClickListener
implements View.OnClickListener {

    final MeFragment meFragment;
    
    MeUpdateClickListener(MeFragment meFragment)
    {
        this.meFragment = meFragment ;
    }
    
    
    @Override
    public void onClick(View v) {
                // 不自动弹出dialog，由监听器回调中弹出

                UmengUpdateAgent.setUpdateAutoPopup(false);
                // The listener is set on the update agent as a whole, replacing any set before. It
                // must come before update() to receive this check's reply.
                UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this));
                UmengUpdateAgent.update(meFragment.context);
        
    }

}
