/*
 * Runs the group member screen. It reads the member list, creator id, group type, group id and
 * start-in-edit flag from the arguments, fills a MemberAddAdapter, and wires up the toolbar,
 * search bar and alphabet side bar. Edit mode turns the list into a multi-select whose toolbar
 * button counts the chosen members and deletes them through MemberPresenter. The more menu either
 * opens contact selection to add people or enters edit mode. Presenter results come back through
 * the MemberContract.View callbacks, and on closing the screen may return the member list to its
 * activity, parcelled under the members key.
 */
package com.drabera.doudou.bimworks.module.team.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.chooseteammember.search.SearchChooseTeamMember;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingContactActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingPhoneArgs;
import com.drabera.doudou.bimworks.module.team.TeamUtil;
import com.drabera.doudou.bimworks.module.team.data.InviteData;
import com.drabera.doudou.bimworks.module.team.data.MemberData;
import com.drabera.doudou.bimworks.module.team.data.TeamMember;
import com.drabera.doudou.bimworks.module.team.memberSearch.MemberSearchActivity;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.doudou.bimworks.widget.SideBar;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.drabera.hnaresearch.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * 添加时群成员列表
 */

public class MemberAddFragment extends BaseFragment implements MemberContract.View, OnItemClickListener, SideBar.OnTouchingLetterChangedListener {

    @BindView(R.id.side_bar)
    SideBar mSideBar;//侧边视图
    @BindView(R.id.ll_ss_text)
    LinearLayout mSearch;//搜索视图

    @BindView(R.id.search_rv)
    RecyclerView searchResult;

    @BindView(R.id.members)
    RecyclerView mMemberList;
    @BindView(R.id.contacts_side_bar_tv)
    TextView mSideText;//侧边字母

    private ToolbarUI toolbar;
    private InputMethodManager inputMethodManager;

    private MemberAddAdapter adapter;

    private MemberPresenter presenter;

    private String groupId;
    /**
     * Members passed in when the screen opened. They are compared against on close to detect a
     * change, passed to the add picker as users it must not remove, and trimmed after a successful
     * delete.
     */
    private List<User> members;
    private User creator;

    /**
     * Chooses the toolbar title in setupToolbar. Values 1 and 2 send added contacts to the server
     * as invites, and 3 hides the more icon.
     */
    private int groupType;
    /**
     * True while rows can be selected for deletion; it starts from the isEdit argument but can
     * also be switched on from the more menu.
     */
    private boolean editMode;

    private MemberShowMoreDialog showMoreDialog;
    @BindView(R.id.member_rl)
    RelativeLayout memberRl;

    /**
     * A null bundle is replaced with an empty one, so readArguments can call getArguments without
     * a null check.
     */
    public static MemberAddFragment newInstance(Bundle args) {
        MemberAddFragment fragment = new MemberAddFragment();
        fragment.setArguments(args == null ? new Bundle() : args);
        return fragment;
    }

    /**
     * Arguments must be read first, because the toolbar needs groupType and the views need creator
     * and members.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        readArguments();
        setupToolbar();
        setupViews();
    }

    /**
     * A missing member list becomes empty so later size checks and loops still work. creator stays
     * null unless its id matches one of the passed members.
     */
    private void readArguments() {
        members = Parcels.unwrap(getArguments()
                .getParcelable("com.pactera.hnabim.module.team.ui.member.members"));
        if (members == null) {
            members = new ArrayList<>();
        }

        String creatorId = getArguments().getString("com.pactera.hnabim.module.team.ui.member.creatorid");
        User creator = findUserById(creatorId, members);
        if (creator != null) {
            this.creator = creator;
        }

        groupType = getArguments().getInt("com.pactera.hnabim.module.team.ui.member.groupType");
        groupId = getArguments().getString("com.pactera.hnabim.module.team.ui.member.groupId");
        editMode = getArguments().getBoolean("com.pactera.hnabim.module.team.ui.member.isEdit");
    }

    private User findUserById(String creatorId, List<User> members) {
        for (User user : members) {
            if (TextUtils.equals(creatorId, user.getId())) {
                return user;
            }
        }

        return null;
    }

