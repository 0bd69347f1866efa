/*
 * Shows the app market as three swipeable pages (featured, ranking and kind list) with a header
 * tab for each. Tab clicks and page swipes both go through selectTab, which updates currentTab and
 * calls refreshTabs; refreshTabs highlights the selected tab and moves the pager only when it is
 * not already on that page. The list order in loadData sets the indices 0, 1 and 2 shared by the
 * tabs and the pager positions.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.lightapp.adapter.Me_LeaderFragmentAdapter;
import com.drabera.doudou.bimworks.module.doudou.lightapp.fragment.FRA_AppJingPin;
import com.drabera.doudou.bimworks.module.doudou.lightapp.fragment.FRA_AppPaiHang;
import com.drabera.doudou.bimworks.module.doudou.lightapp.fragment.FRA_KindList;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.util.ArrayList;
import java.util.List;

public class ACT_AppMarKet extends ACT_Base implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewpager_appfragment)
    ViewPager viewpager_appfragment;//应用市场展示kind的viewpager载体
    @BindView(R.id.textview_fenleiapp)
    TextView textview_fenleiapp;
    @BindView(R.id.layout_fenleiapp)
    View layout_fenleiapp;
    @BindView(R.id.textview_jingpinapp)
    TextView textview_jingpinapp;
    @BindView(R.id.layout_jingpinapp)
    View layout_jingpinapp;
    @BindView(R.id.layout_paihangapp)
    View layout_paihangapp;
    @BindView(R.id.textview_paihangapp)
    TextView textview_paihangapp;

    private FRA_AppJingPin jingPinFragment;//精品app展示的fragment
    private FRA_AppPaiHang paiHangFragment;//排行榜app的展示fragment
    private FRA_KindList kindFragment;//App市场展示kind的fragment
    private Me_LeaderFragmentAdapter pagerAdapter;

    private ToolbarUI toolbar;

    /**
     * Index of the highlighted tab; 0, 1 and 2 match the fragment order added in loadData.
     */
    private int currentTab = 0;
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.ui_act_appmarket;
    }

    @Override
    protected void bindEvents() {
    }

    @Override
    protected void initViews() {
        //初始化Titlebar
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setupBackButton(this);
        toolbar.setTitle(getString(R.string.lightapp_market));


        bindClicks(layout_jingpinapp, layout_paihangapp, layout_fenleiapp);

    }

    @Override
    protected void loadData() {

        jingPinFragment = new FRA_AppJingPin();
        paiHangFragment = new FRA_AppPaiHang();
        kindFragment = new FRA_KindList();
        fragments.add(jingPinFragment);
        fragments.add(paiHangFragment);
        fragments.add(kindFragment);
        // With a limit equal to the page count (3) all three fragments stay alive, so switching
        // tabs does not recreate them.
        viewpager_appfragment.setOffscreenPageLimit(fragments.size());
        pagerAdapter = new Me_LeaderFragmentAdapter(getSupportFragmentManager(), fragments);

        viewpager_appfragment.setAdapter(pagerAdapter);
        viewpager_appfragment.setOnPageChangeListener(this);


        // currentTab is still 0 and the pager starts on page 0, so this only applies the initial
        // highlight.
        refreshTabs();
    }

    /**
     * The equality check ends the cycle: a tab click moves the pager, the pager then reports
     * onPageSelected with the same index, and selectTab returns without redrawing.
     */
    private void selectTab(int selectTab) {
        if (currentTab != selectTab) {
            currentTab = selectTab;
            refreshTabs();
        }
    }

    /**
     * Any value other than 0 or 1 takes the last branch and selects the kind tab. Each branch
     * checks the pager's current item first, so a swipe that has already moved the pager does not
     * cause a second setCurrentItem.
     */
    private void refreshTabs() {
        if (currentTab == 0) {
            layout_jingpinapp.setBackgroundResource(R.drawable.newfriend_head_item_selected_bg);
            layout_paihangapp.setBackgroundResource(R.drawable.bg_listview_none);
            layout_fenleiapp.setBackgroundResource(R.drawable.bg_listview_none);
            textview_jingpinapp.setTextColor(getResources().getColor(R.color.newfriend_head_item_selected_color));
            textview_paihangapp.setTextColor(getResources().getColor(R.color.content_color_grey));
            textview_fenleiapp.setTextColor(getResources().getColor(R.color.content_color_grey));
            if (viewpager_appfragment.getCurrentItem() != 0) {
                viewpager_appfragment.setCurrentItem(0);// 防止循环渲染
            }
        } else if (currentTab == 1) {
            layout_paihangapp.setBackgroundResource(R.drawable.newfriend_head_item_selected_bg);
            layout_jingpinapp.setBackgroundResource(R.drawable.bg_listview_none);
            layout_fenleiapp.setBackgroundResource(R.drawable.bg_listview_none);
            textview_paihangapp.setTextColor(getResources().getColor(R.color.newfriend_head_item_selected_color));
            textview_jingpinapp.setTextColor(getResources().getColor(R.color.content_color_grey));
            textview_fenleiapp.setTextColor(getResources().getColor(R.color.content_color_grey));
            if (viewpager_appfragment.getCurrentItem() != 1) {
                viewpager_appfragment.setCurrentItem(1);// 防止循环渲染
            }
        } else {
            layout_fenleiapp.setBackgroundResource(R.drawable.newfriend_head_item_selected_bg);
            layout_paihangapp.setBackgroundResource(R.drawable.bg_listview_none);
            layout_jingpinapp.setBackgroundResource(R.drawable.bg_listview_none);
            textview_fenleiapp.setTextColor(getResources().getColor(R.color.newfriend_head_item_selected_color));
            textview_paihangapp.setTextColor(getResources().getColor(R.color.content_color_grey));
            textview_jingpinapp.setTextColor(getResources().getColor(R.color.content_color_grey));
            if (viewpager_appfragment.getCurrentItem() != 2) {
                viewpager_appfragment.setCurrentItem(2);// 防止循环渲染
            }
        }
    }

    @Override
    public void onViewClick(View v) {

        if (v == layout_jingpinapp) {
            selectTab(0);
        } else if (v == layout_paihangapp) {
            selectTab(1);
        } else if (v == layout_fenleiapp) {
            selectTab(2);
        }
    }

    /**
     * Positions other than 0, 1 or 2 are ignored; with three pages no other position occurs.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            selectTab(0);
        } else if (position == 1) {
            selectTab(1);
        } else if (position == 2) {
            selectTab(2);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
