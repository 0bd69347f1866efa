/*
 * Shows a pull-to-refresh list of teams, with toolbar actions for going back and creating a team,
 * and a search bar. onCreate binds the views, registers for events, then builds the toolbar,
 * adapter and presenter. Each resume and each pull asks the presenter to load teams, and its
 * answer arrives in showTeams or showError, both of which stop the spinner. A SessionDeleteEvent
 * removes the matching entry, and tapping an item opens that team's session screen.
 */
package com.drabera.doudou.bimworks.module.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.event.SessionDeleteEvent;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.team.sider.TeamListAdapter;
import com.drabera.doudou.bimworks.module.team.teamCreate.TeamCreateActivity;
import com.drabera.doudou.bimworks.module.team.teamSearch.TeamSearchActivity;
import com.drabera.doudou.bimworks.module.team.ui.TeamActivity;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

/**
 * Serves as its own refresh listener, contract view and item click listener, so the adapter,
 * refresh layout and presenter all call back into this one object.
 */
public class TeamMainActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,TeamContract.View,OnItemClickListener{

    @BindView(R.id.team_mine_recycler_view)
    RecyclerView mTeamRecyclerView;

    @BindView(R.id.toolbar_divider)
    View divider;

    // top title bar
    @BindView(R.id.tv_toolbar_right)
    TextView mCreateView;
    @BindView(R.id.iv_toolbar_back)
    ImageView mBackView;
    @BindView(R.id.tv_toolbar_title)
    TextView mTitleView;

    @BindView(R.id.team_mine_empty_data_view)
    TextView mEmptyView;

    // search bar
    @BindView(R.id.team_mine_search_bar)
    LinearLayout mSearchView;

    @BindView(R.id.team_mine_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private TeamListAdapter adapter;
    private TeamContract.Presenter presenter;


    /**
     * The adapter's item is cast to Team, so any other item type throws ClassCastException here.
     */
    @Override
    public void onItemClick(Object item, int position) {
        openTeam((Team)item,position);
    }

    /**
     * A long press reaches onTeamChildClick. The position is passed on but not used.
     */
    @Override
    public void onItemLongClick(Object item, int position) {
        onTeamChildClick((Team) item,position);
    }

    /**
     * CLEAR_TOP clears any activities above an existing instance in the task rather than stacking
     * a second copy on top.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TeamMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_mine);
        // Binding must come before the init calls below, which all touch the bound fields.
        ButterKnife.bind(this);
        registerEventBus();

        initToolbar();
        initRecyclerView();
        initPresenter();
    }

    /**
     * Reloads on every resume, including the first one after onCreate, so teams created or changed
     * on other screens appear on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(presenter != null) {
            presenter.loadTeams();
        }
    }

    /**
     * Delivered on the main thread because it edits the adapter; the event's sessionId is handed
     * to removeTeam, and events arriving before the adapter exists are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionEvent(SessionDeleteEvent deleteEvent){
        if(adapter != null){
            adapter.removeTeam(deleteEvent.sessionId);
        }
    }

    private void initToolbar() {
        mBackView.setVisibility(View.VISIBLE);
        mTitleView.setText(getString(R.string.team_mine));
        mCreateView.setVisibility(View.VISIBLE);
        mCreateView.setText(getString(R.string.team_mine_create));
        divider.setVisibility(View.GONE);

        bindClicks(mBackView, mCreateView, mSearchView);
    }

    @Override
    public void onViewClick(android.view.View view) {
        super.onViewClick(view);
        if (view == mBackView) {
            finish();
        } else if (view == mCreateView) {
            CollectionApiUtil.reportEvent("click_con-teamcreate");
            Intent intent = new Intent(this,TeamCreateActivity.class);
            startActivity(intent);
        } else if (view == mSearchView) {
            // Search works on the teams already in the adapter rather than reloading them.
            Intent intent = new Intent(this,TeamSearchActivity.class);
            Bundle bundle = new Bundle();
            // The list travels wrapped by Parceler under the key allTeams inside a bundle stored
            // as intent_extra; the search screen must read both keys.
            bundle.putParcelable("allTeams",Parcels.wrap(adapter.getTeams()));
            intent.putExtra("intent_extra",bundle);
            startActivity(intent);
        }
    }

    private void initRecyclerView() {
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new TeamListAdapter();
        adapter.setOnItemClickListener(this);
        mTeamRecyclerView.setLayoutManager(layoutManager);
        mTeamRecyclerView.setAdapter(adapter);
    }

    private void initPresenter() {
        presenter = new TeamPresenter(this);
    }

    @Override
    public void hideLoading() {
        super.showLoading();
    }

    @Override
    public void refresh() {
        super.dismissLoading();
    }

    @Override
    public void showTeams(List<Team> teams) {
        // Stops the spinner only if a pull started it, then hands the list to the adapter.
        if(mRefreshLayout.isRefreshing()){
            mRefreshLayout.setRefreshing(false);
        }
        adapter.setTeams(teams);
    }

    @Override
    public void showError(String msg) {
        // Only ends the spinner, so the user can pull again to retry.
        if(mRefreshLayout.isRefreshing()){
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Sets the spinner explicitly before loading so showTeams and showError find it running
        // and switch it off.
        mRefreshLayout.setRefreshing(true);
        presenter.loadTeams();
    }

    public void openTeam(Team team, int position) {
        TeamActivity.startTeamSession(this,team);
    }

    public void onTeamChildClick(Team team, int position) {

    }
}
