/*
 * Shows a pull-to-refresh list of recommended teams with a trailing "more" row, and lets the user
 * open a team, open the full discovery list or like a team. The activity creates
 * DiscoveryTeamPresenter, which loads teams and posts likes, and gets results back through the
 * view callbacks; list rows report taps back through the adapter's listener. Like results, whether
 * from the presenter or from a TeamLikeEvent on the event bus, go to adapter.updateThumb, which
 * edits the matching row in place. The refresh spinner is started by onRefresh or hideLoading and
 * stopped by showTeams or refresh.
 */
package com.drabera.doudou.bimworks.module.discoveryteam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.event.TeamLikeEvent;
import com.drabera.doudou.bimworks.module.discoveryteam.more.DiscoveryMoreActivity;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.team.data.ThumbData;
import com.drabera.doudou.bimworks.module.team.ui.TeamActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 发现群组
 */
public class DiscoveryActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        DiscoveryTeamAdapter.RcItemClickListener,
        DiscoveryTeamContract.View {
    /**
     * Holds the team rows plus one trailing "more" row; hideLoading also reads its item count to
     * tell whether any teams are loaded yet.
     */
    private DiscoveryTeamAdapter adapter;
    private LinearLayoutManager layoutManager;
    private DiscoveryTeamPresenter presenter;

    @BindView(R.id.tv_toolbar_title)
    TextView mTitle;
    @BindView(R.id.iv_toolbar_back)
    ImageView mBack;
    @BindView(R.id.discovery_rf)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_group_view)
    RecyclerView mGroupRecyclerView;
    @BindView(R.id.tv_toolbar_right)
    TextView mMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_group);
        // The bound fields are used by setupViews, so binding must come first.
        ButterKnife.bind(this);
        registerEventBus();
        setupViews();
        // Runs last because loading starts at once, and its callbacks use the adapter and refresh
        // layout that setupViews creates.
        initPresenter();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DiscoveryActivity.class);
        context.startActivity(intent);
    }

    private void setupViews() {
        mTitle.setText(getString(R.string.discovery_team));
        mMore.setText(getString(R.string.more));
        mBack.setVisibility(View.VISIBLE);
        mMore.setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(this);
        mGroupRecyclerView.setLayoutManager(layoutManager);
        adapter = new DiscoveryTeamAdapter(this);
        mGroupRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        bindClicks(mMore, mBack);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mRefreshLayout.setOnRefreshListener(this);
        ((SimpleItemAnimator) mGroupRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void initPresenter() {
        presenter = new DiscoveryTeamPresenter(this);
        presenter.loadTeams();
    }

    @Override
    public void showTeams(List<Team> teams) {
        // Stops a spinner started by pull-to-refresh or by hideLoading before the rows are
        // replaced.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        adapter.setTeams(teams);
    }

    @Override
    public void showThumb(ThumbData thumb) {
        adapter.updateThumb(thumb);
    }

    /**
     * Applies like changes broadcast as TeamLikeEvent the same way as presenter results;
     * updateThumb ignores teams that are not in this list.
     */
    @Subscribe
    public void onThumb(TeamLikeEvent event) {
        adapter.updateThumb(event.thumb);
    }

    @Override
    public void showThumbError(String msg, String teamId) {
        Team team = adapter.findTeam(teamId);
        if (team != null) {
            boolean mThumb = TextUtils.equals("UP", team.getThumb());
        }
    }

    @Override
    public void onItemClick(View view, int position, Team team) {
        TeamActivity.startTeamInfo(this, team.getId());
    }

    @Override
    public void openMore() {
        DiscoveryMoreActivity.start(this);
    }

    @Override
    public void onAttenClick(Team team) {
        // The row is not changed here; the result comes back through showThumb or showThumbError.
        presenter.likeTeam(team.getId());
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        // Same destination as openMore, which the adapter calls from the last row.
        if (view == mMore) DiscoveryMoreActivity.start(this);
        else if (view == mBack) finish();
    }

    @Override
    public void hideLoading() {
        // A count of 1 or less means only the "more" row is present (0 teams give 1), so the
        // spinner is shown; with teams already listed it is left as is.
        if (adapter.getItemCount() <= 1) {
            mRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void refresh() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // The spinner is set on explicitly, then cleared by showTeams or refresh when the load
        // ends.
        mRefreshLayout.setRefreshing(true);
        presenter.loadTeams();
    }
}
