/*
 * Feeds a ViewPager one ImageView per drawable id, in array order. All views are built up front in
 * the constructor and kept in pageViews. instantiateItem attaches the prebuilt view for a position
 * and returns that same view as the page key, so isViewFromObject can compare by identity.
 * destroyItem only detaches the view, so the same instance is reused when the page comes back.
 */
package com.drabera.doudou.bimworks.module.guide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<View> pageViews;

    public ViewPagerAdapter(Context context, int[] images){
        this.context = context;
        pageViews = new ArrayList<>();
        for (int i = 0; i < images.length; i ++) {
            pageViews.add(createPageView(context, images[i]));
        }
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pageViews.get(position);
        // The container is cast to ViewPager, so this adapter only works with a ViewPager host.
        ViewPager viewPager = (ViewPager)container;
        viewPager.addView(view);
        return pageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager viewPager = (ViewPager)container;
        viewPager.removeView(pageViews.get(position));
    }

    public View createPageView(Context context, int resId) {
        ImageView view = new ImageView(context);
        // FIT_XY stretches each image to the page bounds without keeping its aspect ratio.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageResource(resId);
        return view;
    }
}
