/*
 * Serves a list of fragments as pages of a ViewPager by position. As a FragmentStatePagerAdapter
 * it may destroy the fragments of off-screen pages and keep only their saved state.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 文件滚动适配器
 */
public class FileFragmentAdapter extends FragmentStatePagerAdapter {

    private Context context;
    /**fragment对象列表*/
    private List<Fragment> fragments;
    
    public FileFragmentAdapter(Context context, FragmentManager fm,
            List<Fragment> fragments) {
        
        super(fm);
        this.context = context;
        // The list is held by reference, not copied.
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
