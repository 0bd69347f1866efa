/*
 * Screen for searching a list of users passed in by the caller. The list arrives through the
 * Intent and is unwrapped in setupViews. A search runs only when the keyboard's search action is
 * pressed: the adapter is cleared, CSPresenter filters the list, and its callbacks showUsers and
 * onSearchFinished fill the adapter, toggle the empty view and hide the keyboard. Typing alone
 * only toggles the clear icon.
 */
package com.drabera.doudou.bimworks.module.contact.teammember.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;

import java.util.Collections;
import java.util.List;

import org.parceler.Parcels;

public class ContactSearchActivity extends BaseActivity implements TextWatcher, ContactSearchContract.View, TeamMemberSearchAdapter.ItemViewClickListener {

    @BindView(R.id.et_search)
    EditText mSearchEdt;

    @BindView(R.id.iv_search_clear)
    ImageView mIvClean;

    @BindView(R.id.tv_search_cancel)
    TextView mTvCancel;

    @BindView(R.id.rv_search_result)
    RecyclerView mSearchResultRv;

    @BindView(R.id.ll_empty_layout)
    LinearLayout mEmptyView;

    private CSPresenter presenter;
    private TeamMemberSearchAdapter adapter;
    private InputMethodManager inputMethodManager;
    private List<User> users;

    /**
     * Wraps the list with Parceler under the "all_users" key, which setupViews reads back with the
     * same key.
     */
    public static void start(Context context, List<User> allUsers) {
        Intent intent = new Intent(context, ContactSearchActivity.class);
        intent.putExtra("all_users", Parcels.wrap(allUsers));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_search);
        ButterKnife.bind(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        setupViews();
    }

    private void setupViews() {
        // A missing or null extra becomes an empty list, so later searches always get a non-null
        // list, and searchUsers then returns at once.
        users = Parcels.unwrap(getIntent().getParcelableExtra("all_users"));
        if (users == null) {
            users = Collections.emptyList();
        }
        //必须设置setLayoutManager，否则recyclerview无法渲染.
        mSearchResultRv.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) mSearchResultRv.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new TeamMemberSearchAdapter(this);
        // Sets an initial keyword so the adapter has a compiled highlight pattern before any row
        // is bound.
        adapter.setKeyword("");
        adapter.setItemViewClickListener(this);
        mSearchResultRv.setAdapter(adapter);
        presenter = new CSPresenter(this);
        mSearchEdt.addTextChangedListener(this);
        // Only IME_ACTION_SEARCH starts a search. A blank trimmed query still returns true to
        // consume the action, and other actions return false to keep their default handling. The
        // adapter is cleared first so rows from the previous search disappear, and the keyword is
        // handed over for highlighting the new results.
        mSearchEdt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String key = v.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    adapter.clear();
                    presenter.searchUsers(key, users);
                    adapter.setKeyword(key);
                    return true;
                }
                return true;
            }
            return false;
        });
        bindClicks(mTvCancel, mIvClean);
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        if (view == mTvCancel) {
            onBackPressed();
        } else if (view == mIvClean) {
            // Clearing the text fires afterTextChanged, which hides the clear icon again.
            mSearchEdt.setText("");
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showUsers(List<User> users) {
        // With an empty result only the empty view is shown and the adapter keeps its rows, which
        // the search action has already cleared.
        if (users == null || users.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mSearchResultRv.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            adapter.setUsers(users);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSearchFinished() {
        // Runs after both success and error, so a failed search with no rows also shows the empty
        // view; the keyboard is hidden in either case.
        if (adapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
        inputMethodManager.hideSoftInputFromWindow(mSearchEdt.getWindowToken(), 0);
    }

    @Override
    public void onUserClick(User user) {
        UserInfoActivity.startWithUser(this, user);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear icon is visible only while the field holds text.
        mIvClean.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the activity goes away, for both the back key and the cancel
        // button, which calls this method.
        inputMethodManager.hideSoftInputFromWindow(mSearchEdt.getWindowToken(), 0);
        super.onBackPressed();
    }
}
