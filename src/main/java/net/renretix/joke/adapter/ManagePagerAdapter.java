/*
 * Supplies the three management tabs. Each page is a new manage ContentListFragment whose
 * arguments carry its position under "tabposition", and each title comes from a fixed three-entry
 * array indexed by position.
 */
package net.renretix.joke.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import net.renretix.joke.ui.manage.ContentListFragment;

public class ManagePagerAdapter extends FragmentStatePagerAdapter {
	private final static String[] titles = new String[] { "段子", "趣图", "美文" };
	/**
	 * getCount returns this value; it must not exceed titles.length, or getPageTitle indexes past
	 * the array.
	 */
	private static int pageCount = 3;
	
	public ManagePagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	@Override
	public Fragment getItem(int position) {
		Bundle args = new Bundle();
		args.putInt("tabposition", position);
		return ContentListFragment.newInstance(args);
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
