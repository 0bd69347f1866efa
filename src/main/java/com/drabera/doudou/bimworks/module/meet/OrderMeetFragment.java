/*
 * Shows the meeting list through MeetMainPresenter, which calls back into the view methods below.
 * The presenter and adapter are built once the root view exists. Each resume and each pull reloads
 * the list, and the loading callbacks drive the swipe spinner. The delete and long-click callbacks
 * are left empty.
 */
package com.drabera.doudou.bimworks.module.meet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.detail.MeetDetailActivity;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.hnaresearch.BaseFragment;

import java.util.List;

/**
 * The booked-meetings tab of MeetRoomActivity: the same list as MeetMainActivity, reloaded on
 * resume and on pull.
 */
public class OrderMeetFragment extends BaseFragment implements MeetMainContract.View,
        SwipeRefreshLayout.OnRefreshListener, OnItemClickListener<MeetData> {

    @BindView(R.id.swipe_refresh_order_meet)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.record_recyclerview)
    RecyclerView mDataList;

    @BindView(R.id.record_null)
    LinearLayout mDataNull;

    private MeetMainPresenter presenter;
    private MeetMainAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_meet_room;
    }

    @Override
    protected void onRootViewReady(View rootView) {
        super.onRootViewReady(rootView);
        // The presenter must exist before onResume calls onRefresh.
        presenter = new MeetMainPresenter(this);
        adapter = new MeetMainAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        mDataList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDataList.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the tab becomes active again, for example after the detail screen
        // closes.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Uses the same fixed arguments on every call, so a pull repeats the same request rather
        // than loading more.
        presenter.loadMeetList(0, 20);
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void refresh() {
        // Only stops the spinner; the list itself arrives through showMeetList.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showMeetList(List<MeetData> meetList) {
        mDataNull.setVisibility(View.GONE);
        mDataList.setVisibility(View.VISIBLE);
        adapter.setMeetList(meetList);
    }

    @Override
    public void showListEmpty() {
        // The empty view appears only while the adapter holds nothing, so a previous list stays
        // visible when a reload comes back empty.
        if (adapter.getItemCount() == 0) {
            mDataNull.setVisibility(View.VISIBLE);
            mDataList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeleteSuccess() {
    }

    @Override
    public void onDeleteFailed() {
    }

    @Override
    public void onItemClick(MeetData meet, int position) {
        // Opens the detail screen for a result with request code 2.
        MeetDetailActivity.startFromFragmentForResult(this, meet, 2);
    }

    @Override
    public void onItemLongClick(MeetData meet, int position) {
    }
}
