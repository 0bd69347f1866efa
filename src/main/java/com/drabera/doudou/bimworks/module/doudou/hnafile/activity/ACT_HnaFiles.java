/*
 * Builds a tabbed pager of file lists with one FRA_HnaFiles per file organization, skipping those
 * whose type is "care" in any letter case. loadData fills fileOrgs from the FileInfoManager cache
 * when it holds any entry, and otherwise fetches them through FileRequsetUtils behind a loading
 * dialog. Both paths end in setupPages, which rebuilds the fragments, the adapter contents and the
 * tab labels. An EventBus subscriber, registered in initViews and unregistered in onDestroy,
 * forwards "setFileRead" payloads to every page. Returning from ACT_FocusOrg with RESULT_OK
 * refetches the organizations and selects the one whose id came back.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.hnafile.adapter.FileFragmentAdapter;
import com.drabera.doudou.bimworks.module.doudou.hnafile.db.FileInfoManager;
import com.drabera.doudou.bimworks.module.doudou.hnafile.fragment.FRA_Catalog;
import com.drabera.doudou.bimworks.module.doudou.hnafile.fragment.FRA_HnaFiles;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileOrg;
import com.drabera.doudou.bimworks.module.doudou.hnafile.utils.FileRequsetUtils;
import com.drabera.doudou.bimworks.module.doudou.hnafile.utils.FileSetting;
import com.drabera.doudou.bimworks.module.doudou.hnafile.utils.UnReadCountUtil;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.EventNotifyBean;
import com.drabera.doudou.bimworks.module.doudou.utils.DialogUtil;
import com.drabera.doudou.bimworks.module.doudou.widget.highlight.HighLight;
import com.drabera.doudou.bimworks.module.doudou.widget.highlight.position.OnBottomPosCallback;
import com.drabera.doudou.bimworks.module.doudou.widget.highlight.shape.CircleLightShape;
import com.drabera.doudou.bimworks.module.doudou.widget.highlight.shape.RectLightShape;
import com.drabera.doudou.bimworks.util.DensityUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * file list
 */
