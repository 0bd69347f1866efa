/*
 * Lets the user pick one team or discussion room and hands it back to the caller. start opens the
 * screen for a result, and the presenter delivers teams to showTeamDiscussions, which builds an
 * expandable list. A tap on a room wraps it with Parceler under the Dicussion extra and finishes
 * with RESULT_OK, and the caller reads it back with parseRoom. Back finishes without a result.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import android.app.Activity;
import android.content.Intent;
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
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.module.team.data.Room;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class TeamDiscussionActivity extends BaseActivity implements TeamDiscussionAdapter.ContactClick,TeamDiscussionContract.View{

    @BindView(R.id.team_member_rc)
    RecyclerView mTeamMember;

    private TeamDiscussionAdapter adapter;

    private TeamDiscussionPresenter presenter;

    @BindView(R.id.iv_toolbar_back)
    ImageView mBack;

    //title
    @BindView(R.id.tv_toolbar_title)
    TextView mTitle;


    @Override
    public void onContactClick(Room room) {
        returnResult(room);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_discussion);
        ButterKnife.bind(this);
        initViews();
    }


    public void initViews(){
        // Loading starts here; the teams arrive later through showTeamDiscussions.
        presenter = new TeamDiscussionPresenter(this);
        presenter.loadTeams();
        bindClicks(mBack);
        mTitle.setText(getString(R.string.select_one_group));
        mBack.setVisibility(View.VISIBLE);
    }
    @Override
    public void showTeamDiscussions(List<ContactTeamDiscussion> contactTeamDiscussions) {
        // Each call builds a new adapter over the supplied list rather than updating an existing
        // one.
        adapter = new TeamDiscussionAdapter(this,addSelfToMembers(contactTeamDiscussions));
        mTeamMember.setAdapter(adapter);
        mTeamMember.setLayoutManager(new LinearLayoutManager(this));
        adapter.setContactClick(this);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v == mBack) {
            finish();
        }
    }

    public static void start(Activity context, int sumCode){
        Intent intent = new Intent(context, TeamDiscussionActivity.class);
        context.startActivityForResult(intent,sumCode);
    }
    public static Room parseRoom(Intent intent) {
        // The extra key must match the one written in returnResult, spelling included.
        return Parcels.unwrap(intent.getParcelableExtra("Dicussion"));
    }

    public void returnResult(Room room) {
        Intent intent = new Intent();
        intent.putExtra("Dicussion", Parcels.wrap(room));
        // RESULT_OK with the wrapped room is what parseRoom reads on the caller's side.
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override public void hideLoading() {
        super.showLoading();
    }

    @Override public void refresh() {
        super.dismissLoading();
    }


    /**
     * Puts each team itself, converted to a Room, at the head of its own member list so the team
     * can be picked like a discussion. The passed items are changed in place, so running this
     * twice on the same objects adds the team twice.
     */
    private List<ContactTeamDiscussion> addSelfToMembers(List<ContactTeamDiscussion> cr) {
        List<ContactTeamDiscussion> resultList = new ArrayList<>();
        for (ContactTeamDiscussion item : cr) {
            item.getMembers().add(0, IMHelper.toRoom(item.getTeam()));
            resultList.add(item);
        }
        return resultList;
    }


}
