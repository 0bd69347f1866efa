/*
 * Shows the members carried by a DubanUser as a paged list and lets the user open one group chat
 * with all of them. onCreate groups duties by nickname for the row binder and creates a
 * DubanPresenter. initViews then sets up the adapter and requests page 0. The presenter answers
 * through the View callbacks: showUsers adds a page and advances the page counter, refresh stops
 * the pull indicators, and showChatRoom opens the chat and leaves this screen. Without a non-empty
 * user list no presenter exists, so paging and group creation do nothing.
 */
package com.drabera.doudou.bimworks.module.workbench;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.doudou.widget.refreshandload.MaterialRefreshLayout;
import com.drabera.doudou.bimworks.module.doudou.widget.refreshandload.MaterialRefreshListener;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.workbench.adapter.DUserListItemViewBinder;
import com.drabera.doudou.bimworks.module.workbench.data.DubanUser;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 督办群
 */
public class DubanGroupActivity extends BaseActivity implements DubanContract.View {
    /**
     * Intent extra key shared by start and onCreate. Its value is the parcelable DubanUser.
     */
    private static final String ARGS_USER_LIST = "args_person_list";
    @BindView(R.id.iv_toolbar_back)
    ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.tv_toolbar_right)
    TextView tvGoChat;
    @BindView(R.id.rv_duban)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    MaterialRefreshLayout mRefreshLayout;
    private MultiTypeAdapter adapter;
    private Items items;
    private DubanPresenter presenter;
    /**
     * Index of the next page to request. Only showUsers advances it, so a page that yields no
     * users is requested again on the next pull.
     */
    private int page = 0;
    private DubanUser dubanUser;
    /**
     * Maps each nickname to every duty listed for it in the intent data. It is filled in onCreate
     * before initViews hands it to the row binder.
     */
    private HashMap<String, List<String>> nicknameDuties = new HashMap<>();

    public static void start(Context context, DubanUser users) {
        Intent intent = new Intent(context, DubanGroupActivity.class);
        intent.putExtra(ARGS_USER_LIST, users);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duban);
        ButterKnife.bind(this);
        dubanUser = getIntent().getParcelableExtra(ARGS_USER_LIST);
        // Duties are grouped and the presenter is created only for a non-empty list. That is why
        // every later presenter call is guarded by a null check.
        if (dubanUser != null && !ListUtil.isEmpty(dubanUser.userInfo)) {
            // collect the duties of each nickname
            for (DubanUser.DUserInfo userInfo : dubanUser.userInfo) {
                String nickname = userInfo.nickname;
                List<String> duties = nicknameDuties.get(nickname);
                // A nickname seen for the first time gets a fresh list and repeats append to it,
                // so three entries for one nickname yield three duties.
                if (ListUtil.isEmpty(duties)) duties = new ArrayList<>();
                duties.add(userInfo.duty);
                nicknameDuties.put(nickname, duties);
            }
            presenter = new DubanPresenter(this, dubanUser);
        }
        // Exceptions from initViews are printed and not rethrown, so the screen stays open even
        // when setup stopped partway.
        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(String msg) {
        showLoadingWithMessage(msg);
    }

    @Override
    public void hideLoading() {
        showLoading();
    }

    @Override
    public void refresh() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        dismissLoading();
    }

    @Override
    public void showUsers(List<User> users, int totalPage,boolean isLoadOver) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // The presenter passes the requested page index here, so page 0 replaces the list and
        // later pages append.
        if (totalPage == 0) {
            items.clear();
        }
        items.addAll(users);
        page++;
        // The title is formatted with the number of users in this call's batch.
        tvTitle.setText(String.format(getString(R.string.args_duban), String.valueOf(users.size())));
        adapter.notifyDataSetChanged();
        // After the last page, pull-to-load is switched off so that no further loadPage calls
        // happen.
        if (isLoadOver) {
            mRefreshLayout.setMode(MaterialRefreshLayout.Mode.DISABLED);
        }
    }

    @Override
    public void showChatRoom(Room room) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // Rooms with a team id open through the team route and all others open directly. This
        // screen then closes through onBackPressed.
        if (!TextUtils.isEmpty(room.getTeamId())) {
            ChatActivity.launchRoomFromTeam(this, room);
        } else {
            ChatActivity.launchRoom(this, room);
        }
        onBackPressed();
    }

    @Override
    public void showCreateError(String msg) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        ToastUtil.showShort(this, getString(R.string.team_discuss_create_fail, msg));
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void initViews() {
        ivBack.setVisibility(View.VISIBLE);
        tvGoChat.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvGoChat.setText(R.string.label_go_chat);
        bindClicks(ivBack, tvGoChat);
        items = new Items();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new MultiTypeAdapter(items);
        adapter.register(User.class, new DUserListItemViewBinder(nicknameDuties));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Only pull-from-end is enabled, so onLoadMore drives paging and the empty onRefresh is
        // never needed.
        mRefreshLayout.setMode(MaterialRefreshLayout.Mode.PULL_FROM_END);
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                if (presenter != null) {
                    presenter.loadPage(page);
                }
            }

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

            }
        });
        // The first request happens only after items and the adapter exist, because showUsers
        // writes into them; page is still 0 here.
        if (presenter != null) {
            presenter.loadPage(page);
        }
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Back closes the screen, and the right toolbar label starts group creation through the
        // presenter.
        if (v == ivBack) {
            onBackPressed();
        } else if (v == tvGoChat) {
            if (presenter != null) {
                presenter.createGroup();
            }
        }
    }
}
