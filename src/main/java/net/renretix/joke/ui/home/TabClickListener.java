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
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.tv_duanzi){
			homeFragment.viewPager.setCurrentItem(0, true);
		}else if(v.getId()==R.id.tv_pic){
			homeFragment.viewPager.setCurrentItem(1, true);
		}else if(v.getId()==R.id.tv_essay){
			homeFragment.viewPager.setCurrentItem(2, true);
		}
	}

}
