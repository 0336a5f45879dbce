/*
 * Switches the home pager to the page for the clicked tab, with smooth scrolling. A view with any
 * other id is ignored.
 */
package net.renretix.joke.ui.home;

import android.view.View;

import net.renretix.joke.R;

class TabClickListener
implements View.OnClickListener {

    final HomeFragment homeFragment;
    
    TabClickListener(HomeFragment homeFragment)
    {
        this.homeFragment = homeFragment ;
    }
	
	/**
	 * Reads HomeFragment.viewPager directly. HomeFragment.setupViews assigns it before attaching
	 * this listener to the tabs.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.tv_duanzi){
			homeFragment.viewPager.setCurrentItem(ContentListFragment.TAB_JOKE, true);
		}else if(v.getId()==R.id.tv_pic){
			homeFragment.viewPager.setCurrentItem(ContentListFragment.TAB_PIC, true);
		}else if(v.getId()==R.id.tv_essay){
			homeFragment.viewPager.setCurrentItem(ContentListFragment.TAB_ESSAY, true);
		}
	}

}
