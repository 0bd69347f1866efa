/*
 * Shows a paged, pull-to-refresh list of meeting rooms, and tapping a room opens
 * MeetRecordActivity for it. Rooms arrive ten at a time from MeetRoomPresenter. loadPage turns a
 * 1-based page number into an offset, and the presenter answers through showRooms or showError.
 * The loading flag keeps one request in flight, and refreshing decides whether results replace or
 * extend the list. The scroll listener's load-more is switched off through hideLoading while a
 * request runs and back on through refresh after it.
 */
package com.drabera.doudou.bimworks.module.meet.meetRoom;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.meet.data.MeetRoom;
import com.drabera.doudou.bimworks.module.meet.meetRecord.MeetRecordActivity;
import com.drabera.doudou.bimworks.widget.EndlessRecyclerViewScrollListener;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.hnaresearch.BaseFragment;

import java.util.List;

public class MeetRoomFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        MeetRoomContract.View, OnItemClickListener {


    @BindView(R.id.swipe_refresh_order_meet)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.record_recyclerview)
    RecyclerView mDataList;

    @BindView(R.id.record_null)
    LinearLayout mDataNull;

    private MeetRoomPresenter presenter;

    private MeetRoomAdapter adapter;
    private ScrollListener scrollListener;

    /**
     * True while the current request is for page 1, so showRooms replaces the list and may show
     * the empty view.
     */
    private boolean refreshing = false;
    /**
     * Set by loadPage and cleared by showRooms or showError; while true, further page requests are
     * ignored.
     */
    private boolean loading = false;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_meet_room;
    }

    /**
     * The spinner is shown only when nothing is listed yet, so coming back to a filled list
     * reloads without it.
     */
    private void refreshOnResume() {
        if (adapter.getItemCount() == 0) {
            swipeRefreshLayout.setRefreshing(true);
        }

        reload();
    }

    /**
     * Resets the scroll listener's page count before asking for page 1 again, so later scrolling
     * continues from page 2.
     */
    public void reload() {
        scrollListener.resetState();
        loadPage(1);
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshOnResume();
    }

    @Override
    public void onRefresh() {
        reload();
    }


    @Override
    protected void onRootViewReady(View rootView) {
        super.onRootViewReady(rootView);

        presenter = new MeetRoomPresenter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        adapter = new MeetRoomAdapter();
        adapter.setOnItemClickListener(this);

        mDataList.setLayoutManager(layoutManager);

        swipeRefreshLayout.setOnRefreshListener(this);

        scrollListener = new ScrollListener(layoutManager);
        // Pages start at 1 to match the offset math in loadPage.
        scrollListener.setStartPageIndex(1);
        scrollListener.resetState();
        scrollListener.setLoadMoreEnabled(true);
        mDataList.addOnScrollListener(scrollListener);
        mDataList.setAdapter(adapter);
    }

    @Override
    public void hideLoading() {
        scrollListener.setLoadMoreEnabled(false);
    }

    @Override
    public void refresh() {
        scrollListener.setLoadMoreEnabled(true);
    }

    @Override
    public void onItemClick(Object object, int position) {
        if (object instanceof MeetRoom) {
            MeetRecordActivity.start(getActivity(), (MeetRoom) object);
        }
    }

    @Override
    public void onItemLongClick(Object object, int position) {
    }

    @Override
    public void showRooms(List<MeetRoom> rooms) {
        swipeRefreshLayout.setRefreshing(false);
        // An empty later page leaves the current list as it is; only an empty page 1 switches to
        // the empty view.
        if (rooms != null && rooms.size() > 0) {
            mDataNull.setVisibility(View.GONE);
            mDataList.setVisibility(View.VISIBLE);

            if (refreshing) {
                adapter.setRooms(rooms);
            } else {
                adapter.appendRooms(rooms);
            }
        } else if (refreshing) {
            mDataNull.setVisibility(View.VISIBLE);
            mDataList.setVisibility(View.GONE);
        }

        loading = false;
    }

    @Override
    public void showError(String msg) {
        swipeRefreshLayout.setRefreshing(false);
        // The empty view replaces the list on any error, even when earlier pages were already
        // shown.
        mDataNull.setVisibility(View.VISIBLE);
        mDataList.setVisibility(View.GONE);
        loading = false;
    }

    public void loadPage(int page) {
        if (loading) {
            return;
        }
        loading = true;
        if (page == 1) {
            refreshing = true;
        } else {
            refreshing = false;
        }
        int limit = 10;
        // Example: page 3 gives offset 10 * 2 = 20, so rooms 21 to 30 are requested.
        int offset = limit * (page - 1);
        presenter.loadRooms(limit, offset);
    }

    private class ScrollListener extends EndlessRecyclerViewScrollListener {

        ScrollListener(LinearLayoutManager layoutManager) {
            super(layoutManager);
        }

        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            if (!loading) {
                loadPage(page);
            }
        }
    }

}
