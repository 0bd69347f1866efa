/*
 * Serves a fixed list of fragments to a ViewPager, with the page count equal to the list size and
 * each page the fragment at that index. getItemPosition only defers to FragmentPagerAdapter, so
 * existing pages keep their positions on notifyDataSetChanged.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class Me_LeaderFragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	public Me_LeaderFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}


}
