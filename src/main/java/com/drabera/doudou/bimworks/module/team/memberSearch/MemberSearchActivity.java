/*
 * Filters a member list as the user types. start parcels the list into the "users" extra, and
 * onCreate unwraps it and wires the list, search box and buttons. On each edit, afterTextChanged
 * checks every user with MemberPresenter.matchesKeyword and resets the visibility of the clear
 * button, the results and the empty message.
 */
package com.drabera.doudou.bimworks.module.team.memberSearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.team.member.MemberPresenter;
import com.drabera.doudou.bimworks.module.team.member.MemberSearchAdapter;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the members handed over by start, by name or phone, as the text is typed. A tapped
 * member opens the profile.
 */
public class MemberSearchActivity extends BaseActivity implements OnItemClickListener<User>, TextWatcher {

    public static void start(Context context, List<User> users) {
        context.startActivity(createIntent(context, MemberSearchActivity.class, users));
    }

    /**
     * The target screen is a parameter, so other Activity classes can be started with the same
     * "users" extra that onCreate reads.
     */
    protected static Intent createIntent(Context context, Class<?> screen, List<User> users) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("users", Parcels.wrap(users));
        return intent;
    }

    private List<User> users;
    private MemberSearchAdapter adapter;
    private EditText search;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_file_find);
        users = Parcels.unwrap(getIntent().getParcelableExtra("users"));
        // A missing or null extra becomes an empty list, so afterTextChanged can loop over users
        // without a null check.
        if (users == null) {
            users = new ArrayList<>();
        }
        adapter = new MemberSearchAdapter();
        adapter.setOnItemClickListener(this);
        RecyclerView list = findViewById(R.id.file_search_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        search = (EditText) findViewById(R.id.search);
        search.addTextChangedListener(this);
        bindClicks(findViewById(R.id.clear), findViewById(R.id.find_cancel));
        // Runs the filter once on the current text so the first screen matches it; with an empty
        // box the list is empty and clear, files and no_file are all hidden.
        afterTextChanged(search.getText());
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == R.id.clear) {
            // Setting empty text fires afterTextChanged through the watcher, which empties the
            // list and hides the clear button.
            search.setText("");
        } else if (v.getId() == R.id.find_cancel) {
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The keyword is trimmed, so "  ann " searches "ann". Whitespace alone counts as empty and
        // shows no results, not every member.
        String keyword = s.toString().trim();
        List<User> found = new ArrayList<>();
        if (!TextUtils.isEmpty(keyword)) {
            // setQuery is called only for a non-empty keyword; when the box is cleared, the
            // adapter keeps the old query but gets an empty list.
            adapter.setQuery(keyword);
            for (User user : users) {
                if (MemberPresenter.matchesKeyword(user, keyword)) {
                    found.add(user);
                }
            }
        }
        adapter.setMembers(found);
        findViewById(R.id.clear).setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
        findViewById(R.id.files).setVisibility(found.isEmpty() ? View.GONE : View.VISIBLE);
        // no_file shows only when there is a keyword and nothing matched; with no keyword, both
        // files and no_file are hidden.
        findViewById(R.id.no_file).setVisibility(!TextUtils.isEmpty(keyword) && found.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(User user, int position) {
        UserInfoActivity.startWithUser(this, user);
    }

    @Override
    public void onItemLongClick(User user, int position) {
    }
}
