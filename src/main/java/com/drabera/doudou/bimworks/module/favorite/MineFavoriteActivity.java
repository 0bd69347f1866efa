/*
 * Builds the favorites screen: a toolbar with a back arrow, a search row that opens
 * CollectionSearchActivity, and a FragmentTabHost whose two tabs both host FavoriteListFragment.
 * The back arrow and the search row are registered with bindClicks and handled in onViewClick.
 */
package com.drabera.doudou.bimworks.module.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.favorite.filenotice.FavoriteListFragment;
import com.drabera.doudou.bimworks.module.favorite.search.CollectionSearchActivity;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

/**
 * Favorites with a search box and two tabs, messages and files/notices. Each tab's tag is its
 * title, which FavoriteListFragment reads to pick what it lists.
 */
public class MineFavoriteActivity extends BaseActivity {

    ToolbarUI toolbar;

    View searchLayout;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MineFavoriteActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_favorite);
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setTitle(getString(R.string.collection_title_text));
        toolbar.setBackVisibility(View.VISIBLE);
        searchLayout = findViewById(R.id.ll_ss_text);
        bindClicks(toolbar.getBackImageView(), searchLayout);

        FragmentTabHost tabHost = findViewById(R.id.tab_host);
        // setup must run before any addTab; R.id.realcontent is the container that the tab
        // fragments are placed in.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realcontent);
        // Tab order follows this array: messages first, then files and notices. No arguments
        // bundle is passed, so the tag is the only thing that differs between the two fragments.
        for (int title : new int[]{R.string.message_collection, R.string.file_and_notice_clooection}) {
            String tag = getString(title);
            tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tag), FavoriteListFragment.class, null);
        }
    }

    @Override
    public void onViewClick(View v) {
        // Views are compared by identity, so these must be the same instances that were passed to
        // bindClicks.
        if (v == toolbar.getBackImageView()) {
            finish();
        } else if (v == searchLayout) {
            CollectionSearchActivity.start(this);
        }
    }
}
