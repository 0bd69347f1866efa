/*
 * Shows one team's detail screen: banner, name, tags, thumb-up icon and count, a collapsible
 * introduction, and member, creator, business and project lists. On activity creation it reads a
 * team or team id from the arguments, builds the lists, asks TeamInfoPresenter for the team, then
 * draws any team it already has. showTeam stores the loaded team, fills the share fields, requests
 * members by group id and redraws. showMembers and showThumb then patch the member list and thumb
 * state. Clicks go through onViewClick to back, the QR dialog, thumb-up, screenshot sharing, the
 * creator's profile and the introduction toggle.
 */
package com.drabera.doudou.bimworks.module.team.teamInfo;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.share.ShareContract;
import com.drabera.doudou.bimworks.module.share.SharePresenter;
import com.drabera.doudou.bimworks.module.team.TeamUtil;
import com.drabera.doudou.bimworks.module.team.data.Tag;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.team.data.TeamData;
import com.drabera.doudou.bimworks.module.team.data.ThumbData;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;
import com.drabera.doudou.bimworks.util.CaptureScreenManager;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.CommonQRDialog;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.hnaresearch.BaseFragment;

import java.util.List;

import org.parceler.Parcels;

public class TeamInfoFragment extends BaseFragment implements ShareContract.IShareView, TeamInfoContract.View, OnItemClickListener {

    @BindView(R.id.iv_toolbar_back)
    ImageView mBack;
    @BindView(R.id.iv_qrcode)
    ImageView mQRCode;
    @BindView(R.id.toolbar_banner)
    ImageView mTeambanner;
    @BindView(R.id.team_name)
    TextView mTeamName;
    @BindView(R.id.team_subname)
    TextView mTeamSubName;
    @BindView(R.id.tv_atten)
    ImageView mAtten;
    @BindView(R.id.tv_atten_count)
    TextView mAttenCount;
    @BindView(R.id.ly_atten)
    LinearLayout mAttenLayout;
    @BindView(R.id.iv_share)
    ImageView mShare;
    @BindView(R.id.ll_contract)
    LinearLayout mContract;
    @BindView(R.id.introduce_layout)
    LinearLayout mIntroduceLayout;
    @BindView(R.id.member_layout)
    LinearLayout mMemberLayout;
    @BindView(R.id.creator_layout)
    LinearLayout mCreatorLayout;
    @BindView(R.id.business_layout)
    LinearLayout mBusinessLayout;
    @BindView(R.id.project_layout)
    LinearLayout mProjectLayout;
    @BindView(R.id.team_introduce_more)
    ImageView mTeamIntroduceMore;
    @BindView(R.id.team_introduce)
    TextView mTeamIntroduce;
    @BindView(R.id.member_recyclerview)
    RecyclerView mMemberList;
    @BindView(R.id.creator_recyclerview)
    RecyclerView mCreatorList;
    @BindView(R.id.business_recyclerview)
    RecyclerView mBusinessList;
    @BindView(R.id.project_recyclerview)
    RecyclerView mProjectList;

    private String teamId;
    private Team team;
    private TeamInfoPresenter presenter;
    private TeamMemberGridAdapter memberAdapter;
    private TeamInfoCreatorAdapter creatorAdapter;
    private TeamInfoBusinessAdapter businessAdapter;
    private TeamInfoProjectAdapter projectAdapter;

    private SharePresenter sharePresenter;
    /**
     * shareUrl, shareTitle and shareDescription stay empty until showTeam receives a non-null
     * team. A QR dialog or share opened earlier gets empty strings.
     */
    private String shareUrl = "";
    private String shareTitle = "";
    private String shareDescription = "";

    /**
     * introExpanded tracks the toggle state. introPendingMeasure is raised when new introduction
     * text is set, so the layout listener measures it. introLineCount holds the full line count,
     * is -1 until measured, and is the line limit used when expanding.
     */
    boolean introExpanded = false;
    boolean introPendingMeasure = false;
    int introLineCount = -1;




    @Override
    public int getLayoutId() {
        return R.layout.fragment_team_info;
    }

