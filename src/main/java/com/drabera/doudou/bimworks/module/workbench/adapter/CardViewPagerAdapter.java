/*
 * Pages through the caller's list of fragments: each position maps straight to the same list
 * index, and the count follows the list size.
 */
package com.drabera.doudou.bimworks.module.workbench.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CardViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * The list is stored, not copied, so changing it requires notifying the adapter.
     */
    private List<Fragment> fragments;

    public CardViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
