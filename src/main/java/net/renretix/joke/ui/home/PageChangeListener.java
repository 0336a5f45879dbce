/*
 * Logs an analytics event each time the home pager settles on a new page, with one event name for
 * each tab constant from ContentListFragment. The two scroll callbacks are required by the
 * interface and do nothing. A page that matches none of the three constants logs nothing.
 */
package net.renretix.joke.ui.home;

import android.support.v4.view.ViewPager;

import com.umeng.analytics.MobclickAgent;

class PageChangeListener implements ViewPager.OnPageChangeListener
{

    final HomeFragment homeFragment;
    
    PageChangeListener(HomeFragment homeFragment)
    {
        this.homeFragment = homeFragment ;
    }
    
    @Override
    public void onPageScrollStateChanged(int state)
    {
       
        
    }

    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
       
    
    }

    
    /**
     * Called through the page indicator that HomeFragment registered this on, whenever the
     * selected page changes, whether by swiping or by a tab click calling setCurrentItem.
     */
    @Override
    public void onPageSelected(int position)
    {
        if(position == ContentListFragment.TAB_JOKE){
            MobclickAgent.onEvent(homeFragment.getActivity(), "EventShowJoke");
        }else if (position == ContentListFragment.TAB_PIC) {
            MobclickAgent.onEvent(homeFragment.getActivity(), "EventShowPic");
        }else if (position == ContentListFragment.TAB_ESSAY) {
            MobclickAgent.onEvent(homeFragment.getActivity(), "EventShowEssay");
        }
        
    }
    
}
