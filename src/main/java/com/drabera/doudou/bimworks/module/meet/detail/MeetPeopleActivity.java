/*
 * Shows a meet's member list in a vertical RecyclerView under a toolbar with a back button.
 * start() packs the Parceler-wrapped members and the creator id into the launch Intent. onCreate
 * binds the views, then initData reads both extras back, sets up the toolbar and hands the list
 * and creator to MeetPeopleAdapter.
 */
package com.drabera.doudou.bimworks.module.meet.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.util.List;

import org.parceler.Parcels;

public class MeetPeopleActivity extends BaseActivity {

    private List<MeetMember> members;
    @BindView(R.id.rv_meet_people_recycler_view)
    RecyclerView recyclerView;
    private ToolbarUI toolbar;
    private String creator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_people);
        // ButterKnife.bind must come before initData, because initData uses recyclerView.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * The extra keys here must match those read in initData. The member list goes through
     * Parcels.wrap so it can travel as a Parcelable extra.
     */
    public static void start(Context context, List<MeetMember> meetMembers, String creatorId) {
        Intent intent = new Intent(context, MeetPeopleActivity.class);
        intent.putExtra("com.drabera.doudou.bimworks.module.meet.detail.MEET_PEOPLE",Parcels.wrap(meetMembers));
        intent.putExtra("com.drabera.doudou.bimworks.module.meet.detail.MEET_PEOPLE_CREATOR", creatorId);
        context.startActivity(intent);
    }

    private void initData() {
        members = Parcels.unwrap(getIntent().getParcelableExtra("com.drabera.doudou.bimworks.module.meet.detail.MEET_PEOPLE"));
        creator = getIntent().getStringExtra("com.drabera.doudou.bimworks.module.meet.detail.MEET_PEOPLE_CREATOR");
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setBackVisibility(View.VISIBLE);
        toolbar.setTitleRes(R.string.meet_member);
        // The layout manager is set before initAdapter attaches the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Taps on this image are handled in onViewClick below, which finishes the activity.
        bindClicks(toolbar.getBackImageView());
        initAdapter();
    }

    private void initAdapter() {
        MeetPeopleAdapter adapter = new MeetPeopleAdapter(this);
        adapter.setMembers(members, creator);
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewClick(View v) {
        if (v == toolbar.getBackImageView()) {
            finish();
        }
    }
}
