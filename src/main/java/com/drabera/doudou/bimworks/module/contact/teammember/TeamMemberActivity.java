/*
 * Lists teams and their members in an expandable list, with a back button and a search entry.
 * onCreate binds the views and starts the presenter's load. When data arrives, showTeams builds a
 * new adapter and keeps the team list. Tapping a member opens their profile with a copy of the
 * User. Tapping search gathers the members of all teams, keeps one per account and passes them to
 * the search screen.
 */
package com.drabera.doudou.bimworks.module.contact.teammember;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.teammember.search.ContactSearchActivity;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TeamMemberActivity extends BaseActivity implements ContactTeamAdapter.ContactClick, TeamAnMemberContract.View {

    @BindView(R.id.team_member_rc)
    RecyclerView mTeamMember;

    @BindView(R.id.tv_toolbar_title)
    TextView mTitle;

    @BindView(R.id.team_member_search)
    View mSearchView;

    @BindView(R.id.iv_toolbar_back)
    ImageView mBack;

    private ContactTeamAdapter adapter;
    private TeamAndMemberPresenter presenter;
    /**
     * Null until showTeams runs. The search click reads it, and collectMembers returns an empty
     * list in that case.
     */
    private List<ContactTeam> teams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member);
        ButterKnife.bind(this);
        setupViews();
    }


    public void setupViews() {

        presenter = new TeamAndMemberPresenter(this);
        presenter.loadTeamMembers();
        bindClicks(mBack, mSearchView);
        mTitle.setText(getString(R.string.team_member));
        mBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onContactClick(User user) {
        // copyUser builds a new User with seven fields copied, so the profile screen does not get
        // the object held by the team list.
        UserInfoActivity.startWithUser(this, copyUser(user));
    }

    @Override
    public void showTeams(List<ContactTeam> teams) {
        this.teams = teams;
        // A new adapter is built on each call, so a reload replaces the whole list instead of
        // updating the old adapter.
        adapter = new ContactTeamAdapter(this, teams);
        mTeamMember.setAdapter(adapter);
        mTeamMember.setLayoutManager(new LinearLayoutManager(this));
        adapter.setContactClickListener(this);
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        // Compares the clicked view by reference against the two views passed to bindClicks.
        if (view == mBack) {
            finish();
        } else if (view == mSearchView) {
            List<User> collectedMembers = collectMembers(teams);
            List<User> candidateMembers = removeDuplicateUsers(collectedMembers);
            ContactSearchActivity.start(TeamMemberActivity.this, candidateMembers);
        }
    }


    public User copyUser(User from) {
        User user = new User();
        user.setId(from.getId());
        user.setName(from.getName());
        user.setAccount(from.getAccount());
        user.setAvatarUrl(from.getAvatarUrl());
        user.setEmail(from.getEmail());
        user.setPhone(from.getPhone());
        user.setType(from.getType());
        return user;
    }

    private List<User> collectMembers(List<ContactTeam> teams) {
        List<User> members = new ArrayList<>();
        if (teams == null) {
            return members;
        }
        for (ContactTeam team : teams) {
            if (team.getMembers() == null) {
                continue;
            }
            members.addAll(team.getMembers());
        }
        return members;
    }

    private List<User> removeDuplicateUsers(List<User> users) {
        Set<String> accountSet = new HashSet<>();
        List<User> candidateUsers = new ArrayList<>();
        for (User user : users) {
            // HashSet.add returns false for an account already seen, so the first user for each
            // account is kept and the order is preserved; a null account also counts once.
            // Example: accounts a, b, a give the first a, then b.
            if (accountSet.add(user.getAccount())) {
                candidateUsers.add(user);
            }

        }
        return candidateUsers;
    }

    @Override
    public void hideLoading() {
        // The presenter calls this when its request is subscribed; it shows the loading indicator.
        showLoading();
    }

    @Override
    public void refresh() {
        // Called after success or an API error; it dismisses the loading indicator.
        dismissLoading();
    }
}
