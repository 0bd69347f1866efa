/*
 * Lets the user search for team members, toggle them into a selection shown as a horizontal strip
 * beside the search box, and then return that selection to the caller. Callers start it with
 * startFromActivity or startFromFragment, which pack user lists into the intent with Parceler.
 * initView unpacks those lists and wires two adapters around the same selected users. Typing or
 * the keyboard search action goes to searchKeyword, which asks the presenter for results, and the
 * presenter answers through showResults. Each selection change resizes the strip, relabels the
 * commit button and updates the search icon, and finishWithResult stores the strip's users under
 * the key that getSelectedUsers reads.
 */
package com.drabera.doudou.bimworks.module.contact.chooseteammember.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.chooseteammember.TeamChooseMemberAdapter;
import com.drabera.doudou.bimworks.module.contact.chooseteammember.TeamSelectMemberAdapter;
import com.drabera.doudou.bimworks.search.data.SearchItem;
import com.drabera.doudou.bimworks.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * The activity serves as the editor-action listener, the result-row listener and the presenter's
 * view, so the adapter and the presenter call back into it directly.
 */
public class SearchChooseTeamMember extends BaseActivity
    implements TextView.OnEditorActionListener, TeamChooseMemberAdapter.RcItemClickListener, CTSearchContract.View {

    @BindView(R.id.iv_clear_edit)
    ImageView mIvClean;
    @BindView(R.id.tv_toolbar_left)
    TextView mBtnCancel;
    @BindView(R.id.search_layout)
    RelativeLayout mVgEdit;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.ll_empty_layout)
    LinearLayout emptyView;
    @BindView(R.id.rc_result)
    RecyclerView mRvSelected;
    @BindView(R.id.tv_toolbar_right)
    TextView mTvCommit;
    @BindView(R.id.et_search)
    EditText mSearchEdt;
    @BindView(R.id.tv_search_colleague_input)
    TextView mSearchPlaceHolderTv;
    @BindView(R.id.rv_search_result)
    RecyclerView mSearchResultRv;

    private CTSearchPresenter presenter;
    /**
     * Holds the last trimmed query, which showResults passes to the result adapter.
     */
    private String                        keyword;
    /**
     * Chooses the search path in searchKeyword: when empty, the presenter searches remotely, and
     * any other value filters allUsers locally; the value "member_delete" also picks the delete
     * title.
     */
    private String startFrom;
    private String title = "";
    /**
     * When true, filterUsers appends the logged-in user after removing that account from the
     * matches.
     */
    private boolean                       includeMe = false;

    // selected:已经选中的
    private List<User> selectedUsers;
    /**
     * Passed to the result adapter as its locked users.
     */
    private List<User> unselectedUsers;
    /**
     * Given to both adapters, as the strip adapter's selected users and as the result adapter's
     * existing users.
     */
    private List<User> unremovableUsers;

    // all users，全部成员
    private List<User> allUsers;

    private TeamChooseMemberAdapter       searchAdapter;
    private TeamSelectMemberAdapter       selectedAdapter;

    private InputMethodManager inputMethodManager;

    /**
     * These pixel sizes are computed once in updateSelectedLayout, guarded by dimensionsReady.
     */
    private int searchMinWidth;
    private int itemWidth;
    private int horizontalMargin;
    private int availableWidth;
    private int maxSelectedWidth;
    /**
     * The maximum selection count handed to the result adapter; it reads as 0 when the launcher
     * supplies none, as with startFromFragment.
     */
    private int limitCount = 0;

    /**
     * 标志是否初始状态布局宽度
     */
    private boolean dimensionsReady;

    /**
     *  添加是否在当前页面执行 —— true 是在当前界面 ； false 是退回到父界面
     */
    private boolean createInCurrentPage = false;

    /**
     * Wraps each list with Parcels.wrap under fixed keys that initView reads back, and the caller
     * receives the outcome in onActivityResult under requestCode.
     */
    public static void startFromActivity(Activity context, List<User> selectedList,
        List<User> unremoveList, List<User> unselectedList, int requestCode, List<User> allUsers, boolean isIncludeMe,
        String startFrom, int limitCount) {
        Intent intent = new Intent(context, SearchChooseTeamMember.class);
        intent.putExtra("selected_users", Parcels.wrap(selectedList));
        intent.putExtra("unremove_users", Parcels.wrap(unremoveList));
        intent.putExtra("unselected_users", Parcels.wrap(unselectedList));
        intent.putExtra("all_users", Parcels.wrap(allUsers));
        intent.putExtra("start_from", startFrom);
        intent.putExtra("isIncludeMe", isIncludeMe);
        intent.putExtra("limitCount", limitCount);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Works like startFromActivity but passes a title instead of limitCount.
     */
    public static void startFromFragment(Fragment fragment, List<User> selectedList,
        List<User> unremoveList, List<User> unselectedList, int requestCode, List<User> allUsers, boolean isIncludeMe,
        String startFrom, String title) {
        Intent intent = new Intent(fragment.getActivity(), SearchChooseTeamMember.class);
        intent.putExtra("selected_users", Parcels.wrap(selectedList));
        intent.putExtra("unremove_users", Parcels.wrap(unremoveList));
        intent.putExtra("unselected_users", Parcels.wrap(unselectedList));
        intent.putExtra("all_users", Parcels.wrap(allUsers));
        intent.putExtra("start_from", startFrom);
        intent.putExtra("title", title);
        intent.putExtra("isIncludeMe", isIncludeMe);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads the list that finishWithResult stored under "selected_users".
     */
    public static List<User> getSelectedUsers(Intent data) {
        return Parcels.unwrap(data.getParcelableExtra("selected_users"));
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_choose_team_member);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The views must be bound before initView touches any of them.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        title = getString(R.string.add_member);
        selectedUsers = Parcels.unwrap(getIntent().getParcelableExtra("selected_users"));
        unremovableUsers = Parcels.unwrap(getIntent().getParcelableExtra("unremove_users"));
        unselectedUsers = Parcels.unwrap(getIntent().getParcelableExtra("unselected_users"));
        allUsers = Parcels.unwrap(getIntent().getParcelableExtra("all_users"));
        startFrom = getIntent().getStringExtra("start_from");
        includeMe = getIntent().getBooleanExtra("isIncludeMe", false);
        // The intent's title replaces the resource string read above; when the extra is absent,
        // the title is empty and the branch below picks one from startFrom.
        title = getIntent().getStringExtra("title");
        limitCount = getIntent().getIntExtra("limitCount", 0);
        createInCurrentPage = getIntent().getBooleanExtra("createInCurrentPage", false);

        mBtnCancel.setVisibility(View.VISIBLE);
        mBtnCancel.setText(R.string.cancle);
        mTvCommit.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(title)) {
            if (TextUtils.equals(startFrom, "member_delete")) {
                mTvTitle.setText(R.string.delete_member);
            } else {
                mTvTitle.setText(R.string.add_member);
            }
        } else {
            mTvTitle.setText(title);
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvSelected.setLayoutManager(layoutManager);
        selectedAdapter = new TeamSelectMemberAdapter(this);
        selectedAdapter.setUsers(selectedUsers);
        selectedAdapter.setSelectedUsers(unremovableUsers);
        mRvSelected.setAdapter(selectedAdapter);
        // Keeps the most recent selection in view.
        mRvSelected.scrollToPosition(selectedAdapter.getItemCount() - 1);
        // Removing a user from the strip also clears that user in the result list, then resizes
        // the strip and refreshes the count. searchAdapter is assigned further down, and the
        // lambda only runs on a later tap, so it is set by then.
        selectedAdapter.setOnItemListener((user, position) -> {
            searchAdapter.deselectUser(user, position);
            updateSelectedLayout();
            updateCommitButton(selectedAdapter.getItemCount());
        });
        // Uses selectedUsers.size(), so the caller must pass a non-null selected list.
        updateCommitButton(selectedUsers.size());
        final LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        searchAdapter = new TeamChooseMemberAdapter(this, false);
        mSearchResultRv.setLayoutManager(layoutManager2);
        searchAdapter.setItemClickListener(this);
        searchAdapter.setLockedUsers(unselectedUsers);
        searchAdapter.setExistingUsers(unremovableUsers);
        searchAdapter.setSelectedUsers(selectedUsers);
        searchAdapter.setMaxSelectCount(limitCount);
        mSearchResultRv.setAdapter(searchAdapter);
        presenter = new CTSearchPresenter(this);

        mSearchEdt.setOnEditorActionListener(this);
        // Every non-empty edit starts a search at once, so the results follow each keystroke; the
        // placeholder text always mirrors the input.
        mSearchEdt.addTextChangedListener(new TextWatcherAdatper() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    mSearchPlaceHolderTv.setVisibility(View.GONE);
                    mIvClean.setVisibility(View.VISIBLE);
                    searchKeyword(mSearchEdt);
                } else {
                    mSearchPlaceHolderTv.setVisibility(View.GONE);
                    mIvClean.setVisibility(View.GONE);
                }
                mSearchPlaceHolderTv.setText(getString(R.string.search_account) + s);
            }
        });
        bindClicks(mSearchPlaceHolderTv, mIvClean, mBtnCancel, mTvCommit);
        mSearchEdt.requestFocus();
        // Sizes the strip for the users passed in before any interaction.
        updateSelectedLayout();
    }

    /**
     * Only the keyboard search action is consumed; returning false for other actions leaves their
     * default handling to the framework.
     */
    @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            inputMethodManager.hideSoftInputFromWindow(mSearchEdt.getWindowToken(), 0);
            searchKeyword(v);
            return true;
        }
        return false;
    }

    /**
     * Cancel hides the keyboard and goes through onBackPressed, and commit returns with isCommit
     * set to true. Clear empties the text, which drives the watcher's empty branch.
     */
    @Override public void onViewClick(View v) {
        super.onViewClick(v);
        if (v == mSearchPlaceHolderTv) {
            searchKeyword(mSearchEdt);
        } else if (v == mBtnCancel) {
            inputMethodManager.hideSoftInputFromWindow(mSearchEdt.getWindowToken(), 0);
            onBackPressed();
        } else if (v == mTvCommit) {
            finishWithResult(true);
        } else if (v == mIvClean) {
            mSearchEdt.setText("");
        }
    }

    /**
     * Blank or whitespace-only input is ignored, so no request is made for it.
     */
    private void searchKeyword(TextView view) {
        keyword = view.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            if (TextUtils.isEmpty(startFrom)) {
                presenter.search(keyword);
            } else {
                presenter.filterUsers(keyword, allUsers);
            }
        }
    }

    @Override public void hideLoading() {
        showLoading();
    }

    @Override public void refresh() {
        dismissLoading();
    }

    /**
     * Unwraps each SearchItem's data as a User, drops the current account and robots through
     * filterUsers, and hands the result to the adapter together with the current selection and
     * keyword. A null or empty answer shows the empty view instead.
     */
    @Override public void showResults(List<SearchItem<User>> items) {
        if (items == null || items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            mSearchResultRv.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            mSearchResultRv.setVisibility(View.VISIBLE);
            List<User> userList = new ArrayList<>();
            for (SearchItem item : items) {
                User user = (User) item.data;
                userList.add(user);
            }
            List<User> usersFiltered = filterUsers(userList);
            searchAdapter.setSearchKeyword(keyword);
            searchAdapter.updateUsers(usersFiltered, selectedUsers);
        }
    }

    @Override public void onHeaderClick() {

    }

    /**
     * The placeholder is hidden only when the result list has rows.
     */
    @Override public void finishSearch() {
        if (searchAdapter.getItemCount() == 0) {
            return;
        }
        mSearchPlaceHolderTv.setVisibility(View.GONE);
    }

    /**
     * With 3 selected, the label reads as the confirm string followed by "(3)"; with 0 it shows
     * the bare confirm string.
     */
    private void updateCommitButton(int number) {
        if (number > 0 && mTvCommit != null) {
            mTvCommit.setText(String.format(getString(R.string.sure) + "(%s)", number));
        } else {
            mTvCommit.setText(getString(R.string.sure));
        }
    }

    /**
     * Mirrors a result-row toggle into the strip, scrolls to the strip's end, relabels the commit
     * button and resizes the strip.
     */
    @Override public void onUserSelected(View view, int pos, User item) {
        selectedAdapter.addUser(item);
        mRvSelected.scrollToPosition(selectedAdapter.getItemCount() - 1);
        updateCommitButton(selectedAdapter.getItemCount());
        updateSelectedLayout();
    }

    /**
     * The same steps as onUserSelected, but they remove the user from the strip.
     */
    @Override public void onUserDeselected(View view, int pos, User item) {
        selectedAdapter.removeUser(item);
        mRvSelected.scrollToPosition(selectedAdapter.getItemCount() - 1);
        updateCommitButton(selectedAdapter.getItemCount());
        updateSelectedLayout();
    }

    /**
     * When createInCurrentPage is set, backing out still returns the current selection with
     * isCommit false; otherwise the activity closes without result data.
     */
    @Override public void onBackPressed() {
        if(createInCurrentPage){
            finishWithResult(false);
        }else{
            finish();
        }
    }

    /**
     * The result code is always RESULT_OK, so callers tell a commit from a back press by
     * isCommitted. The users are taken from the strip adapter.
     */
    private void finishWithResult(boolean isCommit) {
        Intent resultData = new Intent();
        resultData.putExtra("selected_users", Parcels.wrap(selectedAdapter.getUsers()));
        resultData.putExtra("isCommit", isCommit);
        setResult(Activity.RESULT_OK, resultData);
        finish();
    }

    /**
     * Returns false when the flag is absent.
     */
    public static boolean isCommitted(Intent data) {
        return data.getBooleanExtra("isCommit", false);
    }

    /**
     * Splits the screen width between the strip and the search box. For example, on a 1080 px
     * screen at density 3, searchMinWidth is 300, itemWidth is 144, horizontalMargin is 72,
     * availableWidth is 1008 and maxSelectedWidth is 708. With 3 users the strip is 432 and the
     * box is 576; with 6 users the strip would be 864, is capped to 708, and the box keeps its 300
     * minimum.
     */
    private void updateSelectedLayout() {
        LinearLayout.LayoutParams rvParams = (LinearLayout.LayoutParams) mRvSelected.getLayoutParams();
        LinearLayout.LayoutParams editParams = (LinearLayout.LayoutParams) mVgEdit.getLayoutParams();
        if (!dimensionsReady) {
            // get minimum search bar width
            searchMinWidth = DensityUtil.dp2px(this, 100.0F);
            // get options icon width
            itemWidth = DensityUtil.dp2px(this, 48.0F);
            // get horizontal margins of container
            horizontalMargin = DensityUtil.dp2px(this, 24.0F);
            // get available width
            availableWidth = DensityUtil.getScreenWidth(this) - horizontalMargin;
            // maximum width of selected recyclerview
            maxSelectedWidth = availableWidth - searchMinWidth;
            // sure initial values only read once
            dimensionsReady = true;
        }
        // Each selected user takes one fixed item width.
        final int totalOptionsWidth = itemWidth * selectedAdapter.getItemCount();
        // new selected width wrap its content
        int nextSelectedWidth = totalOptionsWidth < 0 ? 0 : totalOptionsWidth;
        nextSelectedWidth = Math.min(nextSelectedWidth, maxSelectedWidth);
        // new search edit text width
        rvParams.width = nextSelectedWidth;
        // The search box takes whatever width the strip leaves.
        editParams.width = availableWidth - rvParams.width;
        // apply the new widths
        mVgEdit.setLayoutParams(editParams);
        // update layout params
        mRvSelected.setLayoutParams(rvParams);

        // show the search icon only while nothing is selected
        if (selectedAdapter.getItemCount() > 0) {
            mSearchEdt.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_left_search);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's own size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mSearchEdt.setCompoundDrawables(drawable, null, null, null);
            mSearchEdt.setCompoundDrawablePadding(DensityUtil.dp2px(this, 6.0F));
        }
    }

    /**
     * Drops the entries whose account equals the logged-in user's account, and drops robots. With
     * includeMe, the logged-in user is appended at the end, so that user appears once whether or
     * not the search matched them.
     */
    private List<User> filterUsers(List<User> users) {
        List<User> userList = new ArrayList<>();
        for (User user : users) {
            if (!TextUtils.equals(user.getAccount(),
                AppManager.getInstance().getUser().getAccount())
                && !user.isRobot()) {// 过滤当前账号和机器人
                userList.add(user);
            }
        }
        if (includeMe) {
            userList.add(AppManager.getInstance().getUser());
        }
        return userList;
    }
}