    /**
     * Every group type gets the back arrow and the more icon; group type 3 then hides the icon.
     */
    private void setupToolbar() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(getActivity());

        switch (groupType) {
            case 3:
                toolbar.setTitleRes(R.string.team_member);
            case 0:
            default:
                toolbar.setTitleRes(R.string.team_member);
                break;
            case 1:
                toolbar.setTitleRes(R.string.team_group_member);
                break;
            case 2:
                toolbar.setTitleRes(R.string.team_discuss_member);
                break;
        }

        toolbar.setBackVisibility(View.VISIBLE);
        toolbar.setRightImageResource(R.drawable.icon_more_blue);
        if (groupType == 3) {
            toolbar.getRightImageView().setVisibility(View.GONE);
        }

    }

    /**
     * 页面搜索或者返回,
     */
    private void setupViews() {
        // The adapter receives the creator before addUsers, so the creator is pinned from the
        // first fill. setEditMode must come after the adapter exists because it calls
        // adapter.setSelectMode.
        presenter = new MemberPresenter(this);
        inputMethodManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        bindClicks(toolbar.getLeftTextView(), toolbar.getBackImageView(),
                toolbar.getRightTextView(), toolbar.getRightImageView(), mSearch);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        adapter = new MemberAddAdapter(creator);
        adapter.setOnItemClickListener(this);
        mMemberList.setLayoutManager(manager);
        mMemberList.setAdapter(adapter);
        adapter.addUsers(members);

        mSideBar.setOnTouchingLetterChangedListener(this);

        setEditMode(editMode);
        mSideBar.setTextView(mSideText);
    }

    /**
     * Request 0 returns from the contact picker: for group types 1 and 2 the chosen users are
     * invited on the server, otherwise they replace the local list directly. Request 1 returns
     * from the member search in delete mode; it replaces the selection and brings the delete
     * button in line with the new count.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0://添加成员回传
                    if (groupType == 2
                            || groupType == 1) {
                        List<User> users = MeetingContactActivity.getSelectedUsers(data);
                        submitInvite(users);
                    } else {
                        List<User> users = MeetingContactActivity.getSelectedUsers(data);
                        adapter.setUsers(users);
                    }
                    break;
                case 1:
                    Parcelable selectedUsers = data.getParcelableExtra("selected_users");
                    List<User> selected = Parcels.unwrap(selectedUsers);
                    adapter.setSelectedUsers(selected);
                    if (adapter.getSelectedIds().size() > 0) {
                        toolbar.getRightTextView().setEnabled(true);
                        toolbar.setRightText(
                                getString(R.string.team_delete_count, adapter.getSelectedIds().size()));
                    } else {
                        toolbar.getRightTextView().setEnabled(false);
                        toolbar.setRightText(getString(R.string.team_delete));
                    }
                    break;
            }
        }
    }

    /**
     * Splits the chosen users into two id lists: accounts for users whose isAd is true, and
     * initialize ids for the rest. For example, two such users plus one other give ad=[acc1, acc2]
     * and normal=[id3]. A null or empty list sends nothing.
     */
    private void submitInvite(List<User> users) {
        if (ListUtil.isEmpty(users)) {
            return;
        }

        TeamMember members = new TeamMember();
        List<String> adusers = new ArrayList<>();
        List<String> normalusers = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            User user = users.get(i);
            if (user.isAd()) {
                adusers.add(user.getAccount());
            } else {
                normalusers.add(user.getInitializeId());
            }
        }
        members.setAd(adusers);
        members.setNormal(normalusers);
        InviteData data = new InviteData();
        data.setMembers(members);

        presenter.inviteMembers(groupId, data, users);
    }

    /**
     * The left text, back arrow, more icon, right text and search bar were all bound to this
     * handler in setupViews.
     */
    @Override
    public void onViewClick(View v) {
        if (v == toolbar.getLeftTextView()) {
            // A screen opened in edit mode (isEdit) closes; edit mode entered from the menu is left.
            if (editMode && !getArguments().getBoolean("com.pactera.hnabim.module.team.ui.member.isEdit")) {
                setEditMode(false);
            } else {
                getActivity().finish();
            }
        } else if (v == toolbar.getBackImageView()) {
            // The back arrow confirms rather than closing directly, so a changed member list
            // reaches the caller.
            confirmSelection();
        } else if (v == toolbar.getRightImageView()) {
            // The dialog is built once and reused, so its isCreator and groupType arguments keep
            // the values from the first open.
            if (showMoreDialog == null) {
                showMoreDialog = new MemberShowMoreDialog();

                Bundle args = new Bundle();
                args.putBoolean("isCreator", creator != null && AppManager.isInitializeIdOfUser(creator.getInitializeId()));
                args.putInt("groupType", groupType);
                showMoreDialog.setArguments(args);
                showMoreDialog.setOnItemClickListener(this);
            }

            showMoreDialog.show(getFragmentManager(), "membermore");
        } else if (v == toolbar.getRightTextView()) {
            showDeleteConfirm();
        } else if (v == mSearch) {
            // In edit mode, search opens a multi-select picker seeded with the current selection,
            // using request code 1. Otherwise it opens a plain member search.
            if (editMode) {
                SearchChooseTeamMember.startFromFragment(this, adapter.getSelectedUsers(), null, null, 1,
                        TeamUtil.filterValidUsers(adapter.getUsers()), false,
                        MemberAddFragment.class.getSimpleName(), getString(R.string.team_member_delete));
            } else {
                MemberSearchActivity.start(getActivity(), adapter.getUsers());
            }
        }
    }

    /**
     * Scrolls so that the first row starting with the touched letter sits at the top. A letter
     * with no rows does nothing, except '#', which returns to the top.
     */
    @Override
    public void onTouchingLetterChanged(String s) {
        int position = 0;
        if (adapter != null) {
            position = adapter.getPositionForChar(s.charAt(0));//得到当前字母所在的位置
        }
        if (position != -1) {
            mMemberList.scrollToPosition(position);
            LinearLayoutManager mLayoutManager =
                    (LinearLayoutManager) mMemberList.getLayoutManager();
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        } else {
            if (s.contains("#")) {//回到首部
                mMemberList.scrollToPosition(0);
            }
        }
    }

    /**
     * Decides by account whether the list changed: equal sizes with every original account present
     * counts as unchanged. For example, [a, b] against [b, a] is unchanged, while [a, b] against
     * [a, c] or [a] is changed. Only a change sets RESULT_OK with the new list; the activity
     * finishes either way.
     */
    private void finishWithMembers(List<User> selectedUsers) {
        boolean changed = true;
        if (members.size() == 0 && selectedUsers.size() == 0) {
            changed = false;
        } else if (members.size() != selectedUsers.size()) {
            changed = true;
        } else {
            changed = false;
            for (User u : members) {
                boolean foundInSelect = false;

                for (User u2 : selectedUsers) {
                    if (TextUtils.equals(u.getAccount(), u2.getAccount())) {
                        foundInSelect = true;
                        break;
                    }
                }

                if (!foundInSelect) {
                    changed = true;
                    break;
                }
            }
        }

        if (changed) {
            Intent intent = new Intent();
            intent.putExtra("com.pactera.hnabim.module.team.ui.member.members",
                    Parcels.wrap(selectedUsers));

            getActivity().setResult(Activity.RESULT_OK, intent);
        }

        getActivity().finish();
    }

    /**
     * Two sources call this. The adapter passes a User, and the more dialog passes a String with
     * the chosen entry's position (0 add, 1 delete). In select mode a User click only refreshes
     * the delete button, since the adapter has already toggled the selection.
     */
    @Override
    public void onItemClick(Object object, int position) {
        if (object instanceof User) {
            if (adapter.isSelectMode()) {
                if (adapter.getSelectedIds().size() > 0) {
                    toolbar.getRightTextView().setEnabled(true);
                    toolbar.setRightText(
                            getString(R.string.team_delete_count, adapter.getSelectedIds().size()));
                } else {
                    toolbar.getRightTextView().setEnabled(false);
                    toolbar.setRightText(getString(R.string.team_delete));
                }
            } else {
                UserInfoActivity.startWithUser(getContext(), (User) object);
            }
        } else if (object instanceof String) {
            switch (position) {
                case 0:
                    //添加
                    MeetingContactActivity.launchFromFragment(this,
                            MeetingPhoneArgs.newBuilder()
                                    .hasSelectUsers(adapter.getUsers())
                                    .notRemoveUsers(members)
                                    .isPhoneContact(false)
                                    .isPhoneNumber(false)
                                    .build(), 0);
                    break;
                case 1:
                    //删除
                    setEditMode(true);
                    break;
            }
        }
    }

    @Override
    public void onItemLongClick(Object object, int position) {

    }

    /**
     * The server call runs only after confirmation and only with a non-empty group id; the
     * selected initialize ids are sent as they are.
     */
    private void showDeleteConfirm() {
        if (adapter.getSelectedIds() == null || adapter.getSelectedIds().size() <= 0) {
            ToastUtil.showShortRes(getContext(), R.string.team_member_select_delete);
            return;
        }

        MaterialDialogUtil.createThemedDialogBuilder(getContext())
                .content(R.string.team_member_delete)
                .positiveText(R.string.team_okal)
                .negativeText(R.string.cancle)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        if (!TextUtils.isEmpty(groupId)) {
                            MemberData data = new MemberData();
                            data.setMembers(adapter.getSelectedIds());

                            presenter.removeMembers(groupId, data);
                        } else {
                            ToastUtil.showShortRes(getContext(), R.string.team_member_para_error);
                        }
                    }
                })
                .show();
    }

    /**
     * Swaps the toolbar between two layouts: edit shows Cancel and a disabled Delete, normal shows
     * the back arrow and the more icon. The adapter's select mode is switched last, so rows redraw
     * with or without check icons.
     */
    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editMode) {
            toolbar.setBackVisibility(View.GONE);
            toolbar.setLeftText(getString(R.string.cancle));
            toolbar.getRightImageView().setVisibility(View.GONE);
            toolbar.getRightTextView().setEnabled(false);
            toolbar.setRightText(getString(R.string.team_delete));
        } else {
            toolbar.getLeftTextView().setVisibility(View.GONE);
            toolbar.setBackVisibility(View.VISIBLE);
            toolbar.getRightTextView().setVisibility(View.GONE);
            toolbar.setRightImageResource(R.drawable.icon_more_blue);
            if (groupType == 3) {
                toolbar.getRightImageView().setVisibility(View.GONE);
            }
        }

        adapter.setSelectMode(editMode);
    }

    /**
     * Deleted users are removed from members first, while the selection still lists them, because
     * adapter.removeSelected clears it. In edit mode the screen then closes and returns the
     * remaining list; otherwise edit mode is switched off.
     */
    @Override
    public void onDeleteSuccess(String message) {
        for (int i = members.size() - 1; i >= 0; i--) {
            User user = members.get(i);
            if (adapter.getSelectedIds().contains(user.getInitializeId())) {
                members.remove(i);
            }
        }

        adapter.removeSelected();

        if (editMode) {
            Intent data = new Intent();
            data.putExtra("com.pactera.hnabim.module.team.ui.member.members",
                    Parcels.wrap(adapter.getUsers()));
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        } else {
            setEditMode(false);
        }
    }

    @Override
    public void onDeleteFailed(String error) {
        ToastUtil.showShort(getContext(), getString(R.string.team_member_delete_fail, error));
    }

    /**
     * Replaces the list with the users the server returned after an invite.
     */
    @Override
    public void onAddSuccess(List<User> members) {
        adapter.setUsers(members);

        ToastUtil.showShortRes(getContext(), R.string.add_person_success);
    }

    @Override
    public void onAddFailed(String error) {
        ToastUtil.showShortRes(getContext(), R.string.add_person_fail);
    }

    @Override
    public void onMembersLoaded(List<User> members) {

    }

    @Override
    public void hideLoading() {
        showLoading();
    }

    @Override
    public void refresh() {
        dismissLoading();
    }

    /**
     * Acts only while the back arrow is shown; setEditMode(true) hides it, so confirming cannot
     * close the screen in the middle of a selection.
     */
    public void confirmSelection() {
        if (toolbar.getBackImageView().isShown()) {
            finishWithMembers(adapter.getUsers());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_team_member_add;
    }
}
