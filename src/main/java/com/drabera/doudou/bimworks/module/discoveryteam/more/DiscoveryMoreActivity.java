/*
 * Shows a paged list of teams in a pull-to-refresh RecyclerView and opens a team's page when a row
 * is tapped. onCreate binds the views and makes the first request for page 1 with an empty keyword
 * through the presenter. It then wires up the toolbar, the adapter and an endless-scroll listener.
 * Scrolling near the end asks for the next page and appends it. A pull-to-refresh resets to page 1
 * and replaces the list. The presenter reports back through showTeams, hideLoading and refresh,
 * and the page counter is shared by the scroll listener and the refresh path.
 */
package com.drabera.doudou.bimworks.module.discoveryteam.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.discoveryteam.search.DiscoverySearchActivity;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.team.ui.TeamActivity;
import com.drabera.doudou.bimworks.widget.EndlessRecyclerViewScrollListener;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.util.List;

/**
 * 功能描述：发现更多Team
 */
public class DiscoveryMoreActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
        ,DiscoveryMoreAdapter.RcClickListener,DiscoveryMoreContract.View{

    @BindView(R.id.iv_toolbar_back)
    ImageView mBack;
    @BindView(R.id.discovery_sr)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.discovery_team_more_rc)
    RecyclerView mMoreRc;
    @BindView(R.id.vg_search_discovery_more)
    View mSearch;
    private LinearLayoutManager layoutManager;
    private DiscoveryMoreAdapter adapter;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Page number of the latest request, starting at 1. The scroll listener overwrites it and
     * onRefresh sets it back to 1.
     */
    private int page = 1;
    /**
     * Every request, first, refresh or load-more, asks for 10 teams.
     */
    private final int pageSize = 10;
    private ToolbarUI toolbar;
    private DiscoveryMorePresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_more);
        ButterKnife.bind(this);
        // initData runs before initViews, so the first request is already started before the
        // RecyclerView, refresh listener and scroll listener are set up.
        initData();
        initViews();
    }

    public void initViews() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setTitle(getString(R.string.discovery_team));
        toolbar.setDividerVisible(false);
        mBack.setVisibility(View.VISIBLE);
        bindClicks(mBack,mSearch);

        adapter = new DiscoveryMoreAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        mMoreRc.setLayoutManager(layoutManager);
        mMoreRc.setAdapter(adapter);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mRefreshLayout.setOnRefreshListener(this);
        // The listener supplies the page to load; it is stored in the shared field and requested
        // with isReset false, so the results are appended to the rows already shown.
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                DiscoveryMoreActivity.this.page = page;
                presenter.loadTeams("", DiscoveryMoreActivity.this.page, pageSize,false);
            }
        };
        // Seeds the listener with the same page 1 that initData already requested and clears its
        // counters before it is attached.
        scrollListener.setCurrentPage(page);
        scrollListener.resetState();
        mMoreRc.addOnScrollListener(scrollListener);
        adapter.setClickListener(this);
    }

    private void initData(){
        adapter = new DiscoveryMoreAdapter(this);
        presenter = new DiscoveryMorePresenter(this);
        presenter.loadTeams("", page, pageSize, true);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if(v==mBack){
            finish();
        }else if(v==mSearch){
            DiscoverySearchActivity.start(this);
        }
    }

    /**
     * Opens this screen from any context; no extras are passed.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, DiscoveryMoreActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onRefresh() {
        // Restarts paging: the field and the scroll listener both go back to page 1, and isReset
        // true makes the adapter drop the old rows instead of appending.
        page=1;
        mRefreshLayout.setRefreshing(true);
        scrollListener.setCurrentPage(page);
        scrollListener.resetState();
        presenter.loadTeams("", page, pageSize, true);
    }

    @Override
    public void showTeams(List<Team> teams, boolean isReset) {
        // Stops the pull-to-refresh spinner once a response arrives.
        if(mRefreshLayout.isRefreshing()){
            mRefreshLayout.setRefreshing(false);
        }
        adapter.addTeams(teams,isReset);
        // An empty load-more response means there are no further pages, so a last-page toast is
        // shown. An empty reset response shows nothing and leaves the list empty.
        if(teams.size() == 0&&!isReset){
            Toast.makeText(this,getString(R.string.last_page),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTeamClick(Team team) {
        TeamActivity.startTeamInfo(this,team.getId());
    }

    @Override
    public void hideLoading() {
        // Called by the presenter when a request is subscribed. It shows the loading indicator
        // only while no rows are shown, so the first load shows it but later page loads do not.
        if(adapter.getItemCount() <= 0){
            showLoading();
        }
    }

    @Override
    public void refresh() {
        // Called by the presenter when a request completes or fails; it dismisses the loading
        // indicator.
        dismissLoading();
    }
}