    public static TeamInfoFragment newInstance(Bundle bundle) {
        TeamInfoFragment fragment= new TeamInfoFragment();
        // A null bundle is replaced by an empty one, so getArguments() is never null in
        // loadTeamFromArguments.
        bundle=bundle==null?new Bundle():bundle;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: teamId must be read before initViews passes it to loadTeamInfo, and the
        // adapters must exist before bindTeamInfo fills them.
        loadTeamFromArguments();
        initViews();
        bindTeamInfo();
        initSharePresenter();
    }
    private void loadTeamFromArguments() {
        // A wrapped Team takes precedence and supplies the id; the separate id argument is read
        // only when no team was passed.
        team =  Parcels.unwrap(getArguments().getParcelable("com.pactera.hnabim.module.team.ui.teaminfo.team"));
        teamId = team == null ? getArguments().getString("com.pactera.hnabim.module.team.ui.teaminfo.teamid") : team.getId();
        // With neither a team nor an id, the user sees a parameter-error toast and the host
        // activity is asked to finish.
        if (TextUtils.isEmpty(teamId)) {
            ToastUtil.showShortRes(getContext(), R.string.team_detail_para_error);
            getActivity().finish();
        }
    }
    private void initViews() {
        presenter = new TeamInfoPresenter(this);
        // onViewClick tells these six views apart by identity.
        bindClicks(mBack, mQRCode, mTeamIntroduceMore, mAttenLayout, mShare, mContract);
        mTeamIntroduce.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Once the new introduction is laid out, collapse it to five lines and show the expand toggle
                if (introPendingMeasure) {
                    introPendingMeasure = false;
                    // The line count is read after layout and before setMaxLines(5), so it is the
                    // full length of the text; expanding restores exactly this many lines.
                    introLineCount = mTeamIntroduce.getLineCount();
                    if (introLineCount > 5) {
                        mTeamIntroduce.setMaxLines(5);
                        mTeamIntroduceMore.setVisibility(View.VISIBLE);
                    } else  mTeamIntroduceMore.setVisibility(View.GONE);
                    // The listener stays attached through layout passes until a description has
                    // been set and measured, then detaches so later passes skip it.
                    mTeamIntroduce.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

            }



        });
        // A grid with one span and horizontal orientation gives a single row that scrolls
        // sideways.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1, LinearLayoutManager.HORIZONTAL, false);
        memberAdapter = new TeamMemberGridAdapter();
        // Member taps and long presses come back to this fragment through onItemClick and
        // onItemLongClick.
        memberAdapter.setOnItemClickListener(this);
        mMemberList.setLayoutManager(manager);
        mMemberList.setAdapter(memberAdapter);

        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(getContext());
        // This creator adapter, like the business and project ones below, is replaced by a fresh
        // instance in bindTeamInfo whenever the team has data for that section.
        creatorAdapter = new TeamInfoCreatorAdapter();
        mCreatorList.setLayoutManager(linearLayoutManager);
        mCreatorList.setAdapter(creatorAdapter);

        LinearLayoutManager bussinessLayoutManager= new LinearLayoutManager(getContext());
        businessAdapter = new TeamInfoBusinessAdapter();
        mBusinessList.setLayoutManager(bussinessLayoutManager);
        mBusinessList.setAdapter(businessAdapter);

        LinearLayoutManager projectLayoutManager= new LinearLayoutManager(getContext());
        projectAdapter = new TeamInfoProjectAdapter();
        mProjectList.setLayoutManager(projectLayoutManager);
        mProjectList.setAdapter(projectAdapter);
        // The request goes out before bindTeamInfo draws the argument team; the loaded TeamData
        // comes in through showTeam.
        presenter.loadTeamInfo(teamId);
    }
    /**
     * Does nothing when team is null. Otherwise each section is shown only when its data is
     * present and hidden when it is not, so a later call with a newer team can both fill sections
     * and hide them.
     */
    private void bindTeamInfo() {
        if (team != null) {
            if(!TextUtils.isEmpty(team.getBannerUrl())){
                ImageLoader.loadImage(team.getBannerUrl(), mTeambanner);
            }
            mTeamName.setText(team.getName());
            // Tag names are joined with single spaces and the trailing one is trimmed. Example:
            // tags A and B give "A B".
            StringBuffer tags = new StringBuffer();
            for(Tag mTag:team.getTags()){
                tags.append(mTag.getName()+" ");
            }
            mTeamSubName.setText(tags.toString().trim());
            // The thumb state is uppercased before comparing, so up or Up also selects the
            // guanzhu_hong icon; any other value selects guanzhu.
            if ((TextUtils.equals("UP", team.getThumb().toUpperCase()))) {
                mAtten.setImageResource(R.drawable.guanzhu_hong);
            } else {
                mAtten.setImageResource(R.drawable.guanzhu);
            }
            // A count of zero or less shows empty text instead of a number.
            mAttenCount.setText(team.getThumbUpCount()>0?String.valueOf(team.getThumbUpCount()):"");

            if(TextUtils.isEmpty(team.getDescription())){
                mIntroduceLayout.setVisibility(View.GONE);
            }else{
                mTeamIntroduce.setText(team.getDescription());
                // Raising this flag makes the layout listener measure the new text and decide
                // whether to collapse it to five lines.
                introPendingMeasure = true;
                mIntroduceLayout.setVisibility(View.VISIBLE);
            }

            // This runs for the team passed in and again for the loaded one, so each section's
            // list is replaced, not appended to.
            if (team.getMembers() != null && team.getMembers().size() > 0) {
                mMemberLayout.setVisibility(View.VISIBLE);
                // The creator is removed from the members and reinserted at index 0, so the
                // creator leads the row. Example: members B, C and creator A give A followed by
                // the rest.
                List<User> others = TeamUtil.excludeUser(team.getMembers(), team.getCreator());
                others.add(0, team.getCreator());
                memberAdapter.setUsers(others);
            } else {
                mMemberLayout.setVisibility(View.GONE);
            }
            if (team.getCreator() != null) {
                mCreatorLayout.setVisibility(View.VISIBLE);
                // A new adapter is installed before adding, so a second bindTeamInfo shows one
                // creator instead of two.
                mCreatorList.setAdapter(creatorAdapter = new TeamInfoCreatorAdapter());
                creatorAdapter.addUser(team.getCreator());
            } else {
                mCreatorLayout.setVisibility(View.GONE);
            }
            if (team.getBusiness() != null && team.getBusiness().size() > 0) {
                mBusinessLayout.setVisibility(View.VISIBLE);
                mBusinessList.setAdapter(businessAdapter = new TeamInfoBusinessAdapter());
                businessAdapter.addItems(team.getBusiness());
            } else {
                mBusinessLayout.setVisibility(View.GONE);
            }
            if (team.getProjects() != null && team.getProjects().size() > 0) {
                mProjectLayout.setVisibility(View.VISIBLE);
                mProjectList.setAdapter(projectAdapter = new TeamInfoProjectAdapter());
                projectAdapter.addProjects(team.getProjects());
            } else {
                mProjectLayout.setVisibility(View.GONE);
            }

        }
    }

    private void initSharePresenter() {
        sharePresenter = new SharePresenter(getActivity(), this);
    }

    /**
     * The share presenter is configured and triggered only in the screenshot callback, once the
     * saved image path is known. The loading indicator is shown before capture and dismissed when
     * the path arrives.
     */
    private void shareTeam(final String link, final String title, final String description) {
        CaptureScreenManager captureScreenManager = new CaptureScreenManager(getActivity().getWindow());
        captureScreenManager.setPathListener(new CaptureScreenManager.CaptureScreenPathListener() {
            @Override
            public void onScreenshotSaved(String path) {
                dismissLoading();
                sharePresenter.setImageUrl(path);
                sharePresenter.setTitle(title);
                sharePresenter.setLink(link);
                sharePresenter.share();
            }
        });
        showLoading();
        captureScreenManager.captureScreen();
    }
    @Override
    public void onViewClick(View view) {

        if (view == mBack) {
            getActivity().finish();
        } else if (view == mQRCode) {
            // The dialog gets shareUrl, which stays empty until showTeam has filled it.
            new CommonQRDialog(getActivity(), "", team.getName(), shareUrl).show();
        } else if (view == mAttenLayout) {
            // Only the request is sent here; the icon and count change once showThumb receives the
            // result.
            presenter.thumbUpTeam(teamId);
        } else if (view == mShare) {
            shareTeam( shareUrl,shareTitle,shareDescription);
        } else if (view == mContract) {
            UserInfoActivity.startWithUser(getContext(), team.getCreator());
        } else if (view == mTeamIntroduceMore) {
            // Collapsing returns to five lines. Expanding raises the limit to the measured line
            // count, so the whole introduction shows.
            if (introExpanded) {
                introExpanded = false;
                mTeamIntroduceMore.setImageResource(R.drawable.xiala);
                mTeamIntroduce.setMaxLines(5);
            } else {
                introExpanded = true;
                mTeamIntroduceMore.setImageResource(R.drawable.shouqi);
                mTeamIntroduce.setMaxLines(introLineCount);
            }
        }
    }

    @Override
    public void showTeam(TeamData data) {
        // If data carries no team, team becomes null and the following bindTeamInfo leaves the
        // screen unchanged.
        this.team = data.getTeam();
        if (this.team != null) {
            shareUrl = "https://share.example/invite/index.html?schemapath=doubim://invite/team?inviteCode="
                    + team.getInviteCode();
            shareTitle = team.getName();
            shareDescription = team.getDescription();
            // Projects arrive beside the team in TeamData and are copied onto it, so bindTeamInfo
            // can read every section from team alone.
            team.setProjects(data.getProjects());
            // Members are fetched separately by the team's group id, and their result is handled
            // in showMembers.
            presenter.loadMembers(team.getGroupId());
        }
        bindTeamInfo();

    }

    @Override
    public void showMembers(List<User> items) {
        // Replaces the member list and puts the creator first, as bindTeamInfo does, but leaves
        // the member section's visibility as it was.
        team.setMembers(items);
        List<User> others = TeamUtil.excludeUser(team.getMembers(), team.getCreator());
        others.add(0, team.getCreator());
        memberAdapter.setUsers(others);
    }

    @Override
    public void showNotice(String message) {

    }

    @Override
    public void showThumb(ThumbData data) {
        // A null result or one for another team is ignored. The count is adjusted locally by one
        // rather than reloaded: 4 becomes 5 on UP, and 1 becomes 0 on any other value, which
        // clears the text. UP is matched exactly here, without uppercasing.
        if (data != null && teamId.equals(data.get_id())) {
            if ((TextUtils.equals("UP",data.getThumb()))) {
                team.setThumb(data.getThumb());
                mAtten.setImageResource(R.drawable.guanzhu_hong);
                team.setThumbUpCount(team.getThumbUpCount() + 1);
                mAttenCount.setText(String.valueOf(team.getThumbUpCount()));
            } else {
                team.setThumb(data.getThumb());
                mAtten.setImageResource(R.drawable.guanzhu);
                team.setThumbUpCount(team.getThumbUpCount() - 1);
                if (team.getThumbUpCount() <= 0) mAttenCount.setText("");
                else mAttenCount.setText(String.valueOf(team.getThumbUpCount()));
            }
        }
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showThumbError(String error) {
        // The message follows the team's current state: when it is UP, the failed request was a
        // cancel, so the cancel-failure text is chosen; otherwise the thumb-up failure text is
        // chosen.
        int res = TextUtils.equals("UP",this.team.getThumb()) ? R.string.team_cancel_thumb_fail : R.string.team_thumb_fail;
        ToastUtil.showShortRes(getContext(), res);
    }

    public void openUserInfo(User data, int position) {
        UserInfoActivity.startWithUser(getContext(),data);
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void hideLoading() {
        showLoading();
    }

    @Override
    public void refresh() {
        dismissLoading();
    }

    public void onUserItemLongClick(User data, int position) {

    }

    @Override
    public void onItemClick(Object data, int position) {
        // A member tap opens that user's profile, while a long press goes to onUserItemLongClick,
        // which does nothing.
        openUserInfo((User)data,position);
    }

    @Override
    public void onItemLongClick(Object data, int position) {
        onUserItemLongClick((User)data,position);
    }
}
