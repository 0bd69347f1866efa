/*
 * Contact search screen. When the user presses the keyboard's search action, the activity hides
 * the keyboard, shows a loading dialog and passes the typed key to SearchFriendPresenter. The
 * presenter answers through SearchFriendContract.View. showSearchResult fills FriendAdapter and
 * shows the list, showEmptyResult shows the empty layout in its place, and refresh only dismisses
 * the loading dialog. Tapping a row goes through onItemLongClick to UserInfoActivity for that
 * user.
 */
package com.drabera.doudou.bimworks.module.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;
import com.drabera.doudou.bimworks.widget.ClearEditText;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.util.List;

/**
 * OnItemClickListener is implemented without a type argument, so items arrive as Object and are
 * cast to User in the two callbacks.
 */
public class SearchContactActivity extends BaseActivity implements SearchFriendContract.View, OnItemClickListener {
    @BindView(R.id.tv_cancel)
    TextView cancelTextView;
    @BindView(R.id.rc_friend_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_search_input)
    ClearEditText searchEditText;
    @BindView(R.id.ll_empty_layout)
    LinearLayout emptyLinearLayout;
    private FriendAdapter adapter;
    private InputMethodManager inputMethodManager;
    private SearchFriendContract.Presenter presenter;

    /**
     * FriendAdapter's tap handler calls onItemLongClick, not onItemClick, so row taps reach
     * openUserInfo rather than onUserSelected.
     */
    @Override
    public void onItemClick(Object itemData, int position) {
        onUserSelected((User) itemData, position);
    }

    @Override
    public void onItemLongClick(Object itemData, int position) {
        openUserInfo((User) itemData, position);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Fetched before initViews because the search action, the cancel tap and onBackPressed all
        // use it to hide the keyboard.
        inputMethodManager= (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        ButterKnife.bind(this);
        initViews();
    }

    public static void start(Context context) {

        Intent intent = new Intent(context, SearchContactActivity.class);
        context.startActivity(intent);
    }

    private void initViews() {
        // The presenter is created before the editor listener is set, so it already exists when
        // the first search action arrives.
        presenter = new SearchFriendPresenter(this);
        bindClicks(cancelTextView);
        // Only IME_ACTION_SEARCH is handled and consumed by returning true. Other editor actions
        // return false and keep their default behaviour.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The text is passed on exactly as typed, with no trimming and no check for an
                // empty string.
                String key = searchEditText.getText().toString();
                inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                // Shown before the query. The presenter must answer with refresh, showSearchResult
                // or showEmptyResult, since each of these calls dismissLoading.
                showLoadingWithMessage(getString(R.string.searching_friend));
                presenter.search(key);
                return true;
            }
            return false;
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no users, which it treats as an empty list, until
        // showSearchResult supplies one.
        adapter = new FriendAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onViewClick(View view) {
        if (view == cancelTextView) {
            // The keyboard is hidden before finishing, while the edit text's window token is still
            // valid.
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is hidden only after the default back handling has run.
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    @Override
    public void refresh() {
        dismissLoading();
    }

    @Override
    public void showSearchResult(List<User> users) {
        dismissLoading();
        // The empty layout and the list swap visibility, so that only one of them is shown at a
        // time.
        emptyLinearLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setUsers(users);
        // Needed because setUsers alone does not tell the RecyclerView that its data changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyResult(String hit) {
        dismissLoading();
        // The list is only hidden here; the adapter keeps whatever users it held from an earlier
        // search.
        emptyLinearLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {}

    public void openUserInfo(User data, int position) {
        // Opens the profile screen for the given user; the position argument is not passed on.
        UserInfoActivity.startWithUser(this, data);
    }

    public void onUserSelected(User data, int position) {}
}
