/*
 * Serves both rows of the recommend page. The clicked view's id chooses which market listing to
 * open, and the link is opened with an ACTION_VIEW intent.
 */
package net.renretix.joke.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import net.renretix.joke.R;

class RecommendClickListener
implements View.OnClickListener
{

    final RecommendFragment recommendFragment;
    
    RecommendClickListener(RecommendFragment recommendFragment)
    {
        this.recommendFragment = recommendFragment ;
    }

    
    
    @Override
    public void onClick(View v)
    {
  
        String url="";
        // Any view other than lbt_fd falls through to the second listing, so this listener relies
        // on being attached only to these two rows.
        if(v.getId()==R.id.lbt_fd){
            url = "market://details?id=com.example.todolist";
        }else{
            url = "market://details?id=com.example.tomato";
        }
        try{
            Uri uri = Uri
					.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			// startActivity throws ActivityNotFoundException when no app handles market URIs. The
			// catch shows a short toast instead of letting the click crash the screen.
			recommendFragment.startActivity(it);
        }catch(Exception e)
        {
		    Toast.makeText(recommendFragment.getActivity(), R.string.tip_market_not_find, Toast.LENGTH_SHORT).show();
        }
        
        
    }

}
