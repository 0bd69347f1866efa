/*
 * Builds the team-creation form: the user enters a name and introduction, picks members through a
 * contact picker, toggles up to three tags, edits business and project lists in separate screens,
 * and taps the toolbar's right text to submit. onViewClick routes toolbar and section taps,
 * onItemClick handles the member and tag grids, and onActivityResult folds returned members,
 * business entries and projects back into the fragment's fields. submitCreate validates those
 * fields in order, builds a TeamRequestData and passes it to TeamCreatePresenter. The presenter
 * answers through the View callbacks, which show or dismiss the loading dialog, open the new
 * team's session, or report errors.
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
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingContactActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingPhoneArgs;
import com.drabera.doudou.bimworks.module.team.OnTextChangeListener;
import com.drabera.doudou.bimworks.module.team.TeamUtil;
import com.drabera.doudou.bimworks.module.team.data.ProjectData;
import com.drabera.doudou.bimworks.module.team.data.Tag;
import com.drabera.doudou.bimworks.module.team.data.TagData;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.team.data.TeamData;
import com.drabera.doudou.bimworks.module.team.data.TeamMember;
import com.drabera.doudou.bimworks.module.team.data.TeamRequestData;
import com.drabera.doudou.bimworks.module.team.member.MemberGridAdapter;
import com.drabera.doudou.bimworks.module.team.tag.TagShowGridAdapter;
import com.drabera.doudou.bimworks.module.team.ui.TeamActivity;
import com.drabera.doudou.bimworks.util.EmojiUtils;
import com.drabera.doudou.bimworks.util.KeyboardUtils;
import com.drabera.doudou.bimworks.util.StringUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.drabera.hnaresearch.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * 新建团队
 */
