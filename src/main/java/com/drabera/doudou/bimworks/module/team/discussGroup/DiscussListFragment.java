/*
 * Shows one team's discussion rooms in a list, in one of three modes taken from the arguments: all
 * rooms, joined only, or unjoined only. Loading starts only once the view exists and the fragment
 * is visible, and asks the presenter for joined and/or unjoined rooms. Results come back through
 * showRoomsOfType and are merged into the adapter according to the mode. Tapping a row either
 * joins the room through the presenter, which on success marks it joined and opens its chat, or
 * opens the chat at once. The search bar hands the current list to DiscussFindActivity.
 */
package com.drabera.doudou.bimworks.module.team.discussGroup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.team.discussfind.DiscussFindActivity;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.hnaresearch.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * A simple {@link Fragment} subclass.
 */
public class DiscussListFragment extends BaseFragment implements DiscussListAdapter.OnItemClickLitener, RoomListContract.View {


    @BindView(R.id.listView)
    RecyclerView mDiscussList;
    @BindView(R.id.ll_ss_text)
    LinearLayout searchEditText;
    @BindView(R.id.ll_empty_layout)
    LinearLayout emptyView;

    private Team team;
    private DiscussListAdapter adapter;
    private RoomListPresenter presenter;
    /**
     * 过滤类別
     */
    private int filterType = RoomListContract.FILTER_TYPE_ALL;
    /**
     * Together with visibleToUser, this gates loadData. The visibility hint can arrive before or
     * after onViewCreated, and whichever of the two comes second triggers the load.
     */
    private boolean viewCreated = false;
    private boolean visibleToUser = false;
    private long lastRequestTime = 0;

    public static DiscussListFragment newInstance(Bundle args) {
        DiscussListFragment fragment = new DiscussListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        initData();
        initViews();
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            loadData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discuss_list;
    }

    private void initData() {
        // A missing team or empty team id shows an error and finishes the host activity. The rest
        // of this method still runs, and loadData later refuses to load for such a team.
        team = Parcels.unwrap(getArguments().getParcelable("com.pactera.hnabim.module.team.ui.teamroomlist.team"));
        filterType = getArguments().getInt("com.pactera.hnabim.module.team.ui.discuss.filter.type");
        if (team == null || TextUtils.isEmpty(team.getId())) {
            ToastUtil.showShortRes(getContext(), R.string.team_detail_para_error);
            getActivity().finish();
        }
        presenter = new RoomListPresenter(this);
        // The adapter is created once and kept across view recreations, so rows already loaded
        // survive. In all-rooms mode, this lets the empty check in loadData skip a refetch.
        if (adapter == null) {
            adapter = new DiscussListAdapter(filterType);
        }
    }

    private void initViews() {
        bindClicks(new View[]{searchEditText});
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        adapter.setOnItemClickListener(this);
        mDiscussList.setLayoutManager(manager);
        mDiscussList.setAdapter(adapter);
    }

    private void loadData() {
        if (!visibleToUser || !viewCreated || team == null || TextUtils.isEmpty(team.getId())) {
            return;
        }
        // In all-rooms mode both lists are requested only while the adapter is empty, since each
        // response is appended; the team's own room is added right after the two requests. Joined
        // and unjoined modes refetch on every visible event, because their responses clear the
        // adapter first.
        switch (filterType) {
            case RoomListContract.FILTER_TYPE_ALL:
                if (adapter.getItemCount() == 0) {
                    presenter.loadRooms(team.getId(), true);
                    presenter.loadRooms(team.getId(), false);
                    addTeamRoom();
                }
                break;
            case RoomListContract.FILTER_TYPE_ISJOIN:
                presenter.loadRooms(team.getId(), false);
                break;
            case RoomListContract.FILTER_TYPE_UNJOIN:
                presenter.loadRooms(team.getId(), true);
                break;
        }
    }

