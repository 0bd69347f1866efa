/*
 * Lets the user pick a new creator for a team or a room, then confirms and submits the transfer.
 * Callers pass a bundle under "bundle_key" that holds a wrapped team or room. For rooms, an int
 * "type_extra" of 1 or 2 also selects the titles and messages. A team's members come from the team
 * object, while a room's members are loaded by the presenter and arrive in showUsers; in both
 * cases the current creator is removed and the rest are sorted. A TransferMemberEvent from the
 * event bus opens a confirm dialog that calls transferCreator, and success shows a toast and
 * finishes.
 */
package com.drabera.doudou.bimworks.module.team.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.common.comparator.UserComparator;
import com.drabera.doudou.bimworks.event.TransferMemberEvent;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.ContactUserComparator;
import com.drabera.doudou.bimworks.module.team.TeamUtil;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.team.transfer.search.TransferSearchActivity;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

public class TeamTransferActivity extends BaseActivity implements
        TransferContract.View,
        SideBar.OnTouchingLetterChangedListener {
    /**
     * Without type_extra, type reads as -1, which matches none of the room branches; team flows
     * never read type.
     */
    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, TeamTransferActivity.class);
        intent.putExtra("bundle_key", extras);
        context.startActivity(intent);
    }

    public static void startWithType(Context context, int type, Bundle extras) {
        Intent intent = new Intent(context, TeamTransferActivity.class);
        intent.putExtra("bundle_key", extras);
        intent.putExtra("type_extra", type);
        context.startActivity(intent);
    }

    /**
     * The current creator, left out of the selectable list. It stays null when neither the object
     * nor the member list supplies it.
     */
    private User creator;
    private Team team;
    private Room room;
    /**
     * For rooms, 1 selects the discussion wording and 2 the group chat wording. It is -1 when the
     * extra is absent.
     */
    private int type;

    private TransferPresenter presenter;
    private TransferUserAdapter adapter;

    /**
     * The displayed list, created once in initMemberList and refilled in place. This same object
     * is passed to the adapter and to the search screen.
     */
    private List<User> users;

    @BindView(R.id.contacts_side_bar_tv)
    TextView mSideText;

    @BindView(R.id.search_rv)
    RecyclerView searchResult;

    @BindView(R.id.side_bar)
    SideBar mSideBar;

    @BindView(R.id.iv_toolbar_back)
    ImageView mBackView;

    @BindView(R.id.ll_ss_text)
    LinearLayout mSearch;

    @BindView(R.id.members)
    RecyclerView mMemberList;

    @BindView(R.id.tv_toolbar_title)
    TextView mTitleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_transfer_member);
        ButterKnife.bind(this);
        registerEventBus();
        // Must run before initMemberList, which branches on whether team or room was set.
        readIntentExtras();
        initMemberList();
        initListeners();
    }

    private void readIntentExtras() {
        // Whichever of team or room gets a value decides every later branch, with team checked
        // first.
        team = Parcels.unwrap(getIntent().getBundleExtra("bundle_key").getParcelable("team_extra"));
        room = Parcels.unwrap(getIntent().getBundleExtra("bundle_key").getParcelable("room_extra"));
        type = getIntent().getIntExtra("type_extra", -1);
    }

    private void initListeners() {
        mBackView.setVisibility(View.VISIBLE);
        mSideBar.setOnTouchingLetterChangedListener(this);
        bindClicks(mBackView, mSearch);
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);

        if (view == mBackView) {
            finish();
        } else if (view == mSearch) {
            if (team != null) {
                // The search type code is 1 for a team, 2 for a discussion room and 3 for a group
                // chat room, and the current member list is passed along.
                TransferSearchActivity.start(this, 1, team.getGroupId(), users);
            } else if (room != null) {
                if (type == 1) {
                    TransferSearchActivity.start(this, 2, room.getGroupId(), users);
                } else if (type == 2) {
                    TransferSearchActivity.start(this, 3, room.getGroupId(), users);
                }
            }
        }
    }

    private void initMemberList() {
        users = new ArrayList<>();
        presenter = new TransferPresenter(this);
        // Team members are held locally, so the list fills right away. Rooms load over the network
        // and fill it in showUsers.
        if (team != null) {
            List<User> usersList = team.getMembers();
            User creator = team.getCreator();
            // The creator object is preferred; otherwise the creator id is looked up among the
            // members.
            if (creator != null) {
                this.creator = creator;
            } else {
                User finder = findUserById(team.get_creatorId(), usersList);
                if (finder != null) {
                    this.creator = finder;
                }
            }
            mTitleView.setText(R.string.transfer_choose_new_creator_text);
            if (!ListUtil.isEmpty(usersList)) {
                if (this.creator != null) {
                    users.clear();
                    // excludeUser drops the creator, so for example members A, B and C with
                    // creator B show as A and C. The team path sorts with ContactUserComparator,
                    // and the room path uses UserComparator.
                    users.addAll(TeamUtil.excludeUser(usersList, this.creator));
                    Collections.sort(users, new ContactUserComparator());
                } else {
                    users.clear();
                    users.addAll(usersList);
                    Collections.sort(users, new ContactUserComparator());
                }
            }
        } else if (room != null) {
            if (type == 1) {
                mTitleView.setText(R.string.transfer_discuss_new_creator_text);
            } else if (type == 2) {
                mTitleView.setText(R.string.transfer_group_chat_new_creator_text);
            }
            // The title is set before loading. The presenter shows the indicator and later calls
            // showUsers or showError.
            presenter.loadGroupMembers(room.getGroupId());
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new TransferUserAdapter();
        // For rooms users is still empty here, so the adapter starts empty until showUsers runs.
        if (!ListUtil.isEmpty(users)) {
            adapter.setUsers(users);
        }
        mMemberList.setLayoutManager(layoutManager);
        mMemberList.setAdapter(adapter);
    }

    @Override
    public void hideLoading() {
        // The presenter calls this at the start of a request, and here it shows the loading
        // indicator.
        showLoading();
    }

    @Override
    public void refresh() {
        // The presenter calls this when a request terminates, and here it dismisses the indicator.
        dismissLoading();
    }

    @Override
    public void showUsers(List<User> users) {
        // room is non-null here because only the room path calls loadGroupMembers.
        User creator = room.getCreator();
        if (creator != null) {
            this.creator = creator;
        } else {
            User finder = findUserById(room.getCreatorId(), users);
            if (finder != null) {
                this.creator = finder;
            }
        }
        if (!ListUtil.isEmpty(users)) {
            if (this.creator != null) {
                this.users.clear();
                this.users.addAll(TeamUtil.excludeUser(users, this.creator));
                Collections.sort(this.users, new UserComparator());
            } else {
                this.users.clear();
                this.users.addAll(users);
                Collections.sort(this.users, new UserComparator());
            }
        }
        // The adapter always receives this.users, which stays empty when the loaded list is empty.
        adapter.setUsers(this.users);
    }

    @Override
    public void showError(String error) {
        ToastUtil.showShort(this, error);
    }

    @Override
    public void showTransferSuccess(TransferData transferData) {
        // Fallback text used when no branch below matches, for example a room with type -1.
        String showText = getString(R.string.transfer_success);
        if (team != null) {
            showText = getString(R.string.transfer_team_success, team.getName());
        } else if (room != null) {
            if (type == 1) {
                showText = getString(R.string.transfer_discuss_success, room.getName());
            } else if (type == 2) {
                showText = getString(R.string.transfer_group_success, room.getName());
            }
        }
        ToastUtil.showShort(this, showText);
        finish();
    }

    @Override
    public void showTransferError(String error) {
        // A fixed failure string is shown, and the error text is not displayed.
        ToastUtil.showShortRes(this, R.string.transfer_fail);
    }

    @Subscribe
    public void onEvent(TransferMemberEvent event) {
        // The event carries the chosen member's name for the dialog title and the id used for the
        // transfer.
        String groupId = null;
        String title = null;
        String name = event.getUserName();
        if (team != null) {
            title = getString(R.string.transfer_team_dialog_title, name);
            groupId = team.getGroupId();
        } else if (room != null) {
            groupId = room.getGroupId();
            if (type == 1) {
                title = getString(R.string.transfer_discuss_dialog_title, name);
            } else if (type == 2) {
                title = getString(R.string.transfer_group_chat_dialog_title, name);
            }
        }

        // With a room whose type is neither 1 nor 2, title stays null and no dialog opens. The
        // same happens when the group id is empty.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(title)) {
            return;
        }

        // Copied to a final local so the lambda can capture it.
        final String id = groupId;
        MaterialDialogUtil.createThemedDialogBuilder(this)
                .content(title)
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> {
                    // On success the presenter calls showTransferSuccess, which finishes this
                    // activity.
                    presenter.transferCreator(id, event.getUserId());
                    dialog.dismiss();
                })
                .show();
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        // Stays 0 when there is no adapter, which scrolls the list to the top.
        int position = 0;
        if (adapter != null) {
            // Only the first character of the touched letter is used, and a result of -1 is
            // handled below as not found.
            position = adapter.getPositionForChar(letter.charAt(0));
        }
        if (position != -1) {
            mMemberList.scrollToPosition(position);
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) mMemberList.getLayoutManager();
            // An offset of 0 places the row at the top edge, which scrollToPosition alone does not
            // guarantee.
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        } else {
            // When no row matches, the "#" entry falls back to the top of the list.
            if (letter.contains("#")) {
                mMemberList.scrollToPosition(0);
            }
        }
    }

    /**
     * Linear search that returns the first member whose id matches, or null. TextUtils.equals
     * treats two nulls as equal, so a null id matches a member with a null id.
     */
    private User findUserById(String id, List<User> users) {
        for (User member : users) {
            if (TextUtils.equals(id, member.getId())) {
                return member;
            }
        }
        return null;
    }
}