public class ACT_HnaFiles extends ACT_Base {
    private ToolbarUI toolbar;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.image_add_special_org)
    ImageView image_add_special_org;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    private FRA_Catalog catalogFragment;

    private FileFragmentAdapter pagerAdapter;

    /**
     * Organizations shown as pages, in tab order: index i here is page i in fragments and tab i in
     * tab_layout.
     */
    private List<FileOrg> fileOrgs;
    /**
     * setupPages clears and refills this list in place and then only notifies the existing
     * adapter, so the list object passed to the adapter stays the same.
     */
    private List<Fragment> fragments;
    /**
     * Set from ACT_FocusOrg's result; setupPages moves the pager to the first organization whose
     * id equals it.
     */
    private String selectedOrgId = "";

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy; the subscriber uses ThreadMode.MAIN, so
        // it may touch the fragments directly.
        EventBus.getDefault().register(this);

        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setupBackButton(this);
        toolbar.setTitle(getString(R.string.file_name));
        toolbar.setRightImageResource(R.drawable.ic_menu_search);
        tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
        toolbar.setRightPadding(R.dimen.dimen_8);
    }


    @Override
    protected void loadData() {
        UnReadCountUtil.setFileRead(this, "File");

        fileOrgs = new ArrayList<>();
        fragments = new ArrayList<>();
        // The cache wins whenever it has any entry, even if every cached org is "care" and gets
        // filtered out, in which case no pages appear and no fetch is made.
        if (!loadCachedFileOrgs()) {
            loadFileOrgs();
        } else {
            setupPages();
        }

        if (catalogFragment == null) {
            catalogFragment = new FRA_Catalog();
        }
    }

    /**
     * Network path, used on a cache miss and after ACT_FocusOrg. On success fileOrgs is replaced,
     * not appended to, before pages are rebuilt. On empty the loading dialog closes, an error
     * toast shows and existing pages stay as they were.
     */
    private void loadFileOrgs() {
        DialogUtil.showLoadingOnUi(this, "", false);
        FileRequsetUtils.loadFileTypes(this, new FileRequsetUtils.OnGetTypeListener() {
            @Override
            public void onSuccess(List<FileOrg> orgs) {
                fileOrgs.clear();
                for (int i = 0; i < orgs.size(); i++) {
                    FileOrg org = orgs.get(i);
                    // Each org's type must be non-null, since equalsIgnoreCase is called on it.
                    if (!org.getOrgType().equalsIgnoreCase("care")) {
                        fileOrgs.add(org);
                    }
                }

                setupPages();
                DialogUtil.dismissLoading();
            }

            @Override
            public void onEmpty() {
                DialogUtil.dismissLoading();
                ToastUtil.showShort(ACT_HnaFiles.this, getString(R.string.file_error));
            }
        });
    }

    /**
     * Appends to fileOrgs without clearing it, relying on loadData having just created a fresh
     * list. It returns true when the cache had any entry at all, whatever the filter kept.
     */
    private boolean loadCachedFileOrgs() {
        List<FileOrg> cachedOrgs = FileInfoManager.getFileOrgs();
        if (!cachedOrgs.isEmpty()) {
            for (int i = 0; i < cachedOrgs.size(); i++) {
                FileOrg org = cachedOrgs.get(i);
                if (!org.getOrgType().equalsIgnoreCase("care")) {
                    fileOrgs.add(org);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the "setFileRead" tag is handled. The payload's toString text goes unchanged to
     * markRead on each page that is an FRA_HnaFiles, and other fragments are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSetFileRead(EventNotifyBean bean) {
        if ("setFileRead".equals(bean.getTag())) {
            String orderIds = bean.getPayload().toString();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof FRA_HnaFiles) {
                    FRA_HnaFiles fraHnaFiles = (FRA_HnaFiles) fragment;
                    fraHnaFiles.markRead(orderIds);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Creates a new fragment for every org on each call. The adapter and tab listener are created
     * only once, and later calls just notify the adapter of the refilled list.
     */
    private void setupPages() {
        fragments.clear();
        for (int i = 0; i < fileOrgs.size(); i++) {
            FileOrg org = fileOrgs.get(i);
            FRA_HnaFiles files = new FRA_HnaFiles();
            files.setCurrentOrg(org);
            fragments.add(files);
        }

        if (pagerAdapter == null) {
            pagerAdapter = new FileFragmentAdapter(this, getSupportFragmentManager(), fragments);
            view_pager.setAdapter(pagerAdapter);

            tab_layout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        // The tag is the page index set in the loop below; a tab with no tag makes
                        // this cast throw, and the catch ignores it, leaving the pager where it
                        // was.
                        int pos = (int) tab.getTag();
                        view_pager.setCurrentItem(pos, true);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        } else {
            pagerAdapter.notifyDataSetChanged();
        }

        // setupWithViewPager recreates the tabs from the adapter's pages, so text and tags are set
        // after it. The loop reads fileOrgs by tab index, so there must be no more tabs than orgs:
        // for three orgs, tabs 0, 1 and 2 get tags 0, 1 and 2.
        tab_layout.setupWithViewPager(view_pager);
        for (int i = 0; i < tab_layout.getTabCount(); i++) {
            FileOrg org = fileOrgs.get(i);
            TabLayout.Tab tabAt = tab_layout.getTabAt(i);
            tabAt.setText(org.getOrgTypeName());
            tabAt.setTag(i);
        }

        // The first org whose id matches wins. With no match, the pager stays on its current page.
        for (int i = 0; i < fileOrgs.size(); i++) {
            String orgId = fileOrgs.get(i).getOrgId();
            if (orgId.equals(selectedOrgId)) {
                view_pager.setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    protected void bindEvents() {
        bindClicks(toolbar.getRightImageView(), image_add_special_org);
    }

    /**
     * The add button expects a result under request code 10, handled in onActivityResult; the
     * search icon starts ACT_FileSearch without expecting one.
     */
    @Override
    public void onViewClick(View v) {
        if (v == image_add_special_org) {
            startActivityForResult(new Intent(this, ACT_FocusOrg.class), 10);
        } else if (v == toolbar.getRightImageView()) {
            startActivity(new Intent(this, ACT_FileSearch.class));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ui_hna_files;
    }

    /**
     * Only RESULT_OK with request code 10 is acted on. The "str_org_pos" extra is stored as the
     * org id to select, and the list is refetched from the network, bypassing the cache.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                    selectedOrgId = data.getStringExtra("str_org_pos");
                    loadFileOrgs();
                    break;
            }
        }
    }

    /**
     * hasFocus is not checked, so the first focus change of either kind triggers it. The flag is
     * cleared before the guide shows, so it runs once until FileSetting's flag is set again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (FileSetting.isFirstStartFileList(this)) {
            FileSetting.setFirstStartFileList(this, false);
            showGuideHighlight();
        }
    }

    /**
     * Chains two highlights: the tab strip with a rectangle and its guide layout below it, then
     * the add button with a circle and its guide placed below with a 20 dp offset converted to
     * pixels.
     */
    private void showGuideHighlight() {
        HighLight mHightLight = new HighLight(this);
        mHightLight.addHighLight(tab_layout, R.layout.view_file_case_tab, new OnBottomPosCallback(), new RectLightShape())
                .addHighLight(image_add_special_org, R.layout.view_file_case_add,
                        new OnBottomPosCallback(DensityUtil.dip2px(this, 20.0F)), new CircleLightShape())
                .show();
    }
}
