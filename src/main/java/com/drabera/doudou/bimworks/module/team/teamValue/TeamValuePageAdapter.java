/*
 * Turns a list of image URLs into pager pages, one TeamImageFragment per URL. There are zero pages
 * until setUrls supplies a list.
 */
package com.drabera.doudou.bimworks.module.team.teamValue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TeamValuePageAdapter extends FragmentPagerAdapter {

    private List<String> urls;

    public TeamValuePageAdapter(FragmentManager fm) {
        super(fm);

    }

    public void setUrls(List<String> urls) {
        // The list is stored by reference. notifyDataSetChanged makes the pager query getCount
        // again.
        this.urls = urls;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows nothing before data arrives.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The pager requests only positions below getCount, so urls is non-null here.
        return TeamImageFragment.newInstance(urls.get(position));
    }
}
