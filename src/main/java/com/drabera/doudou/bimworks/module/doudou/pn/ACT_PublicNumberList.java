/*
 * Hosts FRA_PublicNumberList for a list of public numbers given in the intent and opens the info
 * screen for a chosen item. The list mode picks which paging request onLoadMore sends. Later pages
 * arrive as "EVENT_MORE" and are appended. onCreate must set listFragment before onResume hands it
 * the list from the intent.
 */
package com.drabera.doudou.bimworks.module.doudou.pn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.PublicNumberActions;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberBean;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.events.PublicNumberEvent;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.util.List;

import org.parceler.Parcels;
import org.simple.eventbus.Subscriber;

/**
 * 公众号列表界面
 */

public class ACT_PublicNumberList extends BaseActivity implements FRA_PublicNumberList.ListCallback {

    /**
     * The mode is stored by name and parsed back with Mode.valueOf, and the list travels wrapped
     * by Parceler.
     */
    public static void start(@NonNull Context context, @NonNull String title, @NonNull List<PublicNumberBean> list, @NonNull Mode mode) {
        Intent intent = new Intent(context, ACT_PublicNumberList.class);
        intent.putExtra("KEY_TITLE", title);
        intent.putExtra("KEY_LIST", Parcels.wrap(list));
        intent.putExtra("KEY_MODE", mode.name());
        context.startActivity(intent);
    }

    /**
     * NONE has no case in onLoadMore, so that mode never requests more pages.
     */
    enum Mode {
        NONE,
        LATEST,
        HOTTEST,
        RECOMMEND
    }

    private FRA_PublicNumberList listFragment;
    private Mode listMode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PublicNumberActions.flux(this);
        // Setup runs on every creation; the fragment is added only on first creation.
        setContentView(R.layout.ui_pn_common);
        Intent intent = getIntent();
        if (intent != null) {
            setupToolbar(intent.getStringExtra("KEY_TITLE"));
            // Mode.valueOf throws IllegalArgumentException for an unknown name and
            // NullPointerException when the extra is absent.
            listMode = Mode.valueOf(intent.getStringExtra("KEY_MODE"));
            if(intent.hasExtra("KEY_LIST")) {
                // On recreation the FragmentManager has already restored the fragment, so it is
                // looked up rather than added a second time.
                if(savedInstanceState == null) {
                    listFragment = FRA_PublicNumberList.newInstance(false);
                    getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, listFragment).commit();
                } else {
                    listFragment = (FRA_PublicNumberList) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent != null) {
            // Runs on every resume, including a return from the info screen, and passes the
            // intent's original list to replaceData.
            List<PublicNumberBean> list = Parcels.unwrap(intent.getParcelableExtra("KEY_LIST"));
            listFragment.replaceData(list);
        } else {
            finish();
        }
    }

    private void setupToolbar(String title) {
        ToolbarUI toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setupBackButton(this);
        toolbar.setTitle(title);
    }

    @Override
    public void onLoadMore(int page, int pageSize) {
        switch (listMode) {
            case LATEST: {
                PublicNumberActions.loadLatest(page, pageSize);
                break;
            }
            case HOTTEST: {
                PublicNumberActions.loadHottest(page, pageSize);
                break;
            }
            case RECOMMEND: {
                PublicNumberActions.loadRecommend(page, pageSize);
                break;
            }
        }
    }

    @Override
    public void onPublicNumberSelected(PublicNumberBean publicNumberBean) {
        ACT_PublicNumberInfo.start(this, publicNumberBean);
    }

    @Subscriber(tag = "EVENT_MORE")
    public void onPublicNumberMoreEvent(PublicNumberEvent event) {
        // Appends every EVENT_MORE list, whichever mode or screen asked for it.
        listFragment.appendData(event.getList());
    }
}
