/*
 * Search screen restricted to one team, which arrives as a Parcels-wrapped extra and is handed to
 * a SearchTeamPresenter. A search starts when the user types or presses the keyboard's search
 * action. Results arrive per type through the show methods, which add them to one shared
 * SearchAdapter. The two flags decide whether the list is cleared on the first result of a new
 * search and whether the keyboard is hidden when the search ends. A click goes to onUserItemClick,
 * and a long click opens the user info screen; both cast the item to User.
 */
package com.drabera.doudou.bimworks.module.search.team;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.search.SearchAdapter;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;
import com.drabera.doudou.bimworks.search.data.SearchItem;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.util.List;

import org.parceler.Parcels;

public class SearchTeamActivity extends BaseActivity implements SearchTeamContract.View,
        OnItemClickListener {

    private SearchTeamPresenter presenter;

    private InputMethodManager inputMethodManager;

    @BindView(R.id.et_search_input)
    EditText searchEditText;

    @BindView(R.id.tv_cancel)
    TextView cancelTextView;

    @BindView(R.id.ll_empty_layout)
    LinearLayout emptyLinearLayout;

    @BindView(R.id.rc_friend_recycler_view)
    RecyclerView recyclerView;

    private SearchAdapter adapter;

    // When set, the next incoming result replaces the current list
    private boolean clearOnNextResult = false;

    // Set when the search was started from the keyboard's search action
    private boolean submitted = false;

    @Override
    public void onItemClick(Object item, int position) {
        onUserItemClick((User) item, position);
    }

    @Override
    public void onItemLongClick(Object item, int position) {
        openUserInfo((User) item, position);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * The team is wrapped with Parcels under the key team, which readTeamExtra reads back.
     */
    public static void start(Context context, Team team) {
        Intent intent = new Intent(context, SearchTeamActivity.class);
        intent.putExtra("team", Parcels.wrap(team));
        context.startActivity(intent);
    }

    private Team readTeamExtra() {
        return Parcels.unwrap(getIntent().getParcelableExtra("team"));
    }

    private void initViews() {
        Team team = readTeamExtra();
        // The presenter needs the team before any search, since it scopes searches by the team's
        // id and loads members by its group id.
        presenter = new SearchTeamPresenter(this, team);
        bindClicks(cancelTextView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new SearchAdapter();
        recyclerView.setAdapter(adapter);
        // The text watcher is attached only after 1000 ms, so edits made in the first second after
        // the screen opens do not start a search.
        searchEditText.postDelayed(() -> searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit with non-blank text starts a new search and marks the list to be
                // replaced by the first result that arrives, so old results stay visible until
                // then. Blank text clears the list at once.
                String word = searchEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(word)) {
                    clearOnNextResult = true;
                    submitted = false;
                    presenter.search(word);
                    adapter.setKeyword(word);
                } else {
                    adapter.clearResults();
                    adapter.setKeyword("");
                }
            }
        }), 1000);

        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled;
            // On the keyboard's search action, the list is cleared right away rather than on the
            // first result, and submitted makes showSearchEnd hide the keyboard. The action is
            // reported as handled even for blank text; any other action returns false and is left
            // to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String word = searchEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(word)) {
                    clearOnNextResult = false;
                    submitted = true;
                    adapter.clearResults();
                    presenter.search(word);
                    adapter.setKeyword(word);
                    handled = true;
                } else {
                    handled = true;
                }
            } else {
                handled = false;
            }
            return handled;
        });
    }

    @Override
    public void onViewClick(View v) {
        if (v == cancelTextView) {
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    public void openUserInfo(User user, int position) {
        UserInfoActivity.startWithUser(SearchTeamActivity.this, user);
    }

    @Override
    public void showUserResults(List<SearchItem<User>> results) {
        // A null or empty batch is ignored, so it neither clears the list nor hides the empty
        // layout. If nothing matches at all, showSearchEnd shows the empty state.
        if (results == null || results.isEmpty()) {
            return;
        }
        // Only the first non-empty batch of a typed search clears the old list, and later batches
        // are appended. For example, if users arrive and then messages, the users batch clears the
        // list and adds its items, while the messages batch only adds.
        if (clearOnNextResult) {
            clearOnNextResult = false;
            adapter.clearResults();
        }
        emptyLinearLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.addUserResults(results);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRoomResults(List<SearchItem<Room>> results) {
        if (results == null || results.isEmpty()) {
            return;
        }
        // Same clearing rule as for user results.
        if (clearOnNextResult) {
            clearOnNextResult = false;
            adapter.clearResults();
        }
        emptyLinearLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.addRoomResults(results);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessageResults(List<SearchItem<Message>> results) {
        if (results == null || results.isEmpty()) {
            return;
        }
        // Same clearing rule as for user results.
        if (clearOnNextResult) {
            clearOnNextResult = false;
            adapter.clearResults();
        }
        emptyLinearLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.addMessageResults(results);
        adapter.notifyDataSetChanged();
    }

    public void showEmptyState() {
        emptyLinearLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showSearchEnd() {
        // If no non-empty batch arrived, the pending clear still runs here, so a typed search with
        // no matches empties the list. The empty adapter then shows the empty layout.
        if (clearOnNextResult) {
            clearOnNextResult = false;
            adapter.clearResults();
        }

        if (adapter.getItemCount() == 0) {
            showEmptyState();
        }

        // The keyboard is hidden only after a search submitted from the keyboard, not while the
        // user is typing.
        if (submitted) {
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    public void onUserItemClick(User user, int position) {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void hideLoading() {
    }
}
