/*
 * Moves the Review pager to the page of the tapped tab label, with smooth scrolling.
 */
package net.renretix.joke.ui.manage;

import android.view.View;

import net.renretix.joke.R;

class ReviewTabClickListener implements View.OnClickListener{
	final Review owner;

	ReviewTabClickListener(Review owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Page indexes come from ContentListFragment's tab constants; a click on any other view id
		// does nothing.
		if(v.getId() ==R.id.tv_duanzi){
			owner.viewPager.setCurrentItem(ContentListFragment.JOKE_TAB, true);
		}else if(v.getId() == R.id.tv_pic){
			owner.viewPager.setCurrentItem(ContentListFragment.PIC_TAB, true);
		}else if(v.getId() == R.id.tv_essay){
			owner.viewPager.setCurrentItem(ContentListFragment.ESSAY_TAB, true);
		}
	}
}
