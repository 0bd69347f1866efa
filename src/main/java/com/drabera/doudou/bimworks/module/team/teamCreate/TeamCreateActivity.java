/*
 * Screen for creating a team. The user enters a name and an introduction, picks members through a
 * contact picker, chooses up to three tags from a list loaded on first use, and can edit business
 * and project lists on separate screens. Clicks go through onViewClick, and child screens report
 * back through onActivityResult by request code (0 members, 2 business, 3 projects), which updates
 * the shared lists and their count labels. createTeam checks every input in a fixed order,
 * disables the create button and passes a TeamRequestData to the presenter. The presenter's
 * callbacks then either open the new team's session or show the failure and re-enable the button.
 */
package com.drabera.doudou.bimworks.module.team.teamCreate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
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
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingContactActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingPhoneArgs;
import com.drabera.doudou.bimworks.module.team.TeamUtil;
import com.drabera.doudou.bimworks.module.team.data.ProjectData;
import com.drabera.doudou.bimworks.module.team.data.Tag;
import com.drabera.doudou.bimworks.module.team.data.TagData;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.team.data.TeamData;
import com.drabera.doudou.bimworks.module.team.data.TeamMember;
import com.drabera.doudou.bimworks.module.team.data.TeamRequestData;
import com.drabera.doudou.bimworks.module.team.member.MemberGridAdapter;
import com.drabera.doudou.bimworks.module.team.ui.TeamActivity;
import com.drabera.doudou.bimworks.util.KeyboardUtils;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.drabera.doudou.bimworks.util.StringUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.doudou.bimworks.widget.flow.AutoFlowLayout;
import com.drabera.doudou.bimworks.widget.flow.FlowAdapter;
import com.vdurmont.emoji.EmojiParser;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * Serves three roles: the contract view for TeamCreatePresenter, the click listener for the member
 * grid, and the tag-click listener for the flow layout.
 */
