/*
 * Hosts the public-number center screen inside one fragment, with a toolbar title and a search
 * button that opens SearchActivity. On creation it adds the fragment, or takes back the one the
 * fragment manager restored. It then pauses the actions' flux for this activity and calls
 * loadTopN. Events tagged "EVENT_LIST" are routed by their action string to the fragment's latest,
 * hottest or recommend lists.
 */
package com.drabera.doudou.bimworks.module.doudou.pn;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.PublicNumberActions;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.events.PublicNumberEvent;
import com.drabera.doudou.bimworks.module.doudou.pn.search.SearchActivity;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import org.simple.eventbus.Subscriber;

public class ACT_PublicNumberCenter extends BaseActivity {

    private ToolbarUI toolbar;
    private FRA_PublicNumberCenter fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_pn_common);
        setupToolbar();
        // Must run after setupToolbar, since it uses the toolbar created there.
        setupSearchButton();
        if (null == savedInstanceState) {
            fragment = new FRA_PublicNumberCenter();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_content, fragment).commit();
        } else {
            // Recreated activity: the fragment was restored by the fragment manager
            fragment = (FRA_PublicNumberCenter) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_content);
        }

        PublicNumberActions.flux(this).setPaused(true);
        PublicNumberActions.loadTopN();
    }

    private void setupToolbar() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setupBackButton(this);
        toolbar.setTitle(getString(R.string.pn_center));
        toolbar.setRightPadding(R.dimen.dimen_8);
    }

    private void setupSearchButton() {
        toolbar.setRightImageResource(R.drawable.ic_menu_search);
        View view = toolbar.getRightImageView();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The right margin is applied only when the view's layout params support margins;
        // otherwise the default spacing stays.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).rightMargin =
                    (int) getResources().getDimension(R.dimen.dimen_2);
            view.setLayoutParams(params);
        }
        view.setOnClickListener(v -> SearchActivity.start(this));
    }

    @Override
    public void onBackPressed() {
        // While the fragment is hidden, back presses are ignored and the activity stays open.
        if (!fragment.isHidden()) {
            super.onBackPressed();
        }
    }

    /**
     * Only events posted with the "EVENT_LIST" tag reach this method. Any action other than the
     * three below is ignored.
     */
    @Subscriber(tag = "EVENT_LIST")
    public void onPublicNumberListEvent(PublicNumberEvent event) {
        switch (event.getAction()) {
            case "ACTION_LOAD_LATEST":
                fragment.showLatest(event.getList());
                break;

            case "ACTION_LOAD_HOTTEST":
                fragment.showHottest(event.getList());
                break;

            case "ACTION_LOAD_RECOMMEND":
                fragment.showRecommend(event.getList());
                break;
        }
    }
}
