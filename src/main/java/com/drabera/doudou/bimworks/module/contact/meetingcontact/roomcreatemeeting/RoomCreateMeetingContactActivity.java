/*
 * Runs a contact picker for inviting people to a meeting. It reads preset selections and a limit
 * from the launching intent, asks RoomCreateMeetingPresenter to load members for the meeting id,
 * and shows them in a lettered list with a select-all row. Chosen users appear in a horizontal
 * strip beside the search box, and matches appear in a separate search list. The presenter answers
 * through the View callbacks, and the binders report taps through listener callbacks; each tap
 * callback recomputes the select-all state, refreshes all adapters and relabels the commit button.
 * Two sub-screens return selections through onActivityResult, and either can close this screen
 * directly when createCurrentPage is set; the final list goes back Parcels-wrapped under the
 * selectMemberSuccess key.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.roomcreatemeeting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.chooseteammember.search.SearchChooseTeamMember;
import com.drabera.doudou.bimworks.module.contact.chooseteammember.search.TextWatcherAdatper;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MCItemViewBinder;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MPNViewBinder;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MPViewBinder;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MPrompBinder;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MPromptItemBinder;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MTItemViewBinder;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MUserItemBinder;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingContactActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingPhoneArgs;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingPhoneBean;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingPhoneNumberBean;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingPromptBean;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingTeamMemberBean;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.TeamMemberBean;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.UserAndColleagueUtils;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.selectresult.MPResultViewBinder;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.selectresult.MUResultViewBinder;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember.PromptBean;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember.TeamMemberBinder;
import com.drabera.doudou.bimworks.module.newsearch.SearchDividerBean;
import com.drabera.doudou.bimworks.module.newsearch.SearchItemDividerBinder;
import com.drabera.doudou.bimworks.module.newsearch.seachinsearch.SearchResultPromptBean;
import com.drabera.doudou.bimworks.module.newsearch.seachinsearch.SearchResultPromptBinder;
import com.drabera.doudou.bimworks.util.DensityUtil;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.parceler.Parcels;

/**
 * 会议服务   邀请联系人
 */
