/*
 * Shows one team's details and lets the user act on them. The fragment reads a team or a team id
 * from its arguments, draws the team into the bound views, and asks TeamDetailPresenter to reload
 * it on each resume. Taps open other screens for a result, and onActivityResult copies each
 * returned change into the shared team field before sending the whole team back through
 * presenter.updateTeam. The presenter answers through the TeamDetailContract.View callbacks, which
 * redraw views or show toasts, and a successful update triggers another load. The more menu, a
 * TeamDetailMoreDialog, reports its choice through onItemClick into handleOption.
 */
package com.drabera.doudou.bimworks.module.team.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.event.RoomNotifyEvent;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.manager.SessionManager;
import com.drabera.doudou.bimworks.im.manager.SessionSettingManager;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.module.file.FileActivity;
import com.drabera.doudou.bimworks.module.team.TeamMainActivity;
import com.drabera.doudou.bimworks.module.team.TeamUtil;
import com.drabera.doudou.bimworks.module.team.data.Tag;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.team.data.TeamData;
import com.drabera.doudou.bimworks.module.team.transfer.TeamTransferActivity;
import com.drabera.doudou.bimworks.module.team.ui.TeamActivity;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.CommonQRDialog;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.hnaresearch.BaseFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

import rx.Observable;

/**
 * Serves both as the presenter's view and as the item listener for the more dialog.
 */
public class TeamDetailFragment extends BaseFragment implements TeamDetailContract.View, OnItemClickListener {

