/*
 * Lets the user pick meeting participants from a list of frequent users, with header rows that
 * open other pickers (phone number, phone contacts, team members, colleagues), and returns the
 * chosen users as a parceled list. readArguments fills the selection lists and flags from the
 * "args" extra, then initViews builds three adapters and asks the presenter for frequent users,
 * which come back through showItems. The selectedUsers list is handed to the user binder, the
 * result binder and the horizontal result strip, and every selection callback redraws all adapters
 * and relabels the commit button. Typing switches to a search list that merges user matches with
 * paged colleague results.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.colleagues.pick.treepick.ColleaguesTreesPickActivity;
import com.drabera.doudou.bimworks.module.contact.chooseteammember.search.SearchChooseTeamMember;
import com.drabera.doudou.bimworks.module.contact.chooseteammember.search.TextWatcherAdatper;
import com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueArgs;
import com.drabera.doudou.bimworks.module.contact.colleague.pick.ColleagueNewPickActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.meetingphonenumber.MeetingPhoneNumberActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.meetphonecontact.MeetingPhoneContactActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.selectresult.MPResultViewBinder;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.selectresult.MUResultViewBinder;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember.MPhoneBinder;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember.PromptBean;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember.TeamMemberActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember.TeamMemberBinder;
import com.drabera.doudou.bimworks.module.newsearch.SearchColleagueBinder;
import com.drabera.doudou.bimworks.module.newsearch.SearchColleagueItemBean;
import com.drabera.doudou.bimworks.module.newsearch.SearchDividerBean;
import com.drabera.doudou.bimworks.module.newsearch.SearchItemDividerBinder;
import com.drabera.doudou.bimworks.module.newsearch.seachinsearch.SearchResultPromptBean;
import com.drabera.doudou.bimworks.module.newsearch.seachinsearch.SearchResultPromptBinder;
import com.drabera.doudou.bimworks.search.data.SearchItem;
import com.drabera.doudou.bimworks.util.DensityUtil;
import com.drabera.doudou.bimworks.util.KeyboardUtils;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.parceler.Parcels;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MeetingContactActivity extends BaseActivity implements MCItemViewBinder.MeetingColleagueItemClickListener, MPNViewBinder.MPVNClickListener, MUserItemBinder.OnMeetingUserClickListener, MeetingFrequentUserContract.View, MPResultViewBinder.OnMContactResultClickListener, MUResultViewBinder.OnMUResultClickListener, MPhoneBinder.PhoneItemClickListener, TeamMemberBinder.TeamMemberListener, SearchColleagueBinder.OnColleagueClick {

    public MeetingFrequentUsersPresenter presenter;
    public MPhoneBinder phoneBinder;
    public MCItemViewBinder colleagueBinder;
    public MPNViewBinder phoneNumberBinder;
    public MUResultViewBinder resultBinder;
    /**
     * Replaced by a new list on every showItems call and then set as the contact adapter's items.
     */
    Items headerItems = null;
    public MUserItemBinder userBinder;
    /**
     * Unwrapped from the "args" extra and may be null, in which case the field initializers below
     * stay in effect.
     */
    public MeetingPhoneArgs args;
    public TeamMemberBinder teamMemberBinder;
    @BindView(R.id.iv_toolbar_back)
    public ImageView mBack;
    @BindView(R.id.tv_toolbar_left)
    public TextView mCancle;
    @BindView(R.id.tv_toolbar_right)
    public TextView mCommit;
    @BindView(R.id.meeting_contact_rc)
    public RecyclerView mContactRc;
    @BindView(R.id.meeting_result_rc)
    public RecyclerView mResultRc;
    @BindView(R.id.meeting_search_contact_rc)
    public RecyclerView mSearchResultRv;
    @BindView(R.id.tv_search)
    public EditText mSearchEdt;
    @BindView(R.id.iv_clear_edit)
    public ImageView mIvClean;
    @BindView(R.id.search_layout)
    public RelativeLayout mVgEdit;
    /**
     * Passed to the user binder and to every child picker; with the default -1, getRemainingCount
     * gives a negative value rather than zero, so its max-count tip is not shown.
     */
    public int limitCount = -1;

    /**
     * These request codes are final with constant initializers, which makes them constant
     * variables and lets onActivityResult use them as case labels.
     */
    public final int requestMeetingPhone = 1001;
    public final int requestPhoneNumber = 1002;
    public final int requestColleagues = 1003;
    public final int requestSearchTeam = 1004;
    public final int requestTeamMember = 1005;
    @BindView(R.id.tv_toolbar_title)
    public TextView mTitle;

    /**
     * The same list reference is passed to userBinder, resultBinder and resultAdapter, and
     * onActivityResult refills it in place with clear and addAll rather than reassigning it.
     */
    public List<User> selectedUsers;    // Selected users / current selected
    public List<User> cannotSelectUsers; // Cannot select Users
    public List<User> notRemoveUsers; // Can't remove Users

    public MultiTypeAdapter contactAdapter;
    public MultiTypeAdapter resultAdapter;

    /**
     * These three flags, together with AppManager's isAd check, decide which entry rows showItems
     * puts above the frequent users.
     */
    public boolean phoneContactEnabled = false;
    public boolean phoneNumberEnabled = false;
    public boolean teamMemberEnabled = true;
    @BindView(R.id.meeting_result_rl)
    public LinearLayout mResultRl;
    /**
     * When set, a committed result from the phone-contact or colleague picker finishes this screen
     * at once with the child's list, and back on a non-first page returns the selection instead of
     * asking.
     */
    public boolean createCurrentPage = false;
    private String title;
    private EndlessRecyclerViewScrollListener scrollListener;
    private LinearLayoutManager layoutManager;
    /**
     * True shows the text cancel button and hides the back arrow; false does the reverse.
     */
    private boolean firstPage = true;
    private MultiTypeAdapter searchAdapter;
    /**
     * The list actually bound to searchAdapter; refreshSearchItems rebuilds it from
     * userSearchItems followed by colleagueSearchItems.
     */
    private Items searchItems;
    /**
     * Page number for the colleague search; showLoadError resets it to 1 and onLoadMore moves it
     * forward.
     */
    private int currentPage = 1;
    private InputMethodManager inputMethodManager;
    @BindView(R.id.search_bar_meet)
    public LinearLayout searchBar;
    private Items userSearchItems; // Stores user search results separately
    private Items colleagueSearchItems; // Stores colleague search results separately
    private SearchColleagueBinder searchColleagueBinder;
    /**
     * Set from AppManager's isAd flag in readArguments; gates the colleague prompt row and the
     * colleague search.
     */
    private boolean colleagueEnabled = false;
    @BindView(R.id.ll_empty_layout)
    LinearLayout emptyView;
    @BindView(R.id.no_search_result)
    TextView searchNoResult;
    // Cache multi-selection list width and padding values to avoid repeated recalculation
    private int itemMinWidth;
    private int itemHeight;
    private int sidePadding;
    private int availableWidth;
    private int maxResultWidth;
    /**
     * Becomes true after the first updateSearchLayout call, so the dp conversions and screen width
     * are read only once.
     */
    private boolean dimensionsReady;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the bound views exist, and
        // readArguments must come before initViews because initViews reads selectedUsers, title,
        // firstPage, layoutManager and the search item lists that readArguments creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_contact_activity);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ButterKnife.bind(this);
        readArguments();
        initViews();
    }

    @Override
    public void onTeamMemberClick() {
        // Opens the team member picker with the binder's current selection and the same locked,
        // blocked and limit rules; its answer returns under requestTeamMember.
        TeamMemberActivity.start(this, MeetingPhoneArgs.newBuilder().hasSelectUsers(userBinder.getSelectedUsers()).notRemoveUsers(notRemoveUsers).cannotSelectUsers(cannotSelectUsers).limitCount(limitCount).build(), requestTeamMember);
    }

    public void initViews() {
        presenter = new MeetingFrequentUsersPresenter(this);
        bindClicks(mBack, mCommit, mSearchEdt, searchBar, mCancle, mIvClean);
        mTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.team_add_member) : title);
        mCancle.setText(getString(R.string.cancel));
        if (firstPage) {
            mCancle.setVisibility(View.VISIBLE);
            mBack.setVisibility(View.GONE);
        } else {
            mCancle.setVisibility(View.GONE);
            mBack.setVisibility(View.VISIBLE);
        }
        mCommit.setText(getString(R.string.sure));
        mCommit.setVisibility(View.VISIBLE);
        presenter.loadFrequentUsers();
        contactAdapter = new MultiTypeAdapter();
        resultAdapter = new MultiTypeAdapter();
        userBinder = new MUserItemBinder(contactAdapter);
        resultBinder = new MUResultViewBinder(resultAdapter);
        colleagueBinder = new MCItemViewBinder();
        phoneBinder = new MPhoneBinder();
        phoneNumberBinder = new MPNViewBinder();
        teamMemberBinder = new TeamMemberBinder();
        // Each bean type is mapped to its own binder; userBinder is registered again on
        // searchAdapter, so selection state and the highlight keyword are the same in both lists.
        contactAdapter.register(MeetingPhoneBean.class, phoneBinder);
        contactAdapter.register(MeetingPhoneNumberBean.class, phoneNumberBinder);
        contactAdapter.register(MeetingTeamMemberBean.class, new MTItemViewBinder());
        contactAdapter.register(MeetingColleagueBean.class, colleagueBinder);
        contactAdapter.register(User.class, userBinder);
        contactAdapter.register(MeetingPromptBean.class, new MPromptItemBinder());
        contactAdapter.register(TeamMemberBean.class, teamMemberBinder);
        contactAdapter.register(PromptBean.class, new MPrompBinder());
        mContactRc.setAdapter(contactAdapter);
        mContactRc.setLayoutManager(new LinearLayoutManager(this));

        // The result strip is horizontal and holds only User items, one per selected user.
        resultAdapter.register(User.class, resultBinder);
        mResultRc.setAdapter(resultAdapter);
        mResultRc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        userBinder.setSelectedUsers(selectedUsers);
        userBinder.setUnavailableUsers(cannotSelectUsers);
        userBinder.setPresetUsers(notRemoveUsers);
        userBinder.setMaxSelectCount(limitCount);
        userBinder.setOnMeetingUserClickListener(this);
        colleagueBinder.setItemClickListener(this);
        resultBinder.setOnMUResultClickListener(this);
        phoneBinder.setClickListener(this);
        phoneNumberBinder.setClickListener(this);
        teamMemberBinder.setListener(this);
        resultBinder.setDisabledUsers(notRemoveUsers);
        resultBinder.setSelectedUsers(selectedUsers);
        //first select some members
        resultAdapter.setItems(selectedUsers);
        // Only a preselection relabels the button here; with nothing selected the plain confirm
        // text set above remains.
        if(selectedUsers.size()>0){
            updateCommitButton(selectedUsers.size());
        }
        searchColleagueBinder = new SearchColleagueBinder();  // Create colleague binder

        searchAdapter = new MultiTypeAdapter();

        searchItems = new Items();
        searchAdapter.setItems(searchItems);

        searchAdapter.register(User.class, userBinder);
        searchAdapter.register(SearchResultPromptBean.class, new SearchResultPromptBinder());
        searchAdapter.register(SearchDividerBean.class, new SearchItemDividerBinder());
        searchAdapter.register(SearchColleagueItemBean.class, searchColleagueBinder);
        searchColleagueBinder.setColleagueClickListener(this);

        // Uses the layoutManager from readArguments, which is also given to the scroll listener,
        // so paging reads this RecyclerView's positions.
        mSearchResultRv.setLayoutManager(layoutManager);
        mSearchResultRv.setAdapter(searchAdapter);
        setupScrollListener();
        // The IME search action starts a page-1 colleague search for a non-empty key, or shows a
        // toast for an empty one; both cases consume the action, while any other action returns
        // false so default handling runs.
        mSearchEdt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 搜索按钮
                String key = mSearchEdt.getText().toString();
                if (!TextUtils.isEmpty(key)) {
                    showLoadError(key);
                    return true;
                } else {
                    ToastUtil.showShort(this, getString(R.string.search_not_empty));
                    return true;
                }
            }
            return false;
        });
        //搜索
        mSearchEdt.addTextChangedListener(new TextWatcherAdatper() {
            @Override
            public void afterTextChanged(Editable s) {
                // Stops the scroll listener from loading more colleague pages for the previous
                // keyword until showLoadError turns paging back on.
                scrollListener.setHasMore(false);
                String key = s.toString();
                if (!TextUtils.isEmpty(key)) {
                    //show Highlight keywords
                    userBinder.setHighlightKeyword(key);
                    mIvClean.setVisibility(View.VISIBLE);
                    clearSearchResults();
                    if (colleagueEnabled) {
                        colleagueSearchItems.add(new SearchDividerBean());
                        colleagueSearchItems.add(new SearchColleagueItemBean(key));
                    }
                    showSearchMode();
                    presenter.searchUsers(key);

                } else {
                    mIvClean.setVisibility(View.GONE);
                    userBinder.setHighlightKeyword("");
                    exitSearchMode();
                }

            }
        });
    }

    /**
     * Null lists from the arguments are replaced by empty ArrayLists, so later code can call size,
     * clear and addAll on them without null checks.
     */
    public void readArguments() {
        args = Parcels.unwrap(getIntent().getParcelableExtra("args"));
        if (args != null) {
            selectedUsers = args.getHasSelectUsers();
            cannotSelectUsers = args.getCannotSelectUsers();
            notRemoveUsers = args.getNotRemoveUsers();
            limitCount = args.getLimitCount();
            phoneContactEnabled = args.isPhoneContact();
            phoneNumberEnabled = args.isPhoneNumber();
            teamMemberEnabled = args.isTeamMember();
            createCurrentPage = args.isCreateCurrentPage();
            title = args.getTitle();
            firstPage = args.isFirstPage();
        }
        if (selectedUsers == null) {
            selectedUsers = new ArrayList<>();
        }
        if (cannotSelectUsers == null) {
            cannotSelectUsers = new ArrayList<>();
        }
        if (notRemoveUsers == null) {
            notRemoveUsers = new ArrayList<>();
        }

        layoutManager = new LinearLayoutManager(this);

        userSearchItems = new Items();
        colleagueSearchItems = new Items();

        colleagueEnabled = AppManager.getInstance().isAd();
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        if (view == mBack) {
            onBackPressed();
        } else if (view == mCommit) {
            KeyboardUtils.hideSoftInput(mSearchEdt);
            finishWithResult(resultBinder.getSelectedUsers(), true);
        } else if (view == mSearchEdt) {
        } else if (view == searchBar) {

        } else if (view == mCancle) {
            onBackPressed();
        } else if (view == mIvClean) {
            // Clearing the text fires afterTextChanged with an empty key, which removes the
            // highlight and leaves search mode.
            mSearchEdt.setText("");
        }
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
     * Rebuilt from scratch on every call in this order: phone number entry, phone contact entry,
     * team members entry, colleague entry when enabled (each entry only when its flag is on), the
     * recent-contacts prompt, then the frequent users.
     */
    @Override
    public void showItems(Items items) {
        headerItems = new Items();
        if (phoneNumberEnabled) {
            headerItems.add(new MeetingPhoneNumberBean(getString(R.string.from_phone_number)));
        }
        if (phoneContactEnabled) {
            headerItems.add(new MeetingPhoneBean(getString(R.string.phone_contact)));
        }
        if (teamMemberEnabled) {
            headerItems.add(new TeamMemberBean());
        }
        if ((AppManager.getInstance().isAd())) {
            headerItems.add(new MeetingColleagueBean());
        }

        headerItems.add(new PromptBean(getString(R.string.last_contact)));

        // The presenter's frequent users follow the recent-contacts prompt, so their positions are
        // shifted down by the number of header rows.
        headerItems.addAll(items);
        contactAdapter.setItems(headerItems);
        contactAdapter.notifyDataSetChanged();
    }


    /**
     * Appends a contact header and each match's data only when there is at least one match, then
     * merges. For example, with two matches and colleagues enabled, searchItems becomes the
     * contact header, the two users, the divider and the colleague prompt row.
     */
    @Override
    public void showSearchResult(List<SearchItem<User>> users) {
        if (users != null && users.size() > 0) {
            userSearchItems.add(new SearchResultPromptBean(getString(R.string.contact)));
            for (SearchItem<User> item : users) {
                userSearchItems.add(item.data);
            }
        }
        refreshSearchItems();
    }
    @Override
    public void showColleagueList(List<Colleague> data, boolean result, boolean hasMore) {
        if (result) {
            colleagueSearchItems.add(new SearchResultPromptBean(getString(R.string.my_colleague)));
        }
        for (Colleague colleague : data) {
            colleagueSearchItems.add(UserAndColleagueUtils.toUserWithTitle(colleague));
        }
        scrollListener.setHasMore(hasMore);
        refreshSearchItems();
    }

    /**
     * The full empty view appears only when there are no user matches either; when user matches
     * are present they stay on screen and a toast carrying the keyword is shown instead.
     */
    @Override
    public void showEmptyResult(String keywords) {
        if (userSearchItems.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            String text = String.format(getString(R.string.search_no_result), keywords);
            searchNoResult.setText(text);
        } else {
            ToastUtil.showShort(this, String.format(getString(R.string.search_colleague_empty), keywords));
        }
    }
    /**
     * The dispatcher generated for this class runs this method only after READ_CONTACTS has been
     * granted.
     */
    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    public void requestContactPermission() {
    }

    /**
     * Called by the generated dispatcher when the user refuses READ_CONTACTS.
     */
    @OnPermissionDenied(Manifest.permission.READ_CONTACTS)
    public void onContactPermissionDenied() {
        //权限拒绝将调用
        Toast.makeText(this, getString(R.string.need_contact_permission), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results so the dispatcher can call the @NeedsPermission or
        // @OnPermissionDenied method.
        MeetingContactActivityPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * The args are wrapped with Parceler under the "args" key that readArguments unwraps.
     */
    public static void launchForResult(Activity activity, MeetingPhoneArgs args, int requestCode) {
        activity.startActivityForResult(createIntent(activity, args), requestCode);
    }

    public static Intent createIntent(Context contex, MeetingPhoneArgs args) {
        Intent intent = new Intent(contex, MeetingContactActivity.class);
        intent.putExtra("args", Parcels.wrap(args));
        return intent;
    }

    /**
     * Uses the fragment's startActivityForResult so the result is delivered to the fragment rather
     * than its activity.
     */
    public static void launchFromFragment(Fragment fragment, MeetingPhoneArgs args, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), MeetingContactActivity.class);
        intent.putExtra("args", Parcels.wrap(args));
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The binder has already changed the selection; all three adapters are redrawn because the
     * same user can appear in the contact list, the search list and the strip, and the count comes
     * from resultAdapter because it shows selectedUsers.
     */
    @Override
    public void onUserSelected(User user) {
        //Update UI
        refreshAllAdapters();
        updateCommitButton(resultAdapter.getItemCount());

    }

    @Override
    public void onUserDeselected(User user) {
        refreshAllAdapters();
        updateCommitButton(resultAdapter.getItemCount());
    }

    @Override
    public void onResultUserRemoved(User user) {
        refreshAllAdapters();
        updateCommitButton(resultAdapter.getItemCount());
    }

    /**
     * Redraws only; unlike the other selection callbacks it leaves the commit label and layout as
     * they are.
     */
    public void onUserChecked(User user) {
        refreshAllAdapters();
    }

    @Override
    public void showErrorMessage(String error) {

    }

    /**
     * Only RESULT_OK is handled, so a cancelled child leaves the selection untouched. Each
     * picker's list replaces the whole selection instead of being merged into it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestMeetingPhone:
                    List<User> users = MeetingPhoneContactActivity.getSelectedUsers(data);
                    boolean isCommit = MeetingPhoneContactActivity.isCommitted(data);
                    // In createCurrentPage mode a committed child choice is passed straight back
                    // to this screen's caller without showing it here.
                    if (createCurrentPage && isCommit) {
                        finishWithResult(users, true);
                    } else {
                        if (users != null) {
                            selectedUsers.clear();
                            selectedUsers.addAll(users);
                            refreshAllAdapters();
                            updateCommitButton(resultAdapter.getItemCount());
                        }
                    }
                    break;
                case requestPhoneNumber:
                    List<User> phones = MeetingPhoneNumberActivity.getAddedPhones(data);
                    if (phones != null) {
                        selectedUsers.clear();
                        selectedUsers.addAll(phones);
                        refreshAllAdapters();
                        updateCommitButton(resultAdapter.getItemCount());
                    }
                    break;
                case requestColleagues:
                    List<Colleague> colleagueList = ColleaguesTreesPickActivity.getPickedMembers(data);
                    boolean committed = ColleaguesTreesPickActivity.isCommitted(data);
                    if (colleagueList != null) {
                        List<User> changeUser = UserAndColleagueUtils.toUsers(colleagueList);
                        if (createCurrentPage && committed) {
                            finishWithResult(changeUser, true);
                        } else {
                            selectedUsers.clear();
                            selectedUsers.addAll(changeUser);
                            refreshAllAdapters();
                            updateCommitButton(resultAdapter.getItemCount());
                        }
                    }
                    break;
                case requestSearchTeam:
                    List<User> users1 = SearchChooseTeamMember.getSelectedUsers(data);
                    // A null result is treated as an empty list; this branch then only redraws and
                    // recounts.
                    if (users1 == null) {
                        users1 = Collections.emptyList();
                    }
                    contactAdapter.notifyDataSetChanged();
                    refreshAllAdapters();
                    updateCommitButton(resultAdapter.getItemCount());
                    break;
                case requestTeamMember:
                    List<User> selected = TeamMemberActivity.parseResult(data);
                    // A null result becomes an empty list, so the refill below clears the
                    // selection.
                    if (selected == null) {
                        selected = Collections.emptyList();
                    }
                    selectedUsers.clear();
                    selectedUsers.addAll(selected);
                    resultAdapter.notifyItemRangeChanged(0, selectedUsers.size());
                    refreshAllAdapters();
                    updateCommitButton(resultAdapter.getItemCount());
                    break;

            }
        }
    }

    /**
     * Full redraws rather than targeted updates, because one selection change can affect rows in
     * all three lists.
     */
    public void refreshAllAdapters(){
        contactAdapter.notifyDataSetChanged();
        resultAdapter.notifyDataSetChanged();
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * isCommit tells the caller whether the user confirmed (commit button, committed child) or
     * came back through onBackPressed with the selection.
     */
    public void finishWithResult(List<User> data, boolean isCommit) {
        setResult(RESULT_OK, buildResultIntent(data, isCommit));
        finish();
    }

    /**
     * The extra keys here are the ones read back by the static getSelectedUsers and isCommitted
     * helpers.
     */
    protected Intent buildResultIntent(List<User> data, boolean isCommit) {
        Intent intent = new Intent();
        intent.putExtra("selectMemberSuccess", Parcels.wrap(data));
        intent.putExtra("isCommit", isCommit);
        return intent;
    }

    @Override
    public void openColleaguePicker() {
        // The picker works on colleagues, so the selected, locked and blocked user lists are
        // converted before launch and converted back in the requestColleagues branch.
        ColleagueNewPickActivity.startForResult(this, ColleagueArgs.newBuilder().hasSelectUsers(UserAndColleagueUtils.toColleagues(resultBinder.getSelectedUsers())).notRemoveUsers(UserAndColleagueUtils.toColleagues(notRemoveUsers)).cannotSelectUsers(UserAndColleagueUtils.toColleagues(cannotSelectUsers)).limitCount(limitCount).createCurrentPage(createCurrentPage).title(title).build(), requestColleagues);
    }

    @Override
    public void onItemClick() {
        // This no-argument overload handles the phone-contact entry row, passing the current
        // selection, locked users, limit and createCurrentPage to that picker.
        MeetingPhoneContactActivity.start(this, selectedUsers, null, notRemoveUsers, limitCount, createCurrentPage, requestMeetingPhone);
    }

    /**
     * One toast is reused so repeated taps at the limit replace its text instead of queuing new
     * toasts.
     */
    public Toast toast;

    @Override
    public void onPhoneNumberClick() {
        // At exactly zero slots left the tip is shown and the picker is not opened; otherwise the
        // remaining count is passed to the picker as its own limit.
        int remaining = getRemainingCount();
        if (remaining == 0) {
            return;
        }
        MeetingPhoneNumberActivity.start(this, resultBinder.getSelectedUsers(), notRemoveUsers, remaining, requestPhoneNumber);
    }

    /**
     * Computes limitCount minus the strip's item count; for example a limit of 5 with 3 selected
     * returns 2 silently, and a limit of 5 with 5 selected returns 0 and shows the max-person tip
     * with "5".
     */
    public int getRemainingCount() {
        int remaining = limitCount - resultAdapter.getItemCount();
        if (remaining == 0) {
            String tip = String.format(getString(R.string.max_person), "" + limitCount);
            if (toast == null) {
                toast = Toast.makeText(this, tip, Toast.LENGTH_SHORT);
            } else {
                toast.setText(tip);
            }
            toast.show();
        }
        return remaining;
    }

    public static List<User> getSelectedUsers(Intent data) {
        return Parcels.unwrap(data.getParcelableExtra("selectMemberSuccess"));
    }

    public static boolean isCommitted(Intent data) {
        // Falls back to false when the extra is missing.
        return data.getBooleanExtra("isCommit", false);
    }

    /**
     * Resizes the strip and search box first; a positive count puts the count in the label and
     * scrolls the strip to the newest entry, for example count 3 scrolls to index 2.
     */
    public void updateCommitButton(int count) {
        updateSearchLayout();
        if (count > 0) {
            mCommit.setText(getString(R.string.file_okay_count, String.valueOf(count)));
            mResultRc.scrollToPosition(count - 1);
        } else {
            mCommit.setText(getString(R.string.sure));
        }
    }

    public void showCancelDialog() {
        // Confirming calls finish without setting a result, so the caller gets the Activity
        // default RESULT_CANCELED; cancelling the dialog only dismisses it.
        MaterialDialogUtil.createThemedDialogBuilder(this).content(getString(R.string.sure_cancle)).positiveText(getString(R.string.sure)).negativeText(getString(R.string.cancle)).cancelListener(DialogInterface::dismiss).onPositive((dialog, which) -> finish()).build().show();
    }

    @Override
    public void onBackPressed() {
        // A nested page in createCurrentPage mode hands its current selection back with isCommit
        // false; otherwise, with anything selected, the user must confirm discarding it.
        if (createCurrentPage && !firstPage) {
            finishWithResult(resultBinder.getSelectedUsers(), false);
        } else {
            if (resultBinder.getSelectedUsers().size() > 0) {
                showCancelDialog();

            } else {
                finish();
            }
        }
    }

    /**
     * Gives the strip one itemHeight of width per selected user, capped so the search box keeps at
     * least itemMinWidth, and gives the box whatever is left. For example, with itemHeight 144px,
     * maxResultWidth 708px and availableWidth 1008px, three users give a 432px strip and a 576px
     * box, while six users give 864px, capped to 708, leaving 300.
     */
    public void updateSearchLayout() {
        LinearLayout.LayoutParams resultLayoutParam = (LinearLayout.LayoutParams) mResultRc.getLayoutParams();
        LinearLayout.LayoutParams searchLayoutParam = (LinearLayout.LayoutParams) mVgEdit.getLayoutParams();
        if (!dimensionsReady) {
            itemMinWidth = DensityUtil.dp2px(this, 100f);
            itemHeight = DensityUtil.dp2px(this, 48);
            sidePadding = DensityUtil.dp2px(this, 24);
            availableWidth = DensityUtil.getScreenWidth(this) - sidePadding;
            maxResultWidth = availableWidth - itemMinWidth;
            dimensionsReady = true;
        }
        int measuredWidth = resultAdapter.getItemCount() * itemHeight;
        if (measuredWidth < 0) measuredWidth = 0;
        int newResultWidth = Math.min(measuredWidth, maxResultWidth);
        resultLayoutParam.width = newResultWidth;
        searchLayoutParam.width = availableWidth - newResultWidth;
        mVgEdit.setLayoutParams(searchLayoutParam);
        mResultRc.setLayoutParams(resultLayoutParam);
        // The leading search icon is shown only while the strip is empty, because the strip then
        // has no width and the box starts at the left edge.
        if (resultAdapter.getItemCount() > 0) {
            mSearchEdt.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_left_search);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mSearchEdt.setCompoundDrawables(drawable, null, null, null);
            mSearchEdt.setCompoundDrawablePadding(DensityUtil.dp2px(this, 6f));
        }
    }

    /**
     * onLoadMore records the page and asks for that page of colleagues using the trimmed text,
     * passing false so showColleagueList adds no second header.
     */
    private void setupScrollListener() {
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                MeetingContactActivity.this.currentPage = page;
                String keyword = mSearchEdt.getText().toString().trim();
                presenter.searchColleagues(keyword, false, MeetingContactActivity.this.currentPage);
            }
        };
        scrollListener.setCurrentPage(currentPage);
        scrollListener.resetState();
        mSearchResultRv.addOnScrollListener(scrollListener);
    }

    /**
     * Restarts colleague paging at page 1, hides the keyboard and drops only the colleague rows,
     * so user matches from typing stay in the lists; the colleague request is sent only when
     * colleagues are enabled.
     */
    private void showLoadError(String keyword) {
        currentPage = 1;
        scrollListener.setCurrentPage(currentPage);
        scrollListener.resetState();
        scrollListener.setHasMore(true);
        inputMethodManager.hideSoftInputFromWindow(mSearchEdt.getWindowToken(), 0);
        clearColleagueResults();
        resetSearchPaging();
        if (colleagueEnabled) {
            presenter.searchColleagues(keyword, true, currentPage);
        }
    }

    /**
     * Swaps the contact list for the search list and hides any empty view left from a previous
     * search.
     */
    private void showSearchMode() {
        refreshAllAdapters();
        mContactRc.setVisibility(View.GONE);
        mSearchResultRv.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void resetSearchPaging() {
        showSearchMode();
        scrollListener.setHasMore(true);
    }

    /**
     * Clears only the displayed list; userSearchItems and colleagueSearchItems keep their rows
     * until the next non-empty edit calls clearSearchResults.
     */
    private void exitSearchMode() {
        searchItems.clear();
        refreshAllAdapters();
        mContactRc.setVisibility(View.VISIBLE);
        mSearchResultRv.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        inputMethodManager.hideSoftInputFromWindow(mSearchEdt.getWindowToken(), 0);
    }

    private void clearSearchResults() {
        userSearchItems.clear();
        searchItems.clear();
        clearColleagueResults();
    }

    private void clearColleagueResults() {
        colleagueSearchItems.clear();
    }

    /**
     * User matches always come before colleague rows, whatever order the presenter's callbacks
     * arrive in.
     */
    private void refreshSearchItems() {
        searchItems.clear();
        searchItems.addAll(userSearchItems);
        searchItems.addAll(colleagueSearchItems);
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(SearchColleagueItemBean model) {
        showLoadError(model.getKeywords());
    }

    @Override
    public void onSearchFinished() {
    }
}