public class TeamCreateFragment extends BaseFragment
        implements TagShowGridAdapter.OnItemClickLitener, TeamCreateContract.View, OnItemClickListener {
    @BindView(R.id.tx_team_tag)
    EditText mSelectedTag;
    @BindView(R.id.project_count)
    EditText mProjectCount;
    @BindView(R.id.team_projects)
    View mTeamProject;
    @BindView(R.id.team_name)
    EditText mTeamName;
    @BindView(R.id.tag_recyclerview)
    RecyclerView mTag;
    @BindView(R.id.tag_layout)
    View mTagLayout;
    @BindView(R.id.team_introduce)
    EditText mTeamIntroduce;
    @BindView(R.id.team_business)
    View mTeamBusiness;
    @BindView(R.id.select_vector)
    ImageView mSelectedVector;
    @BindView(R.id.business_count)
    EditText mBusinessCount;
    @BindView(R.id.member_recyclerview)
    RecyclerView mMemberList;

    private ToolbarUI toolbar;

    private MemberGridAdapter memberAdapter;

    private TagShowGridAdapter tagAdapter;

    /**
     * Tags fetched from the server; an empty list means they have not been loaded yet, so opening
     * the tag section triggers loadTags instead of just showing the grid.
     */
    private List<Tag> tags = new ArrayList<>();

    /**
     * Ids of the chosen tags, kept in step with the tag adapter's selection; stays null until the
     * first tag tap, which submitCreate treats the same as no selection.
     */
    private ArrayList<String> selectedTagIds;

    /**
     * Holds only the current user; it is handed to the contact picker as notRemoveUsers while the
     * adapter's own list holds the full membership.
     */
    private List<User> selectedUsers = new ArrayList<>();

    /**
     * Business entries returned by the business editor (request code 2); sent with the request
     * only when non-empty.
     */
    private List<String> businessList = new ArrayList<>();

    /**
     * Projects returned by the project editor (request code 3); also copied into the request only
     * when non-empty.
     */
    private List<ProjectData> projectList = new ArrayList<>();

    private TeamCreatePresenter presenter;

    public static TeamCreateFragment newInstance() {
        return new TeamCreateFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_team_create;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar must exist before initViews, because bindClicks registers the toolbar's back
        // and right-text views.
        initToolbar();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-applied on every resume, since the toolbar is bound to the shared activity and
        // another fragment may have changed it.
        toolbar.setTitleRes(R.string.team_to_create);
        toolbar.setBackVisibility(View.VISIBLE);
    }

    private void initToolbar() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(getActivity());

        toolbar.setTitleRes(R.string.team_to_create);

        toolbar.setBackVisibility(View.VISIBLE);

        toolbar.setRightText(getString(R.string.create));
    }

    private void initViews() {
        presenter = new TeamCreatePresenter(this);
        bindClicks(toolbar.getBackImageView(), mTagLayout, mTeamBusiness, mTeamProject,
                toolbar.getRightTextView());

        // Caps the name at 50 characters and the introduction at 500, showing the given hint when
        // the limit is hit; the change callbacks do nothing.
        TeamUtil.limitTextLength(mTeamName, 50, getString(R.string.team_detail_name_length_hint),
                new OnTextChangeListener() {
                    @Override
                    public void onTextChange() {

                    }
                });

        TeamUtil.limitTextLength(mTeamIntroduce, 500, getString(R.string.team_notice_length_hint),
                new OnTextChangeListener() {
                    @Override
                    public void onTextChange() {

                    }
                });

        // Both the layout manager and its span count of 32 are passed to the tag adapter; the
        // adapter starts empty and is filled by showTags.
        GridLayoutManager tagLayoutManager = new GridLayoutManager(getContext(), 32);
        tagAdapter = new TagShowGridAdapter(tagLayoutManager, new ArrayList<Tag>());
        tagAdapter.setOnItemClickListener(this);
        mTag.setLayoutManager(tagLayoutManager);
        mTag.setAdapter(tagAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 6);
        memberAdapter = new MemberGridAdapter(false, true, 1);
        memberAdapter.setOnItemClickListener(this);
        mMemberList.setLayoutManager(gridLayoutManager);
        mMemberList.setAdapter(memberAdapter);

        // Seeds the form with the signed-in user, who counts toward the three-member minimum in
        // submitCreate and is also recorded in selectedUsers.
        memberAdapter.addMember(AppManager.getInstance().getUser());
        selectedUsers.add(AppManager.getInstance().getUser());
    }

    @Override
    public void onViewClick(View view) {
        if (view == toolbar.getBackImageView()) {
            KeyboardUtils.hideSoftInput(mTeamName);
            getActivity().finish();
        } else if (view == mTagLayout) {
            KeyboardUtils.hideSoftInput(mTeamName);
            // Tapping the tag row toggles the grid; the first open has no tags yet, so it loads
            // them and showTags reveals the grid once they arrive.
            if (mTag.isShown()) {
                animateTagArrow(false);
                mTag.setVisibility(View.GONE);
            } else {
                if (tags.size() > 0) {
                    animateTagArrow(true);
                    mTag.setVisibility(View.VISIBLE);
                } else {
                    presenter.loadTags();
                }
            }
        } else if (view == mTeamBusiness) {
            KeyboardUtils.hideSoftInput(mTeamName);
            Bundle bundleBusiness = new Bundle();

            // An empty list gets one blank entry before being wrapped, so the business editor is
            // never handed an empty list.
            if (businessList.size() == 0) {
                businessList.add(new String());
            }
            Team teams = new Team();
            teams.setBusiness(businessList);

            bundleBusiness.putParcelable("com.pactera.hnabim.module.team.ui.teambusiness.team", Parcels.wrap(teams));

            bundleBusiness.putBoolean("com.pactera.hnabim.module.team.ui.business.isCreator", true);
            // Request code 2 routes the edited Team back to the business branch of
            // onActivityResult.
            TeamActivity.startFragmentForResultWithFragment(this, 2, 6, bundleBusiness);
        } else if (view == mTeamProject) {
            KeyboardUtils.hideSoftInput(mTeamName);
            Bundle bundlePrpject = new Bundle();

            // Same handling as the business list: an empty project list gets one blank ProjectData
            // before it is wrapped.
            if (projectList.size() == 0) {
                projectList.add(new ProjectData());
            }
            Team teams = new Team();
            teams.setProjects(projectList);

            bundlePrpject.putParcelable("com.pactera.hnabim.module.team.ui.teamproject.team", Parcels.wrap(teams));
            bundlePrpject.putBoolean("com.pactera.hnabim.module.team.ui.project.isCreator", true);
            // Request code 3 routes the edited Team back to the project branch of
            // onActivityResult.
            TeamActivity.startFragmentForResultWithFragment(this, 3, 7, bundlePrpject);
        } else if (view == toolbar.getRightTextView()) {
            submitCreate();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: non-empty name, no
     * emoji, no unsafe characters, non-empty introduction, at least three members, at least one
     * tag. For example, a valid name and introduction with only two members shows the member-limit
     * hint, and no request is sent.
     */
    public void submitCreate() {
        TeamRequestData data = new TeamRequestData();
        String name = mTeamName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortRes(getContext(), R.string.team_name_hint);
            return;
        }
        if (EmojiUtils.containsEmoji(name)) {
            ToastUtil.showShortRes(getContext(), R.string.team_detail_name_emoji_hint);
            return;
        }

        if (StringUtil.hasUnsafeChars(name)) {
            ToastUtil.showShortRes(getContext(), R.string.team_detail_name_sepical_char_hint);
            return;
        }
        data.setName(name);

        String description = mTeamIntroduce.getText().toString().trim();
        if (TextUtils.isEmpty(description)) {
            ToastUtil.showShortRes(getContext(), R.string.team_notice_hint);
            return;
        }
        data.setDescription(description);

        if (memberAdapter.getMembers() == null || memberAdapter.getMembers().size() == 0) {
            ToastUtil.showShortRes(getContext(), R.string.team_create_no_member_hint);
            return;
        }
        if (memberAdapter.getMembers().size() < 3) {
            ToastUtil.showShortRes(getContext(), R.string.team_create_member_limit_hint);
            return;
        }
        data.setMembers(new TeamMember(memberAdapter.getMembers()));

        if (selectedTagIds == null || selectedTagIds.size() <= 0) {
            ToastUtil.showShortRes(getContext(), R.string.team_create_tag_limit_hint);
            return;
        }
        data.setTags(selectedTagIds);

        if (businessList.size() > 0) {
            data.setBusiness(businessList);
        }

        if (projectList.size() > 0) {
            data.setProjects(projectList);
        }

        // Disabling the create text blocks duplicate submissions while the request runs;
        // onCreateFailed turns it back on, and success finishes the activity.
        toolbar.getRightTextView().setEnabled(false);
        presenter.createTeam(data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the current members, business list and project list
        // stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Request code 0 is the contact picker launched from the member grid's "+"
                    // item; its selection replaces the adapter's whole member list.
                    memberAdapter.setMembers(MeetingContactActivity.getSelectedUsers(data));
                    break;
                case 2:
                    Team team =
                            Parcels.unwrap(data.getParcelableExtra("com.pactera.hnabim.module.team.ui.teambusiness.team"));
                    // The count field is right-aligned with the number of entries, or cleared and
                    // left-aligned when none come back; for example, three entries show "3".
                    businessList = team.getBusiness();
                    if (businessList != null && businessList.size() > 0) {
                        mBusinessCount.setGravity(Gravity.RIGHT);
                        mBusinessCount.setText(String.valueOf(businessList.size()));
                    } else {
                        mBusinessCount.setGravity(Gravity.LEFT);
                        mBusinessCount.setText("");
                    }

                    break;
                case 3:
                    Team teams =
                            Parcels.unwrap(data.getParcelableExtra("com.pactera.hnabim.module.team.ui.teamproject.team"));
                    projectList = teams.getProjects();
                    if (projectList != null && projectList.size() > 0) {
                        mProjectCount.setGravity(Gravity.RIGHT);
                        mProjectCount.setText(String.valueOf(projectList.size()));
                    } else {
                        mProjectCount.setGravity(Gravity.LEFT);
                        mProjectCount.setText("");
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onItemClick(Object obj, int position) {
        // The member grid reports its "+" and "-" items as strings; taps on a User do nothing.
        if (obj instanceof String) {
            String s = (String) obj;
            if ("+".equals(s)) {
                List<User> userList = memberAdapter.getMembers();

                // Passes the current members as already selected and the creator as not removable,
                // then waits for request code 0 in onActivityResult.
                MeetingPhoneArgs args = MeetingPhoneArgs.newBuilder().hasSelectUsers(userList)
                        .notRemoveUsers(selectedUsers).build();
                MeetingContactActivity.launchFromFragment(this, args, 0);
            } else if ("-".equals(s)) {
                memberAdapter.removeMember(position);
            }
        } else if (obj instanceof User) {

        }
    }

    @Override
    public void onItemLongClick(Object obj, int position) {

    }

    @Override
    public void onItemClick(final View view, final int pos, final Tag tag, boolean selected) {
        KeyboardUtils.hideSoftInput(mTeamName);
        if (selectedTagIds == null) {
            selectedTagIds = new ArrayList<>();
        }
        // A tap toggles the tag: a selected id is removed; a new id is added only while fewer than
        // three are selected. With three already chosen, a fourth tap shows a toast and changes
        // nothing.
        if (selectedTagIds.contains(tag.get_id())) {
            selectedTagIds.remove(tag.get_id());
            tagAdapter.deselectItem(pos, tag);

            // The text field is rebuilt from the adapter's selected tags after every toggle, so it
            // shows the names separated by spaces with no trailing space.
            StringBuffer stringBuffer = new StringBuffer();
            for (Tag tag1 : tagAdapter.getSelectedTags()) {
                stringBuffer.append(tag1.getName() + " ");
            }
            mSelectedTag.setText(stringBuffer.toString().trim());
        } else {
            if (selectedTagIds.size() >= 3) {
                ToastUtil.showShortRes(getContext(), R.string.team_tag_count_hint);
                return;
            }
            selectedTagIds.add(tag.get_id());
            tagAdapter.selectItem(pos, tag);

            StringBuffer stringBuffer = new StringBuffer();
            for (Tag tag1 : tagAdapter.getSelectedTags()) {
                stringBuffer.append(tag1.getName() + " ");
            }
            mSelectedTag.setText(stringBuffer.toString().trim());
        }
    }

    /**
     * Rotates the tag arrow by 180 degrees: open when opened is true, back otherwise.
     */
    private void animateTagArrow(boolean opened) {
        RotateAnimation animation;
        if (opened) {
            animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        // Fill-after keeps the arrow in its rotated position when the 200 ms animation ends,
        // instead of snapping back.
        animation.setDuration(200);
        animation.setFillAfter(true);
        mSelectedVector.startAnimation(animation);
    }

    /**
     * Called by the presenter when the create request is subscribed; it shows the "creating"
     * loading dialog.
     */
    @Override
    public void hideLoading() {
        showLoadingWithMessage(getString(R.string.creating));
    }

    @Override
    public void refresh() {
        // Called by the presenter when the create request completes or fails; it dismisses the
        // loading dialog.
        dismissLoading();
    }

    @Override
    public void onTeamCreated(TeamData data) {
        Team team = data.getTeam();
        // Copies the response's projects onto the Team before opening the team session, then
        // finishes this screen.
        team.setProjects(data.getProjects());
        TeamActivity.startTeamSession(getContext(), team);
        getActivity().finish();
    }

    @Override
    public void onCreateFailed(String msg) {
        ToastUtil.showShort(getContext(), getString(R.string.team_create_fail, msg));

        toolbar.getRightTextView().setEnabled(true);
    }

    @Override
    public void showTags(TagData data) {
        // The loaded list replaces tags, so a non-empty result makes later taps on the tag row
        // toggle the grid without reloading.
        tags = data.getTags();
        if (tags.size() > 0) {
            tagAdapter.appendTags(data.getTags());
            animateTagArrow(true);
            mTag.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showShortRes(getContext(), R.string.team_create_no_tag_hint);
            mTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTagLoadFailed(String msg) {
        ToastUtil.showShort(getContext(), getString(R.string.team_tag_get_fail, msg));
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