    @BindView(R.id.tx_project)
    TextView mTxProject;
    @BindView(R.id.iv_team_qr)
    ImageView mIvQRcode;
    @BindView(R.id.iv_toolbar_back)
    ImageView mIvBack;
    @BindView(R.id.tx_disband)
    TextView mDisbandView;
    @BindView(R.id.tx_introduce)
    TextView mTxIntroduce;
    @BindView(R.id.layout_team_create_quit)
    LinearLayout mLayoutCreateQuit;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.tx_file)
    TextView mTxFile;
    @BindView(R.id.tx_transfer)
    TextView mTransferView;
    @BindView(R.id.tx_team_tag)
    TextView mTxTag;
    @BindView(R.id.sw_no_disturb)
    SwitchCompat mSwitchMute;
    @BindView(R.id.tx_quit)
    TextView mTxQuit;
    @BindView(R.id.tx_team_name)
    TextView mTxName;
    @BindView(R.id.tx_discuss)
    TextView mTxDiscuss;
    @BindView(R.id.tx_business)
    TextView mTxBusiness;
    @BindView(R.id.sw_to_top)
    SwitchCompat mSwitchTop;
    @BindView(R.id.ly_team_members)
    LinearLayout mLyMembers;
    @BindView(R.id.tx_members_count)
    TextView mTxCount;
    @BindView(R.id.iv_toolbar_banner)
    ImageView mIvBanner;


    /**
     * Null until it comes from the arguments or from the presenter's first load; most handlers
     * return early while it is null.
     */
    private Team team;
    /**
     * Used for every reload; taken from the team when one was passed, otherwise from the string
     * argument.
     */
    private String teamId;
    /**
     * Read from the arguments; only the values 0 and 1 change which event the file entry reports.
     */
    private int fromType;

    private TeamDetailPresenter presenter;
    private TeamDetailMoreDialog moreDialog;


    /**
     * Holds the path of a banner cropped on this screen. While it is empty, refreshTeamInfo loads
     * the server banner URL; once it is set, the local file keeps showing even after reloads.
     */
    private String bannerPath = "";

    /**
     * Left empty; loading is ended through dismissLoading in showTeam, showNotice and refresh.
     */
    @Override
    public void hideLoading() {

    }

    /**
     * Long clicks are routed to onOptionDismissed, which does nothing.
     */
    @Override
    public void onItemLongClick(Object tag, int position) {
        onOptionDismissed((String) tag, position);
    }


    /**
     * TeamDetailMoreDialog calls this with position 0 for editing the name and tags and position 1
     * for changing the banner.
     */
    @Override
    public void onItemClick(Object tag, int position) {
        handleOption((String) tag, position);
    }


    /**
     * A null bundle is replaced by an empty one, so initArguments always has a bundle to read
     * from.
     */
    public static TeamDetailFragment newInstance(Bundle args) {
        TeamDetailFragment fragment = new TeamDetailFragment();
        if (args == null) {
            args = new Bundle();
        }
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_team_me_info;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters: the arguments must be read before initViews draws the team. The presenter
        // created in initViews must also exist before onResume calls loadTeam.
        super.onActivityCreated(savedInstanceState);
        initArguments();
        initViews();
        refreshTeamInfo();
        registerEventBus();
    }


    /**
     * When only an id was passed, team stays null and the views stay blank until the first load
     * reaches showTeam.
     */
    private void initArguments() {
        team = Parcels.unwrap(getArguments().getParcelable("com.pactera.hnabim.module.team.ui.teaminfo.team"));
        fromType = getArguments().getInt("com.pactera.hnabim.module.team.ui.teaminfo.from");
        teamId =
                team == null ? getArguments().getString("com.pactera.hnabim.module.team.ui.teaminfo.teamid") : team.getId();
        // Without an id nothing can be loaded, so the screen shows a parameter error and closes
        // the activity.
        if (TextUtils.isEmpty(teamId)) {
            ToastUtil.show(getContext(), R.string.team_detail_para_error);
            getActivity().finish();
        }
    }

    private void initViews() {
        // All later server calls from this screen go through this presenter.
        presenter = new TeamDetailPresenter(getActivity(), this);

        // These are the views onViewClick tells apart by identity.
        bindClicks(mIvBack, mIvMore, mIvQRcode, mTxDiscuss, mTxFile, mTxBusiness, mTxProject, mLyMembers,
                mTxIntroduce, mSwitchMute, mSwitchTop, mTxQuit, mDisbandView, mTransferView);

        refreshTeamInfo();
    }

    /**
     * Redraws every view from the team field. It returns without change while team is null, so it
     * can be called before the first load.
     */
    private void refreshTeamInfo() {
        if (team == null) {
            return;
        }

        mTxName.setText(team.getName());

        // Only the creator sees the more button, which leads to editing the name, the tags and the
        // banner.
        if (IMHelper.isTeamCreator(team)) mIvMore.setVisibility(View.VISIBLE);
        else mIvMore.setVisibility(View.GONE);

        // Each tag name is followed by a full-width space; a null tag list leaves the label empty.
        StringBuffer sb = new StringBuffer();
        if (team.getTags() != null) {
            for (Tag tag : team.getTags()) {

                sb.append(tag.getName()).append("　");
            }
        }
        mTxTag.setText(sb.toString().trim());


        // Three members show as "3". A null or empty list shows an empty label here, while
        // showMembers shows "0".
        mTxCount.setText(team.getMembers() != null && team.getMembers().size() > 0 ? String.valueOf(
                team.getMembers().size()) : "");

        // A locally cropped banner takes priority over the server URL. A null URL leaves whatever
        // image the view already holds.
        if (TextUtils.isEmpty(bannerPath)) {
            //加载后台图片
            if (team.getBannerUrl() != null)
                ImageLoader.loadImageUncached(team.getBannerUrl(), mIvBanner);
        } else {
            ImageLoader.loadImageUncached(new File(bannerPath), mIvBanner);
        }

        mTxIntroduce.setText(team.getDescription());
        // The mute and pin-to-top states are stored locally and keyed by group id, not team id.
        mSwitchMute.setChecked(SessionSettingManager.getInstance().isMuted(team.getGroupId()));
        mSwitchTop.setChecked(SessionSettingManager.getInstance().isStoredTop(team.getGroupId()));
        // The creator sees the mLayoutCreateQuit block and not mTxQuit; other members see the
        // reverse.
        if (IMHelper.isTeamCreator(team)) {
            mLayoutCreateQuit.setVisibility(View.VISIBLE);
            mTxQuit.setVisibility(View.GONE);
        } else {
            mLayoutCreateQuit.setVisibility(View.GONE);
            mTxQuit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        // The team is fetched again whenever the fragment resumes, including after returning from
        // any screen opened here.
        super.onResume();
        presenter.loadTeam(teamId);
    }

    @Override
    public void onViewClick(View v) {
        // Back is handled before the null check, so the screen can be closed even if the team
        // never loaded.
        if (v == mIvBack) {
            getActivity().finish();
            return;
        }
        if (team == null) {
            return;
        }
        if (v == mIvMore) {
            showMoreDialog();
            return;
        }
        if (v == mIvQRcode) {

            // The QR content is an invite link that carries the team's invite code; the dialog
            // also shows the banner and the name.
            String schema = "https://invite.example/invite/index.html?schemapath=doubim://invite/team?inviteCode="
                    + team.getInviteCode() + "&key=qrTeam_AppDownload";

            new CommonQRDialog(getActivity(), team.getBannerUrl(), team.getName(), schema).show();

            return;
        }
        if (v == mTxDiscuss) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.pactera.hnabim.module.team.ui.teamgroup.team", Parcels.wrap(team));
            TeamActivity.startWithFragment(getContext(), 16, bundle);
            return;
        }
        if (v == mTxFile) {
            // Only fromType 0 and 1 report an event; any other value opens the file list without
            // one.
            if (fromType == 0) {
                CollectionApiUtil.reportEvent("click_con-teamdetails-list");
            } else if (fromType == 1) {
                CollectionApiUtil.reportEvent("click_group-teamfile-list");
            }
            FileActivity.startFileGroup(getContext(), team.getId());
            return;
        }
        Bundle bundle;
        int id;
        // Request code 0 is the case onActivityResult uses to read the edited team back from this
        // screen.
        if (v == mTxBusiness) {
            id = 6;
            bundle = new Bundle();
            bundle.putParcelable("com.pactera.hnabim.module.team.ui.teambusiness.team", Parcels.wrap(team));
            bundle.putBoolean("com.pactera.hnabim.module.team.ui.business.isCreator", IMHelper.isTeamCreator(team));
            TeamActivity.startFragmentForResultWithFragment(this, 0,
                    id, bundle);
            return;
        }

        // Request code 1 brings the team with its edited projects back in onActivityResult.
        if (v == mTxProject) {
            id = 7;
            bundle = new Bundle();
            bundle.putParcelable("com.pactera.hnabim.module.team.ui.teamproject.team", Parcels.wrap(team));
            bundle.putBoolean("com.pactera.hnabim.module.team.ui.project.isCreator", IMHelper.isTeamCreator(team));
            TeamActivity.startFragmentForResultWithFragment(this, 1,
                    id, bundle);
            return;
        }

        // Request code 3; the member screen returns the new member list.
        if (v == mLyMembers) {
            TeamActivity.startMemberAdd(this, 3, team.getGroupId(),
                    team.getMembers(), team.get_creatorId(), false, 0);
            return;
        }
        // Request code 4; the editor gets type 1 and the creator flag, and returns the text under
        // the same name key.
        if (v == mTxIntroduce) {
            id = 20;
            bundle = new Bundle();
            bundle.putString("discuss.name.edit.name", team.getDescription());
            bundle.putInt("discuss.name.edit.type", 1);
            bundle.putBoolean("discuss.name.edit.isCreator",
                    IMHelper.isTeamCreator(team));
            TeamActivity.startFragmentForResultWithFragment(this,
                    4, id, bundle);
            return;
        }
        if (v == mSwitchMute) {
            // Toggles the stored value rather than setting it; refreshTeamInfo fills the switch
            // from the stored state, so the two stay in step.
            SessionSettingManager.getInstance().toggleMute(team.getGroupId());
            return;
        }
        // Uses the same toggle pattern as mute, also keyed by group id.
        if (v == mSwitchTop) {
            SessionSettingManager.getInstance().toggleStoredTop(team.getGroupId());
            return;
        }

        // Quitting uses the group id, while disbanding uses the team id; both run only after the
        // user confirms.
        if (v == mTxQuit) {

            MaterialDialogUtil.createThemedDialogBuilder(getContext())
                    .content(R.string.team_detail_exit_hint)
                    .positiveText(R.string.team_detail_yes)
                    .negativeText(R.string.team_detail_no)
                    .onPositive((dialog, which) -> presenter.quitTeam(team.getGroupId()))
                    .show();

            return;
        }

        if (v == mDisbandView) {
            MaterialDialogUtil.createThemedDialogBuilder(getContext())
                    .content(R.string.disband_team_hint)
                    .positiveText(R.string.disband_team_sure_text)
                    .negativeText(R.string.cancel)
                    .onPositive((dialog, which) -> presenter.disbandTeam(team.getId()))
                    .show();
            return;
        }

        // Transfer starts a plain activity rather than one for result; the new state is picked up
        // by the reload in onResume.
        if (v == mTransferView) {
            Bundle bundle1 = new Bundle();
            bundle1.putParcelable("team_extra", Parcels.wrap(team));
            TeamTransferActivity.start(getActivity(), bundle1);
            return;
        }
    }


    /**
     * The dialog is created once and reused, with this fragment as its listener.
     */
    private void showMoreDialog() {
        if (moreDialog == null) {
            moreDialog = new TeamDetailMoreDialog();
            moreDialog.setItemClickListener(this);
        }
        moreDialog.show(getFragmentManager(), "teammore");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Each branch replaces or patches the team, then sends the full
        // team to presenter.updateTeam, whose success leads to showTeamChanged and a reload.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Cases 0 and 1 replace the whole team with the edited copy returned by the
                // business or project screen.
                case 0:
                    team = Parcels.unwrap(data.getParcelableExtra("com.pactera.hnabim.module.team.ui.teambusiness.team"));
                    presenter.updateTeam(team.getId(), TeamUtil.buildTeamRequest(team));
                    break;
                case 1:
                    team = Parcels.unwrap(data.getParcelableExtra("com.pactera.hnabim.module.team.ui.teamproject.team"));
                    presenter.updateTeam(team.getId(), TeamUtil.buildTeamRequest(team));
                    break;
                case 3:
                    List<User> users =
                            Parcels.unwrap(data.getParcelableExtra("com.pactera.hnabim.module.team.ui.member.members"));
                    // Three returned users set the count to "3"; a null or empty list sets "0".
                    mTxCount.setText(users != null && users.size() > 0 ? String.valueOf(users.size())
                            : "0");
                    team.setMembers(users);
                    presenter.updateTeam(team.getId(), TeamUtil.buildTeamRequest(team));
                    break;
                case 4:  // 简介
                    String description = data.getStringExtra("discuss.name.edit.name");
                    // An empty description returns without changing the view or sending an update.
                    if (!TextUtils.isEmpty(description)) {
                        mTxIntroduce.setText(description);
                        team.setDescription(description);
                        presenter.updateTeam(team.getId(), TeamUtil.buildTeamRequest(team));
                    }
                    break;
                case 5:  // 名称与标签
                    String name = data.getStringExtra("com.pactera.hnabim.module.team.modify.name");
                    // An empty name keeps the old one, but the tags are always replaced and the
                    // update is always sent.
                    if (!TextUtils.isEmpty(name)) {
                        team.setName(name);
                        mTxName.setText(team.getName());
                    }
                    List<Tag> tags =
                            Parcels.unwrap(data.getParcelableExtra("com.pactera.hnabim.module.team.modify.tag"));
                    team.setTags(tags);
                    // Here tags are joined with a plain space, so "A" and "B" show as "A B".
                    StringBuilder sb = new StringBuilder();
                    for (Tag tp : team.getTags()) {
                        sb.append(tp.getName());
                        sb.append(" ");
                    }
                    mTxTag.setText(sb.toString().trim());
                    presenter.updateTeam(team.getId(), TeamUtil.buildTeamRequest(team));
                    break;
                // Both codes take the banner path; 188 is the code openPictureSelector uses.
                case 2:
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.get(0) != null) {
                        // The cropped file's path is kept so that later refreshes keep showing it;
                        // upload and team update are left to the presenter together.
                        bannerPath = selectList.get(0).getCutPath();
                        ImageLoader.loadImageUncached(new File(bannerPath), mIvBanner);
                        presenter.uploadBannerAndUpdateTeam(bannerPath, team.getId(),
                                TeamUtil.buildTeamRequest(team));
                    }
                    break;
            }
        }
    }

    @Override
    public void showTeam(TeamData teamData) {
        // Stores the loaded team, copies the projects onto it, and then fetches the group's
        // contacts. The member count is filled in later by showMembers.
        team = teamData.getTeam();
        team.setProjects(teamData.getProjects());
        presenter.loadContacts(team.getGroupId());
        refreshTeamInfo();
        dismissLoading();
    }

    @Override
    public void showNotice(String error) {
        dismissLoading();
        ToastUtil.show(getContext(), getString(R.string.team_info_get_fail, error));
    }

    /**
     * On a successful update the team is reloaded from the server. showLoading is matched by
     * dismissLoading in showTeam or showNotice.
     */
    @Override
    public void showTeamChanged(TeamData team) {
        ToastUtil.show(getContext(), R.string.team_info_update_succ);
        showLoading();
        presenter.loadTeam(teamId);
    }

    @Override
    public void showTitle(String error) {
        ToastUtil.show(getContext(), getString(R.string.team_info_update_fail, error));
    }

    @Override
    public void showDescription(String data) {
        // Closes this screen, deletes the team's local sessions and opens the team list.
        getActivity().finish();
        clearTeamSessions();
        TeamMainActivity.start(getActivity());  // 回到群列表页面
    }

    @Override
    public void showCreator(String error) {
        ToastUtil.show(getContext(), getString(R.string.team_leave_fail, error));
    }

    @Override
    public void showCreateTime(String data) {
        // Shows the disband message, fully deletes the session whose id arrives in data, and then
        // deletes all sessions of the team.
        TeamMainActivity.start(getActivity()); // 回到群列表页面
        ToastUtil.show(getContext(), getString(R.string.disband_team_success, team.getName()));

        SessionManager.getInstance()
                .deleteSessionFully(data);
        clearTeamSessions();
    }

    private void clearTeamSessions() {
        // Sessions are looked up by team id, not group id. Each emitted list is flattened into
        // single sessions, and each one is deleted fully. The activity is finished when the stream
        // completes or fails.
        String teamId = team.getId();
        SessionManager.getInstance()
                .getSessionList(teamId)
                .flatMap(Observable::from)
                .onBackpressureBuffer()
                .doOnTerminate(() -> getActivity().finish())
                .subscribe(session -> SessionManager.getInstance().deleteSessionFully(session.getSessionId()));
    }

    @Override
    public void showTeamCode(String data) {
        ToastUtil.show(getContext(), R.string.disband_fail);
    }

    @Override
    public void showMembers(List<User> users) {
        // Stores the members on the team, so later updates and the member screen receive them. A
        // null or empty list shows "0".
        team.setMembers(users);
        if (team.getMembers() != null && team.getMembers().size() > 0) {
            mTxCount.setText(String.valueOf(team.getMembers().size()));
        } else {
            mTxCount.setText("0");
        }
    }

    @Override
    public void showAnnouncement(String error) {
        ToastUtil.show(getContext(), getString(R.string.team_member_get_fail, error));
    }

    @Subscribe
    public void onRoomNotifyEvent(RoomNotifyEvent event) {
        // Events that arrive before the team is known are ignored; an event for this team's group
        // closes the screen.
        if (team == null) {
            return;
        }
        if (!TextUtils.equals(event.roomId, team.getGroupId())) {
            return;
        }

        getActivity().finish();
    }

    public void handleOption(String tag, int pos) {
        Bundle targs;
        // pos follows the dialog's order: 0 opens the name and tag editor with request code 5, and
        // 1 opens the picture selector. The tag argument is not read.
        switch (pos) {
            case 0:     // 编辑名称与标签
                targs = new Bundle();
                targs.putString("com.pactera.hnabim.module.team.modify.name", team.getName());
                targs.putParcelable("com.pactera.hnabim.module.team.modify.tag",
                        Parcels.wrap(team.getTags()));
                targs.putBoolean("com.pactera.hnabim.module.team.modify.isCreator", IMHelper.isTeamCreator(team));
                TeamActivity.startFragmentForResultWithFragment(this, 5,
                        18, targs);
                break;
            case 1:     // banner 图

                openPictureSelector();

                break;
        }
    }

    public void onOptionDismissed(String tag, int pos) {
    }

    @Override
    public void showError(String msg) {
        // An error is shown as a loading message, which refresh later removes.
        showLoadingWithMessage(msg);
    }

    @Override
    public void refresh() {
        dismissLoading();
    }

    private void openPictureSelector() {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(3)// 每行显示个数
                .theme(R.style.SelectPictureStyle)// 主题样式设置 具体参考 values/styles
                .selectionMode(1)// 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .enableCrop(true)// 是否裁剪
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .rotateEnabled(true)// 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .withAspectRatio(3, 2)// 裁剪比例 3:2
                .hideBottomControls(true)// 隐藏uCrop工具栏
                .forResult(188);//结果回调onActivityResult
    }

}