public class RoomCreateMeetingContactActivity extends BaseActivity implements MPViewBinder.PhoneItemClickListener,
        MUserItemBinder.OnMeetingUserClickListener, RoomCreateMeetingContract.View, SelectViewBinder.OnSelectAllClick,
        MPResultViewBinder.OnMContactResultClickListener, MUResultViewBinder.OnMUResultClickListener, SideBar.OnTouchingLetterChangedListener {

    @BindView(R.id.iv_toolbar_back)
    public ImageView mBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView mTitle;
    @BindView(R.id.tv_toolbar_left)
    public TextView mCancle;
    @BindView(R.id.tv_toolbar_right)
    public TextView mCommit;
    @BindView(R.id.meeting_contact_rc)
    public RecyclerView mContactRc;
    @BindView(R.id.meeting_result_rc)
    public RecyclerView mResultRc;
    @BindView(R.id.meeting_result_rl)
    public LinearLayout mResultRl;
    @BindView(R.id.tv_search)
    TextView mSearchEdt;
    @BindView(R.id.meeting_search_contact_rc)
    RecyclerView mSearchResultRv;
    @BindView(R.id.room_create_contact_side_bar)
    SideBar mSideBar;
    @BindView(R.id.ll_empty_layout)
    LinearLayout mEmptyView;
    @BindView(R.id.iv_clear_edit)
    ImageView mIvClean;

    /**
     * Main list: the two header rows added by showContacts, followed by the items the presenter
     * supplies.
     */
    public MultiTypeAdapter contactAdapter;
    /**
     * Strip of chosen users, created as ResultAdapter in initViews; its item count drives the
     * commit label, the back-press check and the strip width.
     */
    public MultiTypeAdapter resultAdapter;
    private MultiTypeAdapter searchAdapter;
    private Items displayItems;
    /**
     * Given to searchAdapter once in initViews; showSearchResults refills this same instance
     * instead of replacing it.
     */
    private Items searchItems;

    /**
     * Seeded with the preselected users so the strip shows them as soon as the screen opens.
     */
    public Items allItems;
    public RoomCreateMeetingPresenter presenter;
    public MUserItemBinder userItemBinder;
    public MCItemViewBinder contactItemBinder;
    public MPViewBinder phoneItemBinder;
    public MUResultViewBinder resultBinder;
    public TeamMemberBinder teamMemberBinder;
    public MPNViewBinder phoneNumberBinder;
    public MeetingPhoneArgs args;
    /**
     * After parseArgs these three lists are never null, because a missing list is replaced by an
     * empty one.
     */
    public List<User> selectedUsers;
    public List<User> cannotSelectUsers;
    public List<User> notRemoveUsers;
    /**
     * Passed to userItemBinder and to the phone sub-screen; a negative value means no limit.
     */
    public int limitCount = -1;

    private String meetId;
    private InputMethodManager inputMethodManager;

    @BindView(R.id.search_bar_meet)
    public LinearLayout searchBar;
    @BindView(R.id.search_layout)
    RelativeLayout mVgEdit;
    private MPrompBinder promptBinder;
    public final int searchRequestCode = 1004;
    private SelectViewBinder selectAllBinder;
    /**
     * Full candidate pool reported by the presenter through setSelectedUsers; the select-all row
     * is checked against it, and selectAll adds or removes its members.
     */
    private List<User> currentUsers = new ArrayList<>();
    /**
     * When true, a committed result from a sub-screen ends this screen at once with that result.
     */
    private boolean createCurrentPage = false;
    private String title = "";
    /**
     * Both counts are overwritten on every isSameSelection call and read by selectAll's limit
     * check.
     */
    private int currentCount = 0;
    private int matchedCount = 0;


    /**
     * The dimensions below are computed once, on the first updateResultLayout call, and reused
     * afterwards.
     */
    private boolean layoutInitialized;
    private int searchEditMinWidth;
    private int itemHeight;
    private int horizontalMargin;
    private int availableWidth;
    private int maxResultWidth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_contact_activity);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ButterKnife.bind(this);
        // parseArgs must run before initViews, which reads the lists, limit, meeting id and title
        // that parseArgs sets.
        parseArgs();
        initViews();
    }

    @Override
    public void selectAll(boolean select) {
        // Estimates the size after a select-all: the strip count, minus the pool members already
        // in it, plus the whole pool. For example, 3 in the strip with 1 from the pool and a pool
        // of 5 gives 3 - 1 + 5 = 7.
        int totalSelectCount = resultAdapter.getItemCount() - matchedCount + currentCount;
        if (select) {
            // limitCount stays -1 when no args were passed; a negative limit means no limit.
            if (limitCount < 0 || (currentCount <= limitCount && totalSelectCount <= limitCount)) {
                // The strip adapter only registers User, so its items can be read as users.
                List<User> selectResultUsers = (List<User>) resultAdapter.getItems();
                // Adds only pool members, without the current user, whose account is not already
                // in the strip, so no one is added twice.
                for (User user : excludeUsers(UserAndColleagueUtils.excludeCurrentUser(currentUsers), selectResultUsers)) {
                    resultBinder.addSelectedUser(user);
                }
                selectAllBinder.setSelected(true);
            } else {
                // Nothing is added when the pool or the estimate exceeds the limit; the user only
                // sees this toast.
                ToastUtil.showShort(this, String.format(getString(R.string.max_voice_person), limitCount));
            }
        } else {
            List<User> selectResultUsers = (List<User>) resultAdapter.getItems();
            // Takes the pool members, without the current user, that are in the strip, and removes
            // each one unless it is in the preset list, which stays selected.
            for (User user : retainUsers(UserAndColleagueUtils.excludeCurrentUser(currentUsers), selectResultUsers)) {
                if (containsUser(user, notRemoveUsers) == null) {
                    resultBinder.removeSelectedUser(user);
                }
            }
            selectAllBinder.setSelected(false);
        }
        // The commit label and the contact rows must reflect the new strip contents on both paths.
        updateCommitButton(resultAdapter.getItemCount());
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // 滑动事件
        Integer letterPosition = presenter.getLetterPositions().get(s);
        // Letters with no entry in the presenter's map are ignored.
        if (letterPosition != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mContactRc.getLayoutManager();
            // Offset 0 puts the letter's row at the top of the list.
            layoutManager.scrollToPositionWithOffset(letterPosition + 3, 0);
        }
    }

    public void initViews() {
        contactAdapter = new MultiTypeAdapter();
        // The presenter is created before loadMembers so its callbacks have a View to report to.
        presenter = new RoomCreateMeetingPresenter(this);
        bindClicks(mCancle, mCommit, mIvClean, searchBar);
        mTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.team_add_member) : title);
        mBack.setVisibility(View.GONE);

        mCancle.setText(getString(R.string.cancel));
        mCancle.setVisibility(View.VISIBLE);
        mCommit.setText(getString(R.string.sure));
        mCommit.setVisibility(View.VISIBLE);
        presenter.loadMembers(meetId);

        // A ResultAdapter, so every setItems call on the strip also pushes limitCount to
        // userItemBinder.
        resultAdapter = new ResultAdapter();
        //创建 用户
        userItemBinder = new MUserItemBinder(contactAdapter);
        resultBinder = new MUResultViewBinder(resultAdapter);

        contactItemBinder = new MCItemViewBinder();
        phoneItemBinder = new MPViewBinder();
        phoneNumberBinder = new MPNViewBinder();
        teamMemberBinder = new TeamMemberBinder();
        promptBinder = new MPrompBinder();
        selectAllBinder = new SelectViewBinder();

        contactAdapter.register(MeetingPhoneBean.class, phoneItemBinder);
        contactAdapter.register(MeetingPhoneNumberBean.class, phoneNumberBinder);
        contactAdapter.register(MeetingTeamMemberBean.class, new MTItemViewBinder());
        contactAdapter.register(User.class, userItemBinder);
        contactAdapter.register(MeetingPromptBean.class, new MPromptItemBinder());
        contactAdapter.register(TeamMemberBean.class, teamMemberBinder);
        contactAdapter.register(PromptBean.class, promptBinder);
        // 全选的条目
        contactAdapter.register(SelectAllBean.class, selectAllBinder);
        mContactRc.setAdapter(contactAdapter);
        mContactRc.setLayoutManager(new LinearLayoutManager(this));

        resultAdapter.register(User.class, resultBinder);
        mResultRc.setAdapter(resultAdapter);
        mResultRc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Both binders are given the same selectedUsers list from the args, so selection starts
        // identical in the list and in the strip.
        userItemBinder.setSelectedUsers(selectedUsers);
        userItemBinder.setUnavailableUsers(cannotSelectUsers);
        userItemBinder.setPresetUsers(notRemoveUsers);
        userItemBinder.setMaxSelectCount(limitCount);
        userItemBinder.setOnMeetingUserClickListener(this);
        selectAllBinder.setOnSelectAllClickListener(this);
        resultBinder.setOnMUResultClickListener(this);
        resultBinder.setSelectedUsers(selectedUsers);
        resultBinder.setDisabledUsers(notRemoveUsers);
        phoneItemBinder.setClickListener(this);

        // 初始化搜索界面
        searchAdapter = new MultiTypeAdapter();
        searchItems = new Items();
        searchAdapter.setItems(searchItems);
        // The same userItemBinder serves both the contact list and the search list, so selection
        // state and the highlight keyword apply to both. This is why notifyAllAdapters refreshes
        // all three adapters.
        searchAdapter.register(User.class, userItemBinder);
        searchAdapter.register(SearchResultPromptBean.class, new SearchResultPromptBinder());
        searchAdapter.register(SearchDividerBean.class, new SearchItemDividerBinder());


        allItems = new Items();
        allItems.addAll(selectedUsers);
        // With no preselected users, the strip keeps its initial empty items and the commit button
        // keeps its plain label.
        if (allItems.size() > 0) {
            resultAdapter.setItems(allItems);
            updateCommitButton(allItems.size());
        }
        mSideBar.setOnTouchingLetterChangedListener(this);
        mSearchResultRv.setAdapter(searchAdapter);
        mSearchResultRv.setLayoutManager(new LinearLayoutManager(this));
        // Handles the keyboard search key only; other editor actions return false and get default
        // handling.
        mSearchEdt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String searchKey = mSearchEdt.getText().toString();
                // An empty key is refused with a toast and consumed, so the presenter is never
                // asked to filter on nothing.
                if (TextUtils.isEmpty(searchKey)) {
                    ToastUtil.showShort(this, getString(R.string.search_not_empty));
                    return true;
                }
                // Here the key is used as typed, while the text watcher below lowercases it first.
                userItemBinder.setHighlightKeyword(searchKey);
                inputMethodManager.hideSoftInputFromWindow(mSearchEdt.getWindowToken(), 0);
                // The search pool is the presenter's list without the current user, matching what
                // select-all works on.
                presenter.filterUsers(searchKey, UserAndColleagueUtils.excludeCurrentUser(currentUsers));
                return true;
            } else {
                return false;
            }
        });

        mSearchEdt.addTextChangedListener(new TextWatcherAdatper() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-filters at once, so the search list follows typing without the
                // search key.
                String searchTx = s.toString().toLowerCase();
                userItemBinder.setHighlightKeyword(searchTx);
                if (!TextUtils.isEmpty(searchTx)) {
                    mIvClean.setVisibility(View.VISIBLE);
                    presenter.filterUsers(searchTx, UserAndColleagueUtils.excludeCurrentUser(currentUsers));
                    mSearchResultRv.setVisibility(View.VISIBLE);
                    mContactRc.setVisibility(View.GONE);

                } else {
                    mIvClean.setVisibility(View.GONE);
                    userItemBinder.setHighlightKeyword("");
                    mEmptyView.setVisibility(View.GONE);
                    mSearchResultRv.setVisibility(View.GONE);
                    mContactRc.setVisibility(View.VISIBLE);
                    mSideBar.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    // 接收参数
    public void parseArgs() {
        // Reads the MeetingPhoneArgs that start wrapped under the args key. When it is absent the
        // fields keep their defaults: limitCount stays -1, meetId stays null and title stays
        // empty, so initViews shows the default title.
        Parcelable phoneArgs = getIntent().getParcelableExtra("args");
        args = Parcels.unwrap(phoneArgs);
        if (args != null) {
            this.selectedUsers = args.getHasSelectUsers();
            this.cannotSelectUsers = args.getCannotSelectUsers();
            this.notRemoveUsers = args.getNotRemoveUsers();
            this.limitCount = args.getLimitCount();
            this.meetId = args.getMeetId();
            this.createCurrentPage = args.isCreateCurrentPage();
            this.title = args.getTitle();
        }
        // Each missing list becomes an empty one, so later code can iterate it and hand it to
        // binders without null checks.
        if (selectedUsers == null) {
            selectedUsers = new ArrayList<>();
        }
        if (cannotSelectUsers == null) {
            cannotSelectUsers = new ArrayList<>();
        }
        if (notRemoveUsers == null) {
            notRemoveUsers = new ArrayList<>();
        }
    }


    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v == mCancle) {
            onBackPressed();
        } else if (v == mCommit) {//确定
            // At least one selected user is needed to commit; otherwise a toast is shown and the
            // screen stays open.
            if (resultBinder.getSelectedUsers().size() >= 1) {
                finishWithResult(resultBinder.getSelectedUsers());
            } else {
                ToastUtil.showShort(this, getString(R.string.meet_member_less_two, 2));
            }
        } else if (v == mIvClean) {
            // Emptying the text fires the text watcher's empty branch, which switches back to the
            // contact list.
            mSearchEdt.setText("");
        }

    }


    @Override
    public void refresh() {
        // Only shows the empty view when the list has no rows; it never hides it.
        if (contactAdapter.getItemCount() <= 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSearchTextChanged(String message) {
        ToastUtil.showShort(this, message);
    }

    @Override
    public void onSearchCleared() {

    }

    @Override
    public void showContacts(Items items) {
        // A fresh list each time: the phone-contacts header row, then the select-all row, then the
        // presenter's items.
        displayItems = new Items();
        //分割部分联系人
        MeetingPhoneBean phoneBean = new MeetingPhoneBean(getString(R.string.from_contact));
        displayItems.add(phoneBean);
        //全选按钮条目
        SelectAllBean selectAllBean = new SelectAllBean(getString(R.string.all_select));
        displayItems.add(selectAllBean);
        displayItems.addAll(items);
        contactAdapter.setItems(displayItems);
        contactAdapter.notifyDataSetChanged();
        // The returned map is not used here; onTouchingLetterChanged asks the presenter for it
        // again on each touch.
        presenter.getLetterPositions();
        mSideBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSelectedUsers(List<User> list) {
        currentUsers.clear();
        currentUsers.addAll(list);
        refreshSelectAll();
    }

    @Override
    public void showSearchResults(List<User> users) {
        // No matches shows the empty view and hides both lists and the side bar; the previous
        // search items are left as they were.
        if (users == null || users.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            mContactRc.setVisibility(View.GONE);
            mSearchResultRv.setVisibility(View.GONE);
            mSideBar.setVisibility(View.GONE);
            return;
        }

        // Refilled in place because searchAdapter holds this same Items instance.
        searchItems.clear();
        searchItems.addAll(users);
        mEmptyView.setVisibility(View.GONE);
        mContactRc.setVisibility(View.GONE);
        mSearchResultRv.setVisibility(View.VISIBLE);
        mSideBar.setVisibility(View.GONE);
        notifyAllAdapters();
    }

    /**
     * Wraps the args with Parcels under the key parseArgs reads; the caller gets the selection in
     * onActivityResult with the given request code.
     */
    public static void start(Activity activity, MeetingPhoneArgs args, int code) {
        Intent intent = new Intent(activity, RoomCreateMeetingContactActivity.class);
        intent.putExtra("args", Parcels.wrap(args));
        activity.startActivityForResult(intent, code);
    }

    @Override
    public void onUserSelected(User user) {
        refreshSelectAll();
        notifyAllAdapters();
        updateCommitButton(resultAdapter.getItemCount());
    }

    @Override
    public void onUserDeselected(User user) {
        refreshSelectAll();
        notifyAllAdapters();
        updateCommitButton(resultAdapter.getItemCount());
    }

    @Override
    public void onResultUserRemoved(User user) {
        refreshSelectAll();
        notifyAllAdapters();
        updateCommitButton(resultAdapter.getItemCount());
    }

    /**
     * Only refreshes the lists; the selection is not changed here.
     */
    public void onResultUserClick(User user) {
        notifyAllAdapters();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled sub-screens leave the selection as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        List<User> allResultList;
        switch (requestCode) {
            // Result of the phone-contact screen started by onPhoneClick with the same code.
            case 10005:
                allResultList = MeetingContactActivity.getSelectedUsers(data);
                boolean finish = MeetingContactActivity.isCommitted(data);
                // A missing list is ignored entirely for this screen, keeping the current
                // selection.
                if (allResultList != null) {
                    // Compared with the full pool, including the current user; this call also
                    // refreshes currentCount and matchedCount.
                    boolean selectAll = isSameSelection(allResultList, currentUsers);
                    selectAllBinder.setSelected(selectAll);
                    // A commit on the sub-screen ends this screen too, passing that list straight
                    // to the caller.
                    if (createCurrentPage && finish) {
                        finishWithResult(allResultList);
                        return;
                    }
                    // Otherwise the returned list replaces the selection in both binders, and its
                    // size sets the commit label.
                    resultBinder.setSelectedUsers(allResultList);
                    userItemBinder.setSelectedUsers(allResultList);
                    updateCommitButton(allResultList.size());
                }

                break;
            //从搜索页面回来
            case searchRequestCode:
                // Result of the search sub-screen; unlike the case above, a missing list becomes
                // empty, so an OK result without users clears the selection.
                List<User> searchResultList = SearchChooseTeamMember.getSelectedUsers(data);
                boolean finishPage = SearchChooseTeamMember.isCommitted(data);
                if (searchResultList == null) {
                    searchResultList = Collections.emptyList();
                }
                boolean selectAll = isSameSelection(searchResultList, currentUsers);
                selectAllBinder.setSelected(selectAll);

                if (createCurrentPage && finishPage) {
                    finishWithResult(searchResultList);
                    return;
                }

                // Both binders get the returned list before the adapters are refreshed, so the
                // strip count read next is current.
                resultBinder.setSelectedUsers(searchResultList);
                userItemBinder.setSelectedUsers(searchResultList);
                contactAdapter.notifyDataSetChanged();
                notifyAllAdapters();
                updateCommitButton(resultAdapter.getItemCount());

                break;
        }
    }

    /**
     * Each of the three lists can show selection state, so any change in selection refreshes them
     * all.
     */
    public void notifyAllAdapters() {
        resultAdapter.notifyDataSetChanged();
        contactAdapter.notifyDataSetChanged();
        searchAdapter.notifyDataSetChanged();
    }

    public void finishWithResult(List<User> selectResult) {
        // RESULT_OK plus the Parcels-wrapped list is what parseSelectedUsers expects on the
        // caller's side.
        setResult(RESULT_OK, buildResultIntent(selectResult));
        finish();
    }

    /**
     * Protected so a subclass can add extras; the key must stay the same as in parseSelectedUsers.
     */
    protected Intent buildResultIntent(List<User> selectResult) {
        Intent intent = new Intent();
        intent.putExtra("selectMemberSuccess", Parcels.wrap(selectResult));
        return intent;
    }

    @Override
    public void onPhoneClick() {
        // The phone screen starts from the strip's selection and the same preset users, limit and
        // createCurrentPage flag, so it applies the same rules as this screen.
        List<User> allSelectUsers = resultBinder.getSelectedUsers();
        MeetingPhoneArgs args = MeetingPhoneArgs.newBuilder()
                .hasSelectUsers(allSelectUsers)
                .notRemoveUsers(userItemBinder.getPresetUsers())
                .limitCount(limitCount)
                .isPhoneContact(true)
                .isTeamMember(true)
                .isPhoneNumber(true)
                .createCurrentPage(createCurrentPage)
                .title(getString(R.string.choose_active_people))
                .isFirstPage(false)
                .build();
        // The code 10005 must match the case in onActivityResult, or the returned selection is
        // dropped.
        MeetingContactActivity.launchForResult(this, args, 10005);
    }

    /**
     * Static helper for the launching screen to read back the list placed by buildResultIntent.
     */
    public static List<User> parseSelectedUsers(Intent data) {
        return Parcels.unwrap(data.getParcelableExtra("selectMemberSuccess"));
    }

    private void updateCommitButton(int totalCount) {
        // The strip width depends on its item count, so the layout is updated before the label
        // changes.
        updateResultLayout();
        if (totalCount > 0) {
            String content = getString(R.string.file_okay_count, String.valueOf(totalCount));
            mCommit.setText(content);
            // Scrolls so the newest chip at the end of the strip stays visible; with 4 chips this
            // is position 3.
            mResultRc.scrollToPosition(totalCount - 1);
        } else {
            mCommit.setText(getString(R.string.sure));
        }
    }

    public void showCancelDialog() {
        // Confirming closes without setResult, so the caller gets RESULT_CANCELED; cancelling the
        // dialog just dismisses it.
        MaterialDialog dialog = MaterialDialogUtil.createThemedDialogBuilder(this)
                .content(getString(R.string.sure_cancle))
                .positiveText(getString(R.string.sure))
                .negativeText(getString(R.string.cancle))
                .cancelListener((DialogInterface.OnCancelListener) DialogInterface::dismiss)
                .onPositive((materialDialog, dialogAction) -> finish())
                .build();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // A confirmation is asked only when the strip holds someone, so a selection is not dropped
        // by accident; otherwise the screen closes at once.
        if (resultAdapter.getItemCount() > 0) {
            showCancelDialog();
        } else {
            finish();
        }
    }

    /**
     * Collects the distinct non-empty accounts of the first list that also appear in the second,
     * and the distinct non-empty accounts of the second, then compares both sorted key lists. The
     * result is true when every account in the second list is also in the first, even if the first
     * has extras. For example, {a,b,x} against {a,b} gives true, {a} against {a,b} gives false,
     * and an empty second list always gives true.
     */
    private boolean isSameSelection(List<User> searchResultList, List<User> currentUsers) {
        Set<String> searchResultSet = new HashSet<>();
        Set<String> currentUserSet = new HashSet<>();
        for (User user : searchResultList) {
            if (!TextUtils.isEmpty(user.getAccount())) {
                User currentUser = containsUser(user, currentUsers);
                if (currentUser != null) {
                    searchResultSet.add(user.getAccount());
                }
            }
        }
        for (User user : currentUsers) {
            if (!TextUtils.isEmpty(user.getAccount())) {
                currentUserSet.add(user.getAccount());
            }
        }
        List<String> searchResultKeys = new ArrayList<>(searchResultSet);
        List<String> currentUserKeys = new ArrayList<>(currentUserSet);
        // Side effect that selectAll relies on: the pool size and the overlap size from this
        // comparison.
        currentCount = currentUserKeys.size();
        matchedCount = searchResultKeys.size();

        StringComparator comparator = new StringComparator();
        Collections.sort(searchResultKeys, comparator);
        Collections.sort(currentUserKeys, comparator);

        boolean isSameSelection = searchResultKeys.size() == currentUserKeys.size()
                && searchResultKeys.equals(currentUserKeys);

        return isSameSelection;
    }

    /**
     * Returns null when the account matches any account in the list, otherwise the user itself;
     * TextUtils.equals treats two null accounts as a match.
     */
    private User excludeUser(User user, List<User> searchResultList) {
        for (User u : searchResultList) {
            if (TextUtils.equals(user.getAccount(), u.getAccount())) {
                return null;
            }
        }
        return user;
    }

    /**
     * Returns the argument user, not the list's element, when its account appears in the list, and
     * null otherwise.
     */
    private User containsUser(User user, List<User> searchResultList) {
        for (User u : searchResultList) {
            if (TextUtils.equals(user.getAccount(), u.getAccount())) {
                return user;
            }
        }
        return null;
    }


    /**
     * Users of left whose account is not in right, kept in left's order.
     */
    private List<User> excludeUsers(List<User> left, List<User> right) {
        List<User> result = new ArrayList<>();
        for (User leftUser : left) {
            User checkUser = excludeUser(leftUser, right);
            if (checkUser != null) {
                result.add(checkUser);
            }
        }
        return result;
    }

    /**
     * Users of left whose account is in right, kept in left's order.
     */
    private List<User> retainUsers(List<User> left, List<User> right) {
        List<User> result = new ArrayList<>();
        for (User leftUser : left) {
            User checkUser = containsUser(leftUser, right);
            if (checkUser != null) {
                result.add(checkUser);
            }
        }
        return result;
    }

    private void refreshSelectAll() {
        // Uses the user binder's selection against the pool without the current user, the same
        // pool selectAll works on.
        boolean isSame = isSameSelection(userItemBinder.getSelectedUsers(), UserAndColleagueUtils.excludeCurrentUser(currentUsers));
        selectAllBinder.setSelected(isSame);
    }

    public void updateResultLayout() {
        LinearLayout.LayoutParams resultLayoutParams = (LinearLayout.LayoutParams) mResultRc.getLayoutParams();
        LinearLayout.LayoutParams searchEditParams = (LinearLayout.LayoutParams) mVgEdit.getLayoutParams();
        // Screen width and dp sizes are fixed once measured, so they are computed only on the
        // first call.
        if (!layoutInitialized) {
            searchEditMinWidth = DensityUtil.dp2px(this, 100);
            itemHeight = DensityUtil.dp2px(this, 48);
            horizontalMargin = DensityUtil.dp2px(this, 24);
            // For example, a 1080 px screen at density 3 gives a 72 px margin, 1008 px available
            // and 708 px as the most the strip may take.
            availableWidth = DensityUtil.getScreenWidth(this) - horizontalMargin;
            maxResultWidth = availableWidth - searchEditMinWidth;
            layoutInitialized = true;
        }
        // Each chip takes itemHeight of width, so at density 3 three chips need 3 * 144 = 432 px;
        // a negative product is clamped to 0.
        int min = resultAdapter.getItemCount() * itemHeight;
        if (min < 0) {
            min = 0;
        }
        // The strip is capped so the search box keeps at least its minimum width; with six chips,
        // 864 px is capped to 708 and the box gets 300 px.
        int resultWidth = Math.min(min, maxResultWidth);
        resultLayoutParams.width = resultWidth;
        int searchEditWidth = availableWidth - resultWidth;
        searchEditParams.width = searchEditWidth;
        mVgEdit.setLayoutParams(searchEditParams);
        mResultRc.setLayoutParams(resultLayoutParams);
        // The search icon shows only while the strip is empty, so it does not sit beside the
        // chips.
        if (resultAdapter.getItemCount() > 0) {
            mSearchEdt.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_left_search);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mSearchEdt.setCompoundDrawables(drawable, null, null, null);
            mSearchEdt.setCompoundDrawablePadding(DensityUtil.dp2px(this, 6));
        }
    }


    @Override
    public void hideLoading() {

    }


    /**
     * Inner class so it can read the activity's userItemBinder and limitCount on each setItems
     * call.
     */
    public class ResultAdapter extends MultiTypeAdapter {
        @Override
        public void setItems(@NonNull List<?> items) {
            super.setItems(items);
            // Items may be set before initViews creates userItemBinder, in which case no limit is
            // pushed.
            if (userItemBinder != null) {
                userItemBinder.setMaxSelectCount(limitCount);
            }
        }
    }
}