public class TeamCreateActivity extends BaseActivity implements TeamCreateContract.View, OnItemClickListener, AutoFlowLayout.OnItemClickListener {
    @BindView(R.id.iv_toolbar_back)
    ImageView mBackView;
    @BindView(R.id.tv_toolbar_title)
    TextView mTitleView;
    @BindView(R.id.tv_toolbar_right)
    TextView mCreateView;
    @BindView(R.id.team_name)
    EditText mTeamName;
    @BindView(R.id.select_vector)
    ImageView mSelectedVector;
    @BindView(R.id.team_tag_line_view)
    ImageView mLineView;
    @BindView(R.id.team_introduce)
    EditText mTeamIntroduce;
    @BindView(R.id.member_recyclerview)
    RecyclerView mMemberList;
    @BindView(R.id.team_tag_flow_layout)
    AutoFlowLayout mAutoFlowLayout;
    @BindView(R.id.tx_team_tag)
    TextView mSelectedTag;
    @BindView(R.id.team_tag_parent_layout)
    RelativeLayout mTagFlowLayout;
    @BindView(R.id.team_create_business_layout)
    LinearLayout mTeamBusiness;
    @BindView(R.id.team_create_project_layout)
    LinearLayout mTeamProject;
    @BindView(R.id.team_tag_layout)
    LinearLayout mTagLayout;
    @BindView(R.id.business_count)
    TextView mBusinessCount;
    @BindView(R.id.project_count)
    TextView mProjectCount;
    private TeamCreatePresenter presenter;
    private MemberGridAdapter memberAdapter;
    /**
     * Members the contact picker must keep selected; it holds only the signed-in user, added in
     * initViews.
     */
    private List<User> currentUsers;
    /**
     * Ids of the chosen tags, kept in step with selectedTags: onTagClick adds or removes the same
     * tag in both lists, with at most three at a time.
     */
    private ArrayList<String> tagIds;
    /**
     * All tags from the last showTags call; while it is empty, opening the tag panel asks the
     * presenter to load tags instead of expanding.
     */
    private List<Tag> tags;
    private List<Tag> selectedTags;
    /**
     * Business entries and projects returned by the editor screens through onActivityResult;
     * createTeam sends each one only when it is non-empty.
     */
    private List<String> businessList;
    private List<ProjectData> projectList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_create);
        // Binding must come before initToolbar and initViews, because both use the bound view
        // fields.
        ButterKnife.bind(this);
        initToolbar();
        initViews();
    }

    private void initToolbar() {
        mTitleView.setText(R.string.team_to_create);
        mBackView.setVisibility(View.VISIBLE);
        mCreateView.setVisibility(View.VISIBLE);
        mCreateView.setText(getString(R.string.team_create));
    }

    private void initViews() {
        // The lists are created before any click can arrive, so the handlers can call size() on
        // them without null checks.
        tagIds = new ArrayList<>();
        currentUsers = new ArrayList<>();
        tags = new ArrayList<>();
        selectedTags = new ArrayList<>();
        businessList = new ArrayList<>();
        projectList = new ArrayList<>();
        presenter = new TeamCreatePresenter(this);
        bindClicks(mBackView, mTagLayout, mTeamBusiness, mTeamProject, mCreateView);
        // Limits the name to 50 characters and the introduction to 500, showing the given hint;
        // the trailing callbacks do nothing more.
        TeamUtil.limitTextLength(mTeamName, 50, getString(R.string.team_detail_name_length_hint), () -> {
        });
        TeamUtil.limitTextLength(mTeamIntroduce, 500, getString(R.string.team_notice_length_hint), () -> {
        });
        // The member grid shows six cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        memberAdapter = new MemberGridAdapter(false, true, 1);
        memberAdapter.setOnItemClickListener(this);
        mMemberList.setLayoutManager(gridLayoutManager);
        mMemberList.setAdapter(memberAdapter);
        // The creator starts as the only member, both in the grid and in currentUsers, so the
        // picker later keeps them from being removed.
        memberAdapter.addMember(AppManager.getInstance().getUser());
        currentUsers.add(AppManager.getInstance().getUser());
        mAutoFlowLayout.setOnItemClickListener(this);
    }

    @Override
    public void onViewClick(android.view.View v) {
        super.onViewClick(v);
        if (v == mBackView) {
            KeyboardUtils.hideKeyboard(mTeamName);
            finish();
        } else if (v == mCreateView) {
            createTeam();
        } else if (v == mTagLayout) {
            KeyboardUtils.hideKeyboard(mTeamName);
            // Tapping the tag row toggles the panel: a visible panel collapses, turns the arrow
            // back and shows the divider line again.
            if (mTagFlowLayout.getVisibility() == View.VISIBLE) {
                animateTagArrow(false);
                mTagFlowLayout.setVisibility(View.GONE);
                mLineView.setVisibility(View.VISIBLE);
            } else {
                // A non-empty tags list means an earlier load worked, so the panel opens at once;
                // otherwise the presenter loads the tags and showTags opens the panel.
                if (tags.size() > 0) {
                    animateTagArrow(true);
                    mTagFlowLayout.setVisibility(View.VISIBLE);
                    mLineView.setVisibility(View.GONE);
                } else {
                    presenter.loadTags();
                }
            }
        } else if (v == mTeamBusiness) {
            KeyboardUtils.hideKeyboard(mTeamName);
            Bundle bundle = new Bundle();
            // The editor always receives at least one entry: an empty list gets one new empty
            // String, and that entry also stays in businessList.
            if (businessList.size() == 0) {
                businessList.add(new String());
            }
            Team team = new Team();
            team.setBusiness(businessList);
            bundle.putParcelable("com.pactera.hnabim.module.team.ui.teambusiness.team",
                    Parcels.wrap(team));
            bundle.putBoolean("com.pactera.hnabim.module.team.ui.business.isCreator", true);
            // The edited list returns to onActivityResult under request code 2, which reads it
            // back from the same parcel key.
            TeamActivity.startActivityForResultWithFragment(this, 2, 6, bundle);
        } else if (v == mTeamProject) {
            KeyboardUtils.hideKeyboard(mTeamName);
            Bundle bundle = new Bundle();
            // Same rule as for business: an empty project list gets one new ProjectData before the
            // editor opens.
            if (projectList.size() == 0) {
                projectList.add(new ProjectData());
            }
            Team team = new Team();
            team.setProjects(projectList);
            bundle.putParcelable("com.pactera.hnabim.module.team.ui.teamproject.team",
                    Parcels.wrap(team));
            bundle.putBoolean("com.pactera.hnabim.module.team.ui.project.isCreator", true);
            // The edited projects return under request code 3 and are read back from the same key.
            TeamActivity.startActivityForResultWithFragment(this, 3, 7, bundle);
        }
    }

    /**
     * Each check shows its own toast and returns early, so the presenter is called only when the
     * name, introduction, members and tags all pass.
     */
    private void createTeam() {
        String nameContent, introduceContent;
        TeamRequestData requestData = new TeamRequestData();
        nameContent = mTeamName.getText().toString().trim();
        if (TextUtils.isEmpty(nameContent)) {
            ToastUtil.showShortRes(this, R.string.team_name_hint);
            return;
        } else if (!ListUtil.isEmpty(EmojiParser.extractEmojis(nameContent))) {
            ToastUtil.showShortRes(this, R.string.team_detail_name_emoji_hint);
            return;
        } else if (StringUtil.hasUnsafeChars(nameContent)) {
            ToastUtil.showShortRes(this, R.string.team_detail_name_sepical_char_hint);
            return;
        } else {
            requestData.setName(nameContent);
        }
        introduceContent = mTeamIntroduce.getText().toString().trim();
        if (TextUtils.isEmpty(introduceContent)) {
            ToastUtil.showShortRes(this, R.string.team_notice_hint);
            return;
        } else {
            requestData.setDescription(introduceContent);
        }
        // The count includes the creator, so the creator plus one picked contact gives 2 and is
        // rejected; three is the smallest team accepted.
        if (memberAdapter.getMembers() == null || memberAdapter.getMembers().size() == 0) {
            ToastUtil.showShortRes(this, R.string.team_create_no_member_hint);
            return;
        } else if (memberAdapter.getMembers().size() < 3) {
            ToastUtil.showShortRes(this, R.string.team_create_member_limit_hint);
            return;
        } else {
            requestData.setMembers(new TeamMember(memberAdapter.getMembers()));
        }
        // At least one tag is required; onTagClick already stops the user from choosing more than
        // three.
        if (tagIds != null && tagIds.size() > 0) {
            requestData.setTags(tagIds);
        } else {
            ToastUtil.showShortRes(this, R.string.team_create_tag_limit_hint);
            return;
        }
        if (businessList.size() > 0) {
            requestData.setBusiness(businessList);
        }
        if (projectList.size() > 0) {
            requestData.setProjects(projectList);
        }
        // The button stays disabled until onCreateFailed enables it again, so repeated taps cannot
        // send the same request twice; on success the screen finishes instead.
        mCreateView.setEnabled(false);
        presenter.createTeam(requestData);
    }

    @Override
    public void hideLoading() {
        // Shows the loading dialog with the creating message; refresh below dismisses it.
        showLoadingWithMessage(getString(R.string.creating));
    }

    @Override
    public void refresh() {
        dismissLoading();
    }

    @Override
    public void showTags(TagData data) {
        // Replaces the tag list; the adapter reads this.tags by index, so flow position i and
        // tags.get(i) refer to the same tag.
        this.tags = data.getTags();
        if (!ListUtil.isEmpty(tags)) {
            mAutoFlowLayout.setAdapter(new FlowAdapter(tags) {
                @Override
                public android.view.View getView(int i) {
                    // Each tag chip is inflated without a parent and given the tag's name.
                    android.view.View tagView = LayoutInflater.from(TeamCreateActivity.this).inflate(R.layout.tag_text, null);
                    TextView mTagText = (TextView) tagView.findViewById(R.id.team_tag_text_view);
                    mTagText.setText(TeamCreateActivity.this.tags.get(i).getName());
                    return tagView;
                }
            });
            // The panel opens only after its adapter is set, so the first expansion already shows
            // the loaded tags.
            animateTagArrow(true);
            mTagFlowLayout.setVisibility(View.VISIBLE);
            mLineView.setVisibility(View.GONE);
        } else {
            // An empty result keeps the panel closed and leaves tags empty, so the next tap on the
            // tag row tries to load again.
            ToastUtil.showShortRes(this, R.string.team_create_no_tag_hint);
            mTagFlowLayout.setVisibility(View.GONE);
            mLineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTagLoadFailed(String message) {
        ToastUtil.showShort(this, getString(R.string.team_tag_get_fail, message));
    }

    @Override
    public void onTeamCreated(TeamData data) {
        Team team = data.getTeam();
        // TeamData carries the projects apart from the team, so they are attached before the team
        // session opens.
        team.setProjects(data.getProjects());
        TeamActivity.startTeamSession(this, team);
        finish();
    }

    @Override
    public void onCreateFailed(String message) {
        ToastUtil.showShort(this, getString(R.string.team_create_fail, message));
        mCreateView.setEnabled(true);
    }

    @Override
    public void onItemLongClick(Object member, int action) {
    }

    @Override
    public void onItemClick(Object member, int mode) {
        // The grid reports its control cells as the strings "+" and "-"; tapping a User cell does
        // nothing.
        if (member instanceof String) {
            String memberValue = (String) member;
            if ("+".equals(memberValue)) {
                List<User> list = memberAdapter.getMembers();
                // Opens the picker with the current members already selected and the creator
                // locked in; the result returns as request code 0.
                MeetingContactActivity.launchForResult(this,
                        MeetingPhoneArgs.newBuilder()
                                .hasSelectUsers(list)
                                .notRemoveUsers(currentUsers)
                                .title(getString(R.string.team_mine_create))
                                .build(), 0);
            } else if ("-".equals(memberValue)) {
                // Passes the mode value from the grid to removeMember.
                memberAdapter.removeMember(mode);
            }
        } else if (member instanceof User) {
        }
    }

    /**
     * Turns the tag arrow around its centre: 0 to 180 degrees when reverse is true (panel
     * opening), 180 back to 0 when closing.
     */
    private void animateTagArrow(boolean reverse) {
        RotateAnimation rotateAnimation;
        if (reverse) {
            rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            rotateAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        rotateAnimation.setDuration(200);
        // fillAfter keeps the arrow at its final angle once the 200 ms run ends; without it the
        // arrow would snap back to its start.
        rotateAnimation.setFillAfter(true);
        mSelectedVector.startAnimation(rotateAnimation);
    }

    @Override
    public void onTagClick(int position, android.view.View view) {
        KeyboardUtils.hideKeyboard(mTeamName);
        StringBuffer stringBuffer;
        // Taps are ignored until tags have loaded, since position indexes into the tags list.
        if (!ListUtil.isEmpty(tags)) {
            Tag tag = tags.get(position);
            // A tap on a tag that is already chosen deselects it, and the label is rebuilt from
            // the tags that remain.
            if (tagIds.contains(tag.get_id())) {
                tagIds.remove(tag.get_id());
                selectedTags.remove(tag);
                stringBuffer = new StringBuffer();
                for (Tag selectedTag : selectedTags) {
                    // Names are joined with the ideographic space U+3000; choosing A then B gives
                    // A, U+3000, B, U+3000 before trim.
                    stringBuffer.append(selectedTag.getName() + "\u3000");
                }
                mSelectedTag.setText(stringBuffer.toString().trim());
            } else {
                // Only three tags can be chosen: with three already chosen, a fourth tap shows a
                // toast and nothing changes.
                if (tagIds.size() < 3) {
                    tagIds.add(tag.get_id());
                    selectedTags.add(tag);
                    stringBuffer = new StringBuffer();
                    for (Tag selectedTag : selectedTags) {
                        stringBuffer.append(selectedTag.getName() + "\u3000");
                    }
                    mSelectedTag.setText(stringBuffer.toString().trim());
                } else {
                    ToastUtil.showShortRes(this, R.string.team_tag_count_hint);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so members, business and projects keep their
        // earlier values.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // The picker returns the whole selection, which replaces the grid's member
                    // list rather than adding to it.
                    memberAdapter.setMembers(MeetingContactActivity.getSelectedUsers(data));
                    break;
                case 2:
                    Team businessTeam = Parcels.unwrap(data.getParcelableExtra("com.pactera.hnabim.module.team.ui.teambusiness.team"));
                    businessList = businessTeam.getBusiness();
                    if (businessList != null && businessList.size() > 0) {
                        // A non-empty list shows its size right-aligned; an empty list clears the
                        // label and aligns it left.
                        mBusinessCount.setGravity(Gravity.RIGHT);
                        mBusinessCount.setText(String.valueOf(businessList.size()));
                    } else {
                        mBusinessCount.setGravity(Gravity.LEFT);
                        mBusinessCount.setText("");
                    }
                    break;
                case 3:
                    Team projectTeam = Parcels.unwrap(data.getParcelableExtra("com.pactera.hnabim.module.team.ui.teamproject.team"));
                    projectList = projectTeam.getProjects();
                    if (projectList != null && projectList.size() > 0) {
                        mProjectCount.setGravity(Gravity.RIGHT);
                        mProjectCount.setText(String.valueOf(projectList.size()));
                    } else {
                        mProjectCount.setGravity(Gravity.LEFT);
                        mProjectCount.setText("");
                    }
                    break;
            }
        }
    }
}
