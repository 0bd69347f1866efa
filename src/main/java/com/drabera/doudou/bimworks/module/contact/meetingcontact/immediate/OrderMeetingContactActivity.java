/*
 * Lets the user pick meeting participants and returns them to the launching screen. initData reads
 * a MeetingPhoneArgs object from the "args" extra, and initViews wires a contact list, a
 * horizontal strip of chosen users and a search list. Contact-list headers open phone-number,
 * phone-contact, team-member and colleague sub-pickers, and their picks come back through
 * onActivityResult. userItemBinder is registered in both the contact and search adapters, so the
 * three lists are refreshed together after every selection change. The result leaves through
 * finishWithSelection as a Parcels-wrapped user list under KEY_SELECT_MEMBER_SUCCESS, together
 * with an isCommit flag.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.immediate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.drabera.doudou.bimworks.module.contact.chooseteammember.search.TextWatcherAdatper;
import com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueArgs;
import com.drabera.doudou.bimworks.module.contact.colleague.pick.ColleagueNewPickActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MCItemViewBinder;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MPNViewBinder;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MPrompBinder;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MPromptItemBinder;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MTItemViewBinder;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MUserItemBinder;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingColleagueBean;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingPhoneArgs;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingPhoneBean;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingPhoneNumberBean;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingPromptBean;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingTeamMemberBean;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.TeamMemberBean;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.UserAndColleagueUtils;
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
import com.drabera.doudou.bimworks.util.DensityUtil;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.parceler.Parcels;

/**
 * The binder listener interfaces deliver row clicks from the adapters, and
 * ImmediateMeetingContract.View receives the presenter's callbacks (showItems, showMembers,
 * showSearchResults, hideLoading, refresh).
 */