    private void addTeamRoom() {
        List<Room> rooms = new ArrayList<>();
        // The team itself is wrapped as a room and marked joined, so a click on it opens its chat
        // instead of joining.
        Room room = IMHelper.toRoom(team);
        room.setUnJoin(false);
        rooms.add(0, room);
        adapter.addRooms(rooms);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewClick(View v) {
        if (v == searchEditText) {
            DiscussFindActivity.start(getContext(), adapter.getRooms(), filterType);
        }
    }

    @Override
    public void showRoomsOfType(List<Room> rooms, int type) {
        try {
            // Each incoming list is flagged by its type before it is added, and the adapter and
            // onItemClick read that flag. In all-rooms mode both result types are appended with
            // badges shown, while a list tagged FILTER_TYPE_ALL matches neither inner branch and
            // is not added. Joined mode replaces the rows and puts the team room back first; the
            // remaining mode replaces the rows with unjoined rooms.
            if (filterType == RoomListContract.FILTER_TYPE_ALL) {
                if (type == RoomListContract.FILTER_TYPE_UNJOIN) {
                    for (Room room : rooms) {
                        room.setUnJoin(true);
                    }
                    adapter.setShowJoin(true);
                    adapter.addRooms(rooms);
                } else if (type == RoomListContract.FILTER_TYPE_ISJOIN) {
                    for (Room room : rooms) {
                        room.setUnJoin(false);
                    }
                    adapter.setShowJoin(true);
                    adapter.addRooms(rooms);
                }

            } else if (filterType == RoomListContract.FILTER_TYPE_ISJOIN) {
                for (Room room : rooms) {
                    room.setUnJoin(false);
                }
                adapter.clearRooms();
                addTeamRoom();
                adapter.addRooms(rooms);
            } else {
                for (Room room : rooms) {
                    room.setUnJoin(true);
                }
                adapter.clearRooms();
                adapter.addRooms(rooms);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void showLoadError(String error, int where) {
        // where picks the message, and any value other than the three filter constants keeps the
        // generic one. The error text fills the chosen string's format argument.
        int resStr = R.string.team_discuss_info_get_fail;
        switch (where){
            case RoomListContract.FILTER_TYPE_ALL:
                resStr = R.string.team_discuss_all_info_get_fail;
                break;
            case RoomListContract.FILTER_TYPE_UNJOIN:
                resStr = R.string.team_discuss_unadd_info_get_fail;
                break;
            case RoomListContract.FILTER_TYPE_ISJOIN:
                resStr = R.string.team_discuss_isadd_info_get_fail;
                break;

        }
        try {
            ToastUtil.showShort(getContext(), getString(resStr, error));
        } catch (Exception e) {
        }
    }

    @Override
    public void onAddRoomSuccess(Room room) {
        dismissLoading();
        ToastUtil.showShortRes(getContext(), R.string.team_discuss_add_succ);
        // markJoined runs before the chat opens, so on return the room shows as joined or, in
        // unjoined mode, is gone from the list.
        adapter.markJoined(room.getGroupId());
        ChatActivity.launchRoomFromTeam(getContext(), room);
    }

    @Override
    public void onAddRoomFail(String error) {
        dismissLoading();
        ToastUtil.showShort(getContext(), getString(R.string.team_discuss_add_fail, error));
    }

    @Override
    public void showRooms(List<Room> rooms) {
        // A null or empty list only swaps in the empty view; the adapter keeps its previous rows.
        if (rooms == null || rooms.isEmpty()) {
            mDiscussList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            mDiscussList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setRooms(rooms);
        }
    }

    @Override
    public void onItemClick(int position, Room room) {
        // Un-joined rooms are joined, but only when isAd is true; otherwise the click does
        // nothing. Joined rooms open their chat.
        if (room.isUnJoin()) {
            if (AppManager.getInstance().isAd()) {
                showLoading();
                presenter.joinRoom(room, "");
            }
        } else {
            ChatActivity.launchRoomFromTeam(getContext(), room);
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() == null) {
            return;
        }
        if(getActivity()!=null && getActivity() instanceof BaseView){
            // The presenter calls this at the start of each request. The host's loading indicator
            // is hidden only in all-rooms mode while no rows are present.
            if (filterType == RoomListContract.FILTER_TYPE_ALL && adapter.getItemCount() == 0) {
                ((BaseView) getActivity()).hideLoading();
            }
        }
    }

    @Override
    public void refresh() {
        // The presenter calls this when each request ends. Only all-rooms mode forwards it, and
        // only to a host activity that implements BaseView.
        if (filterType == RoomListContract.FILTER_TYPE_ALL) {
            if(getActivity()!=null && getActivity() instanceof BaseView) {
                ((BaseView) getActivity()).refresh();
            }
        }
    }
}
