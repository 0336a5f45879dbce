/*
 * Opens the Manage screen from the Me page. MeFragment attaches this listener only when the user's
 * role is STATE_ON.
 */
package net.renretix.joke.ui.home;

import android.content.Intent;
import android.view.View;

import net.renretix.joke.ui.manage.Manage;

class ManageClickListener
implements View.OnClickListener {

    final MeFragment meFragment;
    
    ManageClickListener(MeFragment meFragment)
    {
        this.meFragment = meFragment ;
    }
    
    @Override
    public void onClick(View v) 
    {
		Intent i=new Intent();
		i.setClass(meFragment.getActivity(), Manage.class);
		meFragment.startActivity(i);
        
    }

}