public class OrderMeetingContactActivity extends BaseActivity implements
        MCItemViewBinder.MeetingColleagueItemClickListener,
        MPNViewBinder.MPVNClickListener,
        MUserItemBinder.OnMeetingUserClickListener,
        ImmediateMeetingContract.View,
        MPResultViewBinder.OnMContactResultClickListener,
        MUResultViewBinder.OnMUResultClickListener,
        MPhoneBinder.PhoneItemClickListener,
        TeamMemberBinder.TeamMemberListener,
        SearchColleagueBinder.OnColleagueClick {

    /**
     * Extra key for the selected-user list in buildResultIntent; getSelectedUsers reads the same
     * text as a literal, so the two must stay identical.
     */
    public static final String KEY_SELECT_MEMBER_SUCCESS = "selectMemberSuccess";

    @BindView(R.id.iv_clear_edit)
    ImageView mIvClean;

    /**
     * Created at the start of initViews, before loadMeetingMembers is called and before any search
     * can run.
     */
    public ImmediateMeetingPresenter presenter;
    public MultiTypeAdapter contactAdapter, resultAdapter;
    public MUResultViewBinder resultViewBinder;
    public MCItemViewBinder colleagueItemBinder;
    public TeamMemberBinder teamMemberBinder;
    public MPhoneBinder phoneBinder;
    public MPNViewBinder phoneNumberBinder;
    public MUserItemBinder userItemBinder;
    public MeetingPhoneArgs args;
    /**
     * Stays -1 when no args arrive. remainingCapacity subtracts the current count from it, so with
     * -1 the result is negative, never 0, and the phone-number picker is never blocked. With a
     * limit of 10 and 4 chosen, it returns 6.
     */
    public int limitCount = -1;
    /**
     * One toast is kept and its text replaced, so repeated limit hits show a single toast instead
     * of queueing several.
     */
    public Toast maxCountToast;
    /**
     * selectedUsers is the list handed to resultAdapter.setItems and to both binders'
     * setSelectedUsers. The colleague and team-member results refill it in place so the strip
     * keeps its bound list.
     */
    public List<User> selectedUsers, cannotSelectUsers, notRemoveUsers;
    /**
     * These are final int fields with constant initializers, which lets them serve as case labels
     * in onActivityResult.
     */
    public final int phoneContactRequestCode = 1001,
            phoneNumberRequestCode = 1002,
            colleagueRequestCode = 1003,
            unusedRequestCode = 1004,
            teamMemberRequestCode = 1005;

    /**
     * Copied from args in initData. The three *Enabled flags decide which header rows showItems
     * adds. createCurrentPage lets a committed sub-picker finish this screen directly, and it
     * changes what the back button returns.
     */
    public boolean phoneContactEnabled = false,
            phoneNumberEnabled = false,
            teamMemberEnabled = true,
            createCurrentPage = false;

    @BindView(R.id.tv_toolbar_title)
    public TextView mTitle;
    @BindView(R.id.tv_toolbar_left)
    TextView mCancle;
    @BindView(R.id.iv_toolbar_back)
    public ImageView mBack;
    @BindView(R.id.tv_toolbar_right)
    public TextView mCommit;

    @BindView(R.id.meeting_contact_rc)
    public RecyclerView mContactRc;
    @BindView(R.id.meeting_result_rc)
    public RecyclerView mResultRc;
    @BindView(R.id.meeting_result_rl)
    public LinearLayout mResultRl;

    @BindView(R.id.search_bar_meet)
    public LinearLayout searchBar;
    @BindView(R.id.tv_search)
    EditText mSearchEdt;

    /**
     * firstPage picks the cancel text or the back arrow and shapes onBackPressed.
     * densityInitialized makes layoutSearchBar compute its pixel sizes only once.
     */
    private boolean firstPage = true,densityInitialized;
    /**
     * Pixel sizes cached by layoutSearchBar on its first call; they split the screen width between
     * the selection strip and the search field.
     */
    private int minResultWidth, itemHeight, maxResultWidth,
            pageIndex = 1, edgeMargin, availableWidth;
    private String pageTitle,meetId;
    /**
     * The pool that every search runs against. showMembers fills it, which happens only after
     * loadMeetingMembers runs for a non-empty meetId; until then searches get an empty list.
     */
    private List<User> allUsers;


    private LinearLayoutManager searchLayoutManager;
    @BindView(R.id.meeting_search_contact_rc)
    public RecyclerView mSearchResultRv;
    private MultiTypeAdapter searchAdapter;
    private Items searchItems;
    private InputMethodManager inputMethodManager;
    @BindView(R.id.no_search_result)
    TextView searchNoResult;
    private SearchColleagueBinder searchColleagueBinder;
    @BindView(R.id.ll_empty_layout)LinearLayout emptyView;

    @BindView(R.id.search_layout)
    RelativeLayout mVgEdit;

    /**
     * Rebuilt from scratch on every showItems call.
     */
    Items contactItems = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind finds the views. initData runs before
        // initViews because it makes the user lists non-null and builds searchLayoutManager, and
        // initViews uses both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_contact_activity);
        inputMethodManager =  (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    private Items pendingItems, tempItems;
    private boolean showColleagues = false;

    @Override
    public void onTeamMemberClick() {
        // Passes the selection held by userItemBinder plus the fixed and blocked lists and the
        // limit. The picked list comes back in the teamMemberRequestCode branch of
        // onActivityResult.
        TeamMemberActivity.start(OrderMeetingContactActivity.this,MeetingPhoneArgs.newBuilder().hasSelectUsers(userItemBinder.getSelectedUsers())
                .notRemoveUsers(notRemoveUsers).cannotSelectUsers(cannotSelectUsers).limitCount(limitCount).build(),teamMemberRequestCode);
    }

    public void initViews() {
        presenter = new ImmediateMeetingPresenter(this);

        bindClicks(mBack, mCommit, mSearchEdt,searchBar,mCancle,mIvClean);
        // Falls back to the generic add-member title when args supplied no title.
        mTitle.setText(TextUtils.isEmpty(pageTitle) ? getString(R.string.team_add_member) : pageTitle);

        mCancle.setText(getString(R.string.cancel));
        // A first page shows a text Cancel button, and a later page shows a back arrow. Both lead
        // to onBackPressed.
        if (firstPage) {
            mCancle.setVisibility(View.VISIBLE);
            mBack.setVisibility(View.GONE);
        } else {
            mCancle.setVisibility(View.GONE);
            mBack.setVisibility(View.VISIBLE);
        }

        mCommit.setText(getString(R.string.sure));
        mCommit.setVisibility(View.VISIBLE);

        // Member loading starts only when a meeting id was given. The presenter answers through
        // showMembers, which fills allUsers for searching.
        if(!TextUtils.isEmpty(meetId)){
            presenter.loadMeetingMembers(meetId,null);
        }

        contactAdapter = new MultiTypeAdapter();
        resultAdapter = new MultiTypeAdapter();

        // The same binder instance is later registered in searchAdapter too, so highlight,
        // selection and limit settings apply to both the contact and search lists.
        userItemBinder = new MUserItemBinder(contactAdapter);

        resultViewBinder = new MUResultViewBinder(resultAdapter);

        colleagueItemBinder = new MCItemViewBinder();

        phoneBinder = new MPhoneBinder();
        phoneNumberBinder = new MPNViewBinder();
        teamMemberBinder = new TeamMemberBinder();
        contactAdapter.register(MeetingPhoneBean.class, phoneBinder);
        contactAdapter.register(MeetingPhoneNumberBean.class, phoneNumberBinder);
        contactAdapter.register(MeetingTeamMemberBean.class, new MTItemViewBinder());
        contactAdapter.register(MeetingColleagueBean.class, colleagueItemBinder);
        contactAdapter.register(User.class, userItemBinder);
        contactAdapter.register(MeetingPromptBean.class, new MPromptItemBinder());
        contactAdapter.register(TeamMemberBean.class,teamMemberBinder);
        contactAdapter.register(PromptBean.class, new MPrompBinder());
        mContactRc.setAdapter(contactAdapter);
        mContactRc.setLayoutManager(new LinearLayoutManager(this));


        resultAdapter.register(User.class, resultViewBinder);
        mResultRc.setAdapter(resultAdapter);
        mResultRc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Every list comes from initData and is non-null here. The limit is handed on so the
        // binder can enforce it.
        userItemBinder.setSelectedUsers(selectedUsers);
        userItemBinder.setUnavailableUsers(cannotSelectUsers);
        userItemBinder.setPresetUsers(notRemoveUsers);
        userItemBinder.setMaxSelectCount(limitCount);
        userItemBinder.setOnMeetingUserClickListener(this);
        colleagueItemBinder.setItemClickListener(this);
        resultViewBinder.setOnMUResultClickListener(this);
        phoneBinder.setClickListener(this);
        phoneNumberBinder.setClickListener(this);
        teamMemberBinder.setListener(this);
        resultViewBinder.setDisabledUsers(notRemoveUsers);
        resultViewBinder.setSelectedUsers(selectedUsers);
        // The strip shows selectedUsers. The commit button text changes only when preselected
        // users exist; otherwise it keeps the plain "sure" text set above.
        resultAdapter.setItems(selectedUsers);
        if (selectedUsers.size() > 0) {
            updateCommitButton(selectedUsers.size());
        }
        searchColleagueBinder = new SearchColleagueBinder();
        searchAdapter = new MultiTypeAdapter();
        searchItems = new Items();
        searchAdapter.setItems(searchItems);
        searchAdapter.register(User.class, userItemBinder);
        searchAdapter.register(SearchResultPromptBean.class, new SearchResultPromptBinder());
        searchAdapter.register(SearchDividerBean.class, new SearchItemDividerBinder());
        searchAdapter.register(SearchColleagueItemBean.class, searchColleagueBinder);
        searchColleagueBinder.setColleagueClickListener(this);
        // searchLayoutManager was created in initData; it would be null here if the call order
        // were reversed.
        mSearchResultRv.setLayoutManager(searchLayoutManager);
        mSearchResultRv.setAdapter(searchAdapter);

        // On the keyboard's search action, the search list is shown even when the field is empty.
        // An empty key only shows a toast, and a non-empty key hides the keyboard and searches.
        // Both paths consume the event. Other actions return false and get default handling.
        mSearchEdt.setOnEditorActionListener((v,actionId,event)-> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String key = mSearchEdt.getText().toString();
                showSearchingState();
                if (!TextUtils.isEmpty(key)) {
                    inputMethodManager.hideSoftInputFromWindow(mSearchEdt.getWindowToken(),0);
                    presenter.searchUsers(key, allUsers);
                    return true;
                } else {
                    ToastUtil.showShort(OrderMeetingContactActivity.this, getString(R.string.search_not_empty));
                    return true;
                }
            }
          return false;
        });

        // Searches live on every edit, so a typed key is searched again if the search action is
        // also pressed. Clearing the text resets the highlight, hides the clear icon and restores
        // the contact list.
        mSearchEdt.addTextChangedListener(new TextWatcherAdatper() {
            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString();
                if (!TextUtils.isEmpty(key)) {
                    userItemBinder.setHighlightKeyword(key);
                    mIvClean.setVisibility(View.VISIBLE);
                    showSearchingState();
                    presenter.searchUsers(key, allUsers);
                } else {
                    mIvClean.setVisibility(View.GONE);
                    userItemBinder.setHighlightKeyword("");
                    showContactsState();
                }
            }
        });
    }

    public void initData(){
        // Reads the extra written by start or createIntent. Without it, every field keeps its
        // default and the lists are created empty below.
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
            pageTitle = args.getTitle();
            firstPage = args.isFirstPage();
            meetId = args.getMeetId();
        }

        // Missing lists become empty ones so the size(), clear() and binder calls later never meet
        // null.
        if (this.selectedUsers == null) {
            this.selectedUsers = new ArrayList<>();
        }
        if (this.cannotSelectUsers == null) {
            this.cannotSelectUsers = new ArrayList<>();
        }
        if (this.notRemoveUsers == null) {
            this.notRemoveUsers = new ArrayList<>();
        }

        searchLayoutManager = new LinearLayoutManager(this);

        pendingItems = new Items();
        tempItems = new Items();

        showColleagues = AppManager.getInstance().isAd();

        allUsers = new ArrayList<>();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Back and Cancel share onBackPressed. Commit returns the strip's selection with isCommit
        // true. The clear icon empties the field, which fires the text watcher and brings back the
        // contact list.
        if (v == mBack) {
            onBackPressed();
        } else if (v == mCommit) {
            finishWithSelection(resultViewBinder.getSelectedUsers(), true);
        } else if (v == mSearchEdt) {

        } else if (v == searchBar) {

        } else if (v == mCancle) {
            onBackPressed();
        } else if (v == mIvClean) {
            mSearchEdt.setText("");
        }
    }

    @Override
    public void hideLoading() {
       dismissLoading();
    }

    @Override
    public void refresh() {
        refreshAdapters();
    }

    /**
     * Header rows come first in a fixed order: phone number, phone contact, team members (when
     * enabled), colleagues (only when isAd), then the prompt, followed by the loaded items. A new
     * list is built on each call, so headers are never duplicated.
     */
    @Override
    public void showItems(Items items) {
        contactItems = new Items();
        if (phoneNumberEnabled) {
            contactItems.add(new MeetingPhoneNumberBean(getString(R.string.from_phone_number)));
        }
        if (phoneContactEnabled) {
            contactItems.add(new MeetingPhoneBean(getString(R.string.phone_contact)));
        }
        if (teamMemberEnabled) {
            contactItems.add(new TeamMemberBean());
        }
        if (AppManager.getInstance().isAd()) {
            contactItems.add(new MeetingColleagueBean());
        }
        contactItems.add(new PromptBean(getString(R.string.last_contact)));
        contactItems.addAll(items);
        contactAdapter.setItems(contactItems);
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMembers(List<User> users) {
        // Replaces the list instead of appending, so a repeated load does not duplicate users in
        // search results.
        allUsers.clear();
        allUsers.addAll(users);
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onSearchCompleted() {

    }

    @Override
    public void showSearchResults(List<User> users) {
        // The contact list is hidden in both cases. An empty or null result shows emptyView
        // instead of the search list.
        if (users == null || users.isEmpty()) {
            mContactRc.setVisibility(View.GONE);
            mSearchResultRv.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            mContactRc.setVisibility(View.GONE);
            mSearchResultRv.setVisibility(View.VISIBLE);
        }
        // searchItems is the list bound to searchAdapter, so it is refilled in place and then
        // notified.
        searchItems.clear();
        if (users != null) {
            searchItems.addAll(users);
        }
        refreshAdapters();
    }

    /**
     * Both entry points store args under "args", the key initData unwraps. This one also starts
     * for a result so onActivityResult can hand the selection back.
     */
    public static void start(Activity activity, MeetingPhoneArgs args, int requestCode) {
        Intent intent = new Intent(activity, OrderMeetingContactActivity.class);
        intent.putExtra("args", Parcels.wrap(args));
        activity.startActivityForResult(intent, requestCode);
    }

    public static Intent createIntent(Context activity, MeetingPhoneArgs args) {
        Intent intent = new Intent(activity, OrderMeetingContactActivity.class);
        intent.putExtra("args", Parcels.wrap(args));
        return intent;
    }


    /**
     * The button count is read from resultAdapter, so the strip's list is the source of the number
     * shown.
     */
    @Override
    public void onUserSelected(User user) {
        refreshAdapters();
        updateCommitButton(resultAdapter.getItemCount());
    }

    @Override
    public void onUserDeselected(User user) {
        refreshAdapters();
        updateCommitButton(resultAdapter.getItemCount());
    }

    @Override
    public void onResultUserRemoved(User user) {
        refreshAdapters();
        updateCommitButton(resultAdapter.getItemCount());
    }

    /**
     * Refreshes only; it does not update the commit button count.
     */
    public void onUserClick(User user) {
        refreshAdapters();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as a cancelled sub-picker, leaves the selection untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // When this screen was opened with createCurrentPage and the sub-picker committed,
                // the sub-picker's list is returned at once as a commit. Otherwise it replaces the
                // selection in both binders. A null list returns without refreshing.
                case phoneContactRequestCode:
                    List<User> users = MeetingPhoneContactActivity.getSelectedUsers(data);
                    boolean isCommit = MeetingPhoneContactActivity.isCommitted(data);
                    if (createCurrentPage && isCommit) {
                        finishWithSelection(users, true);
                        return;
                    }
                    if (users != null) {
                        userItemBinder.setSelectedUsers(users);
                        resultViewBinder.setSelectedUsers(users);
                    } else {
                        return;
                    }
                    refreshAdapters();
                    updateCommitButton(resultAdapter.getItemCount());
                    break;
                case phoneNumberRequestCode:
                    List<User> addedPhones = MeetingPhoneNumberActivity.getAddedPhones(data);
                    if (addedPhones != null) {
                        userItemBinder.setSelectedUsers(addedPhones);
                        resultViewBinder.setSelectedUsers(addedPhones);
                    } else {
                        return;
                    }
                    refreshAdapters();
                    updateCommitButton(resultAdapter.getItemCount());
                    break;
                // Colleagues are converted to users first, and the same commit shortcut applies.
                // Otherwise selectedUsers is cleared and refilled in place, so the strip's bound
                // list shows the new picks.
                case colleagueRequestCode:
                    List<Colleague> s = ColleaguesTreesPickActivity.getPickedMembers(data);
                    boolean colleagueIsCommit = ColleaguesTreesPickActivity.isCommitted(data);
                    if (s != null) {
                        List<User> collUsers = UserAndColleagueUtils.toUsers(s);
                        if (createCurrentPage && colleagueIsCommit) {
                            finishWithSelection(collUsers, true);
                            return;
                        }
                        selectedUsers.clear();
                        selectedUsers.addAll(collUsers);
                        resultAdapter.notifyItemRangeChanged(0, selectedUsers.size());
                    } else {
                        return;
                    }
                    refreshAdapters();
                    updateCommitButton(resultAdapter.getItemCount());
                    break;
                // A null result becomes an empty list, so it clears the whole selection. Unlike
                // the phone-contact and colleague branches, there is no createCurrentPage shortcut
                // here.
                case teamMemberRequestCode:
                    List<User> userList = TeamMemberActivity.parseResult(data);
                    if(userList==null){
                        userList = Collections.emptyList();
                    }
                    selectedUsers.clear();
                    selectedUsers.addAll(userList);
                    resultAdapter.notifyItemRangeChanged(0, selectedUsers.size());
                    refreshAdapters();
                    updateCommitButton(resultAdapter.getItemCount());
                    break;
            }
        }
    }

    /**
     * All three adapters are notified because selection state shows in the contact rows, the strip
     * and the search rows at once.
     */
    public void refreshAdapters() {
        contactAdapter.notifyDataSetChanged();
        resultAdapter.notifyDataSetChanged();
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * The result is set before finish so the caller receives it in its onActivityResult.
     */
    public void finishWithSelection(List<User> users, boolean isCommit) {
        Intent intent = buildResultIntent(users, isCommit);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * isCommit tells the caller whether the user pressed confirm (true) or backed out of a nested
     * page with createCurrentPage set (false).
     */
    protected Intent buildResultIntent(List<User> users, boolean isCommit) {
        Intent intent = new Intent();
        intent.putExtra(KEY_SELECT_MEMBER_SUCCESS, Parcels.wrap(users));
        intent.putExtra("isCommit", isCommit);
        return intent;
    }

    @Override
    public void openColleaguePicker() {
        // The colleague picker works on Colleague objects, so the selected, fixed and blocked user
        // lists are converted. The limit, createCurrentPage and title are passed on so the picker
        // can behave like this screen.
        ColleagueNewPickActivity.start(this, ColleagueArgs.newBuilder().hasSelectUsers(UserAndColleagueUtils.toColleagues(resultViewBinder.getSelectedUsers()))
                .notRemoveUsers(UserAndColleagueUtils.toColleagues(notRemoveUsers)).cannotSelectUsers(UserAndColleagueUtils.toColleagues(cannotSelectUsers))
                .limitCount(limitCount).createCurrentPage(createCurrentPage).title(pageTitle).build(), colleagueRequestCode);
    }

    @Override
    public void onItemClick() {
        // Sends the strip's selected and disabled users and the limit to the phone-contact picker;
        // its answer arrives in the phoneContactRequestCode branch.
        MeetingPhoneContactActivity.start(this, resultViewBinder.getSelectedUsers(), null, resultViewBinder.getDisabledUsers(), limitCount, createCurrentPage, phoneContactRequestCode);
    }

    @Override
    public void onPhoneNumberClick() {
        // When the limit is already reached, remainingCapacity shows the toast and the picker is
        // not opened. Otherwise the remaining room is passed as the picker's own limit; with a
        // limit of 5 and 2 chosen, it gets 3.
        int num = remainingCapacity();
        if (num == 0) {
            return;
        }
        MeetingPhoneNumberActivity.start(this, resultViewBinder.getSelectedUsers(), notRemoveUsers, num, phoneNumberRequestCode);
    }

    /**
     * Only an exact 0 triggers the toast and the early stop in onPhoneNumberClick. A negative
     * result, as with the default limit of -1, is returned as it is.
     */
    public int remainingCapacity() {
        int num = limitCount - resultAdapter.getItemCount();
        if (num == 0) {
            String limitMessage = String.format(getString(R.string.max_person), limitCount + "");
            if (maxCountToast == null) {
                maxCountToast = Toast.makeText(this, limitMessage, Toast.LENGTH_SHORT);
            } else {
                maxCountToast.setText(limitMessage);
            }
            maxCountToast.show();
        }
        return num;
    }

    /**
     * Reads the same key that buildResultIntent writes through KEY_SELECT_MEMBER_SUCCESS.
     */
    public static List<User> getSelectedUsers(Intent data) {
        return Parcels.unwrap(data.getParcelableExtra("selectMemberSuccess"));
    }

    public void updateCommitButton(int count) {
        // The strip and search field are resized first, because their widths depend on the item
        // count. With 3 users the button shows the count and the strip scrolls to position 2, so
        // the newest pick is visible.
        layoutSearchBar();
        if (count > 0) {
            mCommit.setText(getString(R.string.file_okay_count, String.valueOf(count)));
            mResultRc.scrollToPosition(count - 1);
        } else {
            mCommit.setText(getString(R.string.sure));
        }
    }

    public void confirmCancel() {
        // Confirming finishes without setResult, so the caller gets Android's default cancelled
        // result and no selection. Dismissing the dialog keeps the user on this screen.
        MaterialDialogUtil.createThemedDialogBuilder(this).content(getString(R.string.sure_cancle)).positiveText(getString(R.string.sure)).negativeText(getString(R.string.cancle))
                .cancelListener((DialogInterface.OnCancelListener) di -> di.dismiss())
                .onPositive((dialog, which) -> finish())
                .build().show();
    }

    @Override
    public void onBackPressed() {
        // A nested page opened with createCurrentPage hands its selection back with isCommit
        // false, so the caller can keep it. Any other page asks for confirmation only when
        // something is selected, and otherwise closes at once.
        if (createCurrentPage && !firstPage) {
            finishWithSelection(resultViewBinder.getSelectedUsers(), false);
        } else {
            if(resultViewBinder.getSelectedUsers().size() > 0){
                confirmCancel();
            } else {
                finish();
            }
        }
    }

    /**
     * Splits the row between the selection strip and the search field. Say dip2px gives 300, 144
     * and 72 px and the screen is 1080 px: availableWidth is 1008 and maxResultWidth is 708. Three
     * users give a 432 px strip and a 576 px field. Six users would need 864 px, so the strip is
     * capped at 708 and the field keeps 300.
     */
    public void layoutSearchBar() {
        LinearLayout.LayoutParams retLp = (LinearLayout.LayoutParams) mResultRc.getLayoutParams();
        LinearLayout.LayoutParams editLp = (LinearLayout.LayoutParams) mVgEdit.getLayoutParams();
        if(!densityInitialized){
            minResultWidth = DensityUtil.dip2px(this, 100);
            itemHeight = DensityUtil.dip2px(this, 48);
            edgeMargin = DensityUtil.dip2px(this, 24);
            availableWidth = DensityUtil.getScreenWidth(this) - edgeMargin;
            maxResultWidth = availableWidth - minResultWidth;
            densityInitialized = true;
        }
        // Each selected user is given itemHeight pixels of strip width.
        int len = resultAdapter.getItemCount() * itemHeight;
        if(len<0){
            len = 0;
        }
        retLp.width = Math.min(len, maxResultWidth);
        editLp.width = availableWidth - retLp.width;
        mVgEdit.setLayoutParams(editLp);
        mResultRc.setLayoutParams(retLp);
        // The left search icon appears only while the strip is empty, so it does not crowd the
        // field once users are picked.
        if(resultAdapter.getItemCount()>0){
            mSearchEdt.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable hint = getResources().getDrawable(R.drawable.icon_left_search);
            hint.setBounds(0, 0, hint.getMinimumWidth(), hint.getMinimumHeight());//缩放图片
            mSearchEdt.setCompoundDrawables(hint, null, null, null);//分别是左、上、右、下
            mSearchEdt.setCompoundDrawablePadding(DensityUtil.dip2px(this, 6));
        }

    }

    /**
     * Old search items are not cleared here, so earlier results stay visible until
     * showSearchResults replaces them.
     */
    private void showSearchingState(){
        refreshAdapters();
        mContactRc.setVisibility(View.GONE);
        mSearchResultRv.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Clearing searchItems before the refresh leaves the search list empty for the next search.
     * The keyboard is hidden because the user has left search.
     */
    private void showContactsState(){
        searchItems.clear();
        refreshAdapters();
        mContactRc.setVisibility(View.VISIBLE);
        mSearchResultRv.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        inputMethodManager.hideSoftInputFromWindow(mSearchEdt.getWindowToken(),0);
    }


    @Override
    public void onItemClick(SearchColleagueItemBean item){

    }
}
