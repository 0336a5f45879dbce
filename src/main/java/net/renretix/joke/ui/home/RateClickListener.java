/*
 * Opens a market listing from the Me page's rate row, using an ACTION_VIEW intent on a market URI.
 */
package net.renretix.joke.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import net.renretix.joke.R;

class RateClickListener
implements View.OnClickListener {

    final MeFragment meFragment;
    
    RateClickListener(MeFragment meFragment)
    {
        this.meFragment = meFragment ;
    }
    
    @Override
    public void onClick(View v)
    {
        try{
            Uri uri = Uri
					.parse("market://details?id=com.example.todolist");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			// If no installed app handles market URIs, startActivity throws
			// ActivityNotFoundException, and the catch turns that into a short toast.
			meFragment.startActivity(it);
        }catch(Exception e)
        {
		    Toast.makeText(meFragment.context, R.string.tip_market_not_find, Toast.LENGTH_SHORT).show();
        }
    }

}
