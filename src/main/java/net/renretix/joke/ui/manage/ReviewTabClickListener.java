package net.renretix.joke.ui.manage;

import android.view.View;

import net.renretix.joke.R;

class ReviewTabClickListener implements View.OnClickListener{
	final Review view;

	ReviewTabClickListener(Review view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Tabs map to pages 0, 1 and 2 with a smooth scroll; other ids are ignored.
		if(v.getId() ==R.id.tv_duanzi){
			view.viewPager.setCurrentItem(0, true);
		}else if(v.getId() == R.id.tv_pic){
			view.viewPager.setCurrentItem(1, true);
		}else if(v.getId() == R.id.tv_essay){
			view.viewPager.setCurrentItem(2, true);
		}
	}
}
