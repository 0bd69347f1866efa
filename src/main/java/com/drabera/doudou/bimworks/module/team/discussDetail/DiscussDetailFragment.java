/*
 * Drives the settings screen of one conversation, which is a single chat with one user, a team
 * discussion, a group chat or a team notepad, chosen from the fragment arguments.
 * onActivityCreated registers for events, derives mode from the arguments, then builds the
 * toolbar, the views and the presenter before loadData asks for the first data. Presenter
 * callbacks such as showRoom, showTeam and showMembers merge their results into the shared room
 * and team fields, then refresh the header, the quit buttons and the member grid. Row taps either
 * open other screens for a result, handled in onActivityResult, or send changes through
 * saveRoomSettings and the presenter.
 */
package com.drabera.doudou.bimworks.module.team.discussDetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.event.RoomEvent;
import com.drabera.doudou.bimworks.event.RoomNotifyEvent;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.manager.SessionManager;
import com.drabera.doudou.bimworks.im.manager.SessionSettingManager;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingContactActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingPhoneArgs;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.addteammember.AddTeamMemberActivity;
import com.drabera.doudou.bimworks.module.doudou.widget.refreshandload.Util;
import com.drabera.doudou.bimworks.module.file.FileActivity;
import com.drabera.doudou.bimworks.module.team.data.InviteData;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.RoomRequestData;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.team.data.TeamMember;
import com.drabera.doudou.bimworks.module.team.member.MemberDetailAdapter;
import com.drabera.doudou.bimworks.module.team.transfer.TeamTransferActivity;
import com.drabera.doudou.bimworks.module.team.ui.TeamActivity;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.CommonQRDialog;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.drabera.hnaresearch.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

import rx.functions.Action1;

public class DiscussDetailFragment extends BaseFragment implements DiscussDetailContract.View, OnItemClickListener<Object> {
    /**
     * Request code for the discussion member picker, AddTeamMemberActivity. The group picker (3),
     * the group creation picker (4), the removal list (5) and the plain member list (1001) use
     * literal codes in onItemClick, openMemberList and onActivityResult.
     */
    private static final int REQ_INVITE_MEMBER = 2;
    private ToolbarUI toolbar;

    @BindView(R.id.name_tx)
    TextView tvNameTitle;
    @BindView(R.id.name)
    TextView tvName;
    @BindView(R.id.name_layout)
    LinearLayout vgName;
    @BindView(R.id.name_arrow)
    ImageView ivNameArrow;
    @BindView(R.id.in_team_layout)
    LinearLayout inTeamLayout;
    @BindView(R.id.in_team_name)
    TextView inTeamName;

    @BindView(R.id.qr_layout)
    LinearLayout vgQRCode;

    @BindView(R.id.notic_tx)
    TextView tvDescriptionTitle;
    @BindView(R.id.notic)
    TextView tvDescription;
    @BindView(R.id.notic_no)
    TextView tvDescriptionNo;
    @BindView(R.id.notic_layout)
    LinearLayout vgDescription;

    @BindView(R.id.tv_member_number)
    TextView tvMemberNumber;
    @BindView(R.id.tv_member_header)
    TextView tvMemberHeader;
    @BindView(R.id.member_header_layout)
    LinearLayout memberHeader;
    @BindView(R.id.member_recyclerview)
    RecyclerView rvMembers;
    /**
     * Six-column member grid. Besides User items it can deliver the strings "+" and "-", which
     * onItemClick turns into invite and remove actions.
     */
    private MemberDetailAdapter memberAdapter;

    /**
     * Request codes for the name and notice editors opened from onViewClick. onActivityResult
     * reads the edited text back under the same extra keys that were sent.
     */
    private static final int REQ_EDIT_TITLE = 0;
    private static final int REQ_EDIT_NOTIC = 1;


    @BindView(R.id.file_count)
    TextView tvFileCount;

    @BindView(R.id.file)
    LinearLayout vgFile;

    @BindView(R.id.histroy)
    LinearLayout vgHistory;

    @BindView(R.id.secret)
    SwitchCompat switchPrivate;
    @BindView(R.id.secret_layout)
    LinearLayout vgPrivate;

    @BindView(R.id.no_disturb)
    SwitchCompat switchMute;
    @BindView(R.id.no_disturb_layout)
    LinearLayout vgNoDisturb;

    @BindView(R.id.to_top)
    SwitchCompat switchTop;

    @BindView(R.id.exit_tx)
    TextView tvExit;
    @BindView(R.id.exit)
    LinearLayout vgExit;

    @BindView(R.id.single_clean)
    LinearLayout vgSingleClean;

    @BindView(R.id.layout_discuss_create_quit)
    LinearLayout mCreateLayout;

    @BindView(R.id.tx_discuss_disband)
    TextView mDisbandView;

    @BindView(R.id.tx_discuss_transfer)
    TextView mTransferView;

    /**
     * 详情类型说明: 0: 单聊;1: 讨论组;2: 群聊;3: 记事本.
     */
    private int mode = 1;
    /**
     * Conversation being shown. It is null only in single-chat mode, where user holds the peer.
     * showRoom copies fetched values into this object instead of replacing it, so id, group id,
     * type and members stay as loaded.
     */
    private Room room;
    /**
     * Team that owns a discussion or notepad. It is taken from room.getTeam() at load time and
     * replaced by showTeam, or by showRoom when the fetched team carries a group id.
     */
    private Team team;
    /**
     * Peer of a single chat. It is read only when the arguments carry no room.
     */
    private User user;

    /**
     * Created in initViews. Because of that, onResume and every click handler assume initViews has
     * run.
     */
    private DiscussDetailPresenter  presenter;


    /**
     * if query team member , whether need wait for set team
     */
    private boolean awaitingTeam = false;

    /**
     * Built on the first QR tap from the room's invite code and name, then reused for later taps.
     */
    private CommonQRDialog qrDialog;


    public static DiscussDetailFragment newInstance(Bundle args) {
        DiscussDetailFragment fragment = new DiscussDetailFragment();
        // Replacing a null bundle with an empty one lets loadArguments call getArguments() without
        // a null check.
        fragment.setArguments(args == null ? new Bundle() : args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discuss_detail;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters here: loadArguments sets mode, room, team and user. initViews reads all
        // four to build the adapter and issue the first loads, and updateModeViews needs the
        // adapter and toolbar that the steps before it created. With neither a room nor a user the
        // method stops early, but mode was already set to 0, so onResume never touches the
        // uncreated presenter.
        super.onActivityCreated(savedInstanceState);

        registerEventBus();
        loadArguments();
        if (room == null && user == null) {
            return;
        }
        initToolbar();
        initViews();
        updateModeViews();
    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, the first one included, so changes made on other screens reach
        // this one. Examples are renames, transfers and member edits. The room is refetched and
        // members are reloaded from local storage. Mode 0 reloads nothing.
        if((mode == 1 || mode ==2) ){

            if( room != null && !TextUtils.isEmpty( room.getId())){
                presenter.fetchRoom( room.getId() );
            }
            if( room != null && !TextUtils.isEmpty( room.getGroupId())){
                presenter.loadLocalMembers( room.getGroupId() );
            }

        } else if(mode == 3) {
            if ( null != team ) {
                // In mode 3 the room id equals the team id, which is how loadArguments picked mode
                // 3, so it serves as the team id here. Only a known team is refreshed this way; an
                // unknown one is fetched by loadData with awaitingTeam set.
                presenter.fetchTeam(room.getId());
                if ( !TextUtils.isEmpty( team.getGroupId())){
                    presenter.loadLocalMembers( team.getGroupId() );
                }
            }
        }
    }

    /**
     * get argument from intent
     */
    private void loadArguments(){
        // Derives mode from the arguments. With no room it is 0. A room with an empty team id
        // gives 2. A team id equal to the room id gives 3, and any other team id gives 1. For
        // example, room "r1" with team "t1" is a discussion, while room "r1" with team "r1" is a
        // notepad. If the user is missing as well, a toast is shown and the activity is finished,
        // yet mode still ends as 0.
        room = Parcels.unwrap(getArguments().getParcelable("com.pactera.hnabim.module.team.ui.roomdetail.room"));
        if( null == room ){
            user = Parcels.unwrap(getArguments().getParcelable("com.pactera.hnabim.module.team.ui.roomdetail.user"));
            if(null == user ){
                ToastUtil.showToast(getContext(), R.string.team_para_error);
                if( null != getActivity() ){
                    getActivity().finish();
                }
            }
            mode = 0;
        }else {
            if ( TextUtils.isEmpty(room.getTeamId())) {
                mode = 2;
            } else {
                team = room.getTeam();
                if (room.getTeamId().equals(room.getId())) {
                    mode = 3;
                } else {
                    mode = 1;
                }
            }
        }
    }



    private void initToolbar(){
        toolbar = new ToolbarUI();
        // The toolbar belongs to the host activity, so getActivity() must be attached at this
        // point, which onActivityCreated guarantees.
        toolbar.bindToActivity(getActivity());
        toolbar.setBackVisibility(View.VISIBLE);
    }



    /**
     * 初始化页面
     */
    private void initViews() {

        // Each view listed here is matched by identity in onViewClick. A view left out of this
        // call gets no click handling there.
        bindClicks(toolbar.getBackImageView(), vgName, vgQRCode, vgDescription, vgFile, vgHistory, switchPrivate, switchMute, switchTop,
                vgExit, vgSingleClean, mDisbandView, mTransferView);

        // A single chat has no member count header; its grid only holds the peer.
        memberHeader.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 6);
        // Only the room creator gets the add and remove buttons, and a single chat (room null)
        // starts without them. showRoom and showTeam recompute the flag once the creator is known
        // from the server.
        boolean hadBtn = (room != null && IMHelper.isRoomCreator(room));
        memberAdapter = new MemberDetailAdapter(hadBtn, mode);
        memberAdapter.setOnItemClickListener(this);
        rvMembers.setLayoutManager(layoutManager);

        rvMembers.setAdapter( memberAdapter );

        // The presenter must exist before loadData below, which calls it right away.
        presenter = new DiscussDetailPresenter( getActivity(), this );

        loadData();
    }

    private void loadData(){
        // Mode 1 loads the file count and fetches the room only when the team is missing or lacks
        // a group id; members come from onResume. Mode 2 always fetches the room. Mode 3 either
        // loads members from a known team's group id or fetches the team first. In that case
        // awaitingTeam makes showTeam or showRoom load the members later. Mode 0 issues no
        // request.
        switch (mode) {
            case 1:
                if (!TextUtils.isEmpty(room.getId())) {
                    presenter.loadFileCount(room.getId());
                }
                if (team == null || TextUtils.isEmpty(team.getGroupId())) {
                    presenter.fetchRoom(room.getId());
                }
                break;
            case 2:
                presenter.fetchRoom(room.getId());
                break;
            case 3:
                if (team == null) {
                    presenter.fetchTeam(room.getId());
                    //wait for team return result
                    awaitingTeam = true;
                } else if (!TextUtils.isEmpty(team.getGroupId())) {
                    presenter.loadMembers(team.getGroupId());
                }
                break;

        }
    }

    /**
     * show different view for different mode
     */
    private void updateModeViews() {

        // Sets visibility, titles and switch states per mode. In mode 0 the peer is added as the
        // only grid member, and the pin switch is keyed by the peer's initialize id, because no
        // room group id exists.
        if(mode == 0){
            toolbar.setTitleRes(R.string.team_chat_set);
            memberAdapter.addMember(user);
            vgName.setVisibility(View.GONE);
            vgQRCode.setVisibility(View.GONE);
            vgDescription.setVisibility(View.GONE);
            vgFile.setVisibility(View.GONE);
            vgPrivate.setVisibility(View.GONE);
            vgNoDisturb.setVisibility(View.GONE);
            vgSingleClean.setVisibility(View.VISIBLE);
            vgExit.setVisibility(View.GONE);
            switchTop.setChecked(SessionSettingManager.getInstance().isTop(user.getInitializeId()));

        } else if( mode == 1 ){
            toolbar.setTitleRes(R.string.team_discuss_info);
            tvNameTitle.setText(R.string.team_discuss_name);
            tvMemberHeader.setText(R.string.team_member_header_discuss);
            tvName.setText(room.getName());
            // The parent-team row is shown only when the team is already known; refreshTeamHeader
            // and showRoom show it later otherwise.
            if ( null != team ) {
                inTeamName.setText( team.getName());
                inTeamLayout.setVisibility(View.VISIBLE);
                inTeamLayout.setOnClickListener( v -> {
                    TeamActivity.startTeamDetail(getActivity(), team, 1);
                });
            }
            ivNameArrow.setVisibility(View.VISIBLE);
            vgName.setEnabled( true );

            vgQRCode.setVisibility(View.GONE);

            tvDescriptionTitle.setText(R.string.team_notic);
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(room.getDescription());
            tvDescriptionNo.setVisibility(View.GONE);
            vgDescription.setVisibility(View.VISIBLE);
            vgFile.setVisibility(View.VISIBLE);

            // Only the creator may change the private flag, though its checked state is set for
            // everyone.
            if( IMHelper.isRoomCreator( room) ){
                vgPrivate.setVisibility( View.VISIBLE );
            }else {
                vgPrivate.setVisibility( View.GONE );
            }
            switchPrivate.setChecked( room.isPrivate() );

            //所有的聊天窗口都需要单独清除历史记录
            vgSingleClean.setVisibility(View.VISIBLE);

            updateQuitButtons();
        } else if( mode == 2 ){
            //群聊
            toolbar.setTitleRes(R.string.team_group_info);
            tvNameTitle.setText(R.string.team_group_name);
            tvMemberHeader.setText(R.string.team_member_header_group);
            tvName.setText(room.getName());
            ivNameArrow.setVisibility(View.VISIBLE);
            vgName.setEnabled( true );

            vgQRCode.setVisibility(View.VISIBLE);

            tvDescriptionTitle.setText(R.string.team_group_notic);
            // An empty group notice shows the placeholder view instead of an empty text view.
            // Discussions in mode 1 always show the text view.
            if( TextUtils.isEmpty( room.getDescription())){
                tvDescription.setVisibility(View.GONE);
                tvDescriptionNo.setVisibility(View.VISIBLE);
            }else {
                tvDescription.setVisibility(View.VISIBLE);
                tvDescription.setText(room.getDescription());
                tvDescriptionNo.setVisibility(View.GONE);
            }
            vgDescription.setVisibility(View.VISIBLE);

            vgFile.setVisibility(View.GONE);
            vgPrivate.setVisibility( View.GONE );
            //所有的聊天窗口都需要单独清除历史记录
            vgSingleClean.setVisibility(View.VISIBLE);

            updateQuitButtons();
        } else if (mode == 3 ){

            toolbar.setTitleRes(R.string.team_notic_pad_info);
            tvNameTitle.setText(R.string.team_notic_pad_name);
            tvMemberHeader.setText(R.string.team_member_header_general);
            if ( null != team ) {
                tvName.setText(team.getName());
                inTeamName.setText(team.getName());
                // The notepad's team row gets a 12dp bottom gap. If the row has no layout params
                // yet, it gets full-width, 48dp-tall params first, so the margin has somewhere to
                // go.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inTeamLayout.getLayoutParams();
                if (layoutParams == null ){
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dp2px(getActivity(), 48));
                }
                layoutParams.bottomMargin = Util.dp2px(getActivity(), 12);
                inTeamLayout.setVisibility(View.VISIBLE);
                inTeamLayout.setLayoutParams(layoutParams);
                inTeamLayout.setOnClickListener( v -> TeamActivity.startTeamDetail(getActivity(), team, 1));
            }

            // INVISIBLE keeps the arrow's space so the row lines up, and the disabled row makes
            // the name read-only for notepads.
            ivNameArrow.setVisibility(View.INVISIBLE);
            vgName.setEnabled( false );

            vgQRCode.setVisibility(View.GONE);

            vgDescription.setVisibility(View.GONE);

            vgFile.setVisibility(View.GONE);
            vgPrivate.setVisibility( View.GONE );

            //所有的聊天窗口都需要单独清除历史记录
            vgSingleClean.setVisibility(View.VISIBLE);
            vgExit.setVisibility(View.GONE);
        }

        // Mute and pin states come from SessionSettingManager keyed by the room's group id, for
        // every room mode. onViewClick toggles the same keys, so the stored state and the switch
        // have to agree from this point on.
        if( room != null ){
            switchMute.setChecked( SessionSettingManager.getInstance().isMuted( room.getGroupId()));
            switchTop.setChecked( SessionSettingManager.getInstance().isTop( room.getGroupId()) );
        }

    }

    @Subscribe
    public void onRoomNotifyEvent(RoomNotifyEvent event) {
        // The notify event names a group id, unlike RoomEvent, which is matched on room id. A
        // match closes the screen through finishSoon.
        if (room == null) {
            return;
        }
        if (TextUtils.equals(event.roomId, room.getGroupId())) {
            finishSoon();
        }
    }


    /**
     * Re-applies name, description and the team row after showRoom or showTeam have merged new
     * data. Mode 2 has no team row, and mode 0 is left unchanged.
     */
    private void refreshTeamHeader(){
        if( mode == 2) {
            if ( room != null ){
                tvName.setText(room.getName());
                tvDescription.setText(room.getDescription());
            }
            return;
        }else if(mode == 1 ){
            if ( room != null ){
                tvName.setText( room.getName());
                tvDescription.setText( room.getDescription());
            }
            if ( null == team ) {
                return;
            }
            inTeamName.setText(team.getName());
            inTeamLayout.setVisibility(View.VISIBLE);
            inTeamLayout.setOnClickListener( v -> TeamActivity.startTeamDetail(getActivity(), team, 1));
        }else if( mode == 3){
            if ( null == team ) {
                return;
            }
            tvName.setText(team.getName());
            inTeamName.setText(team.getName());
            inTeamLayout.setVisibility(View.VISIBLE);
            inTeamLayout.setOnClickListener( v -> TeamActivity.startTeamDetail(getActivity(), team, 1));

        }

    }

    private void updateQuitButtons(){
        // The creator sees the transfer and disband pair and no exit row; everyone else sees only
        // the exit row. Button texts are set only for discussions (1) and groups (2).
        if ( room != null && IMHelper.isRoomCreator(room)) {
            //show transfer and disband
            mCreateLayout.setVisibility(View.VISIBLE);
            vgExit.setVisibility(View.GONE);
            if (mode == 1) {
                //discuss
                mDisbandView.setText(getString(R.string.discuss_disband));
                mTransferView.setText(getString(R.string.discuss_transfer));
            } else if (mode == 2) {
                //群聊
                mDisbandView.setText( getString(R.string.group_chat_disband));
                mTransferView.setText( getString(R.string.group_chat_transfer));
            }
        } else {
            //member show quit button
            mCreateLayout.setVisibility(View.GONE);
            vgExit.setVisibility(View.VISIBLE);
            if (mode == 1) {
                //discuss
                tvExit.setText(R.string.team_discuss_exit);
            } else if (mode == 2) {
                //group
                tvExit.setText(R.string.team_group_exit);
            }
        }
    }


    @Subscribe
    public void onRoomEvent(RoomEvent event){
        // An event for this room is merged into it via showRoom; events of other rooms and a
        // single chat are ignored.
        if( room != null && TextUtils.equals( room.getId(), event.room.getId()) ){
            showRoom( event.room );
        }
    }

    @Override
    public void onViewClick(View v) {

        // Dispatches by view identity against the views bound in initViews. The name and
        // description rows only appear in room modes, so room is non-null there. The disabled
        // notepad name row does not deliver clicks.
        if(v == toolbar.getBackImageView() ){
            getActivity().finish();
        } else if(v == vgName){
            Bundle extras = new Bundle();
            extras.putString("team.name.edit.name", room.getName());
            extras.putBoolean( "team.name.edit.isCreator", IMHelper.isRoomCreator( room) );
            // The editor gets type 2 for groups and 1 otherwise; the result comes back under
            // REQ_EDIT_TITLE.
            if (Room.Type.GROUP == room.getType()) {
                extras.putInt("team.name.edit.type", 2);
            } else {
                extras.putInt("team.name.edit.type", 1);
            }
            TeamActivity.startFragmentForResultWithFragment(DiscussDetailFragment.this, REQ_EDIT_TITLE, 14, extras);
        }else if( v== vgQRCode ){
            showInviteQrCode();

        }else if(v == vgDescription){
            Bundle extras = new Bundle();
            extras.putString("discuss.name.edit.name", room.getDescription());
            extras.putBoolean( "discuss.name.edit.isCreator", IMHelper.isRoomCreator( room) );
            // The notice editor uses 2 for groups and 0 for discussions, unlike the name editor's
            // 1.
            if (Room.Type.GROUP == room.getType()) {
                extras.putInt("discuss.name.edit.type", 2);
            } else {
                extras.putInt("discuss.name.edit.type", 0);
            }
            TeamActivity.startFragmentForResultWithFragment(DiscussDetailFragment.this, REQ_EDIT_NOTIC, 20, extras);
        }else if( v == vgFile ){
            CollectionApiUtil.reportEvent("click_groupfilelist");
            FileActivity.startFileList(getContext(), room.getId());
        } else if( v == vgHistory ){
            // History is keyed by the room's group id, or by the peer's initialize id in a single
            // chat. When onHistoryLoaded runs, the screen closes.
            if( room != null ){
                presenter.loadHistory( room.getGroupId() );
            }else {
                if( user == null ){
                    return;
                }
                presenter.loadHistory(user.getInitializeId());
            }

        } else if( v == switchPrivate ){
            // The switch has already flipped when the click arrives, so isChecked() is the new
            // value. It is written into room and sent with the rest of the settings.
            if( room != null ){
                room.setPrivate( switchPrivate.isChecked() );
                saveRoomSettings( room );
            }
        } else if( v == switchMute ){
            if( room != null ){
                // Toggles the stored value instead of setting it from the switch. This holds only
                // because updateModeViews seeded the switch from the same store.
                SessionSettingManager.getInstance().toggleMute( room.getGroupId());
            }
        } else if( v == switchTop ){
            // At most one of room and user is set, because loadArguments reads the user only when
            // the room is missing. So each tap toggles exactly one key.
            if( room != null ){
                SessionSettingManager.getInstance().toggleTop( room.getGroupId());
            }
            if( user != null ){
                SessionSettingManager.getInstance().toggleTop( user.getInitializeId() );
            }
        } else if( v == vgExit ){
            // The exit row is hidden in modes 0 and 3, so room is present here. The dialog hint
            // depends on whether the room is a group, and onExitSuccess closes the screen.
            int msg = (Room.Type.GROUP == room.getType() ? R.string.team_group_exit_hint: R.string.team_discuss_exit_hint);
            MaterialDialogUtil.createThemedDialogBuilder(getContext())
                    .content(msg)
                    .positiveText(R.string.team_detail_yes)
                    .negativeText(R.string.team_detail_no).onPositive((dialog, which) -> {
                                presenter.exitTeam(room.getGroupId());
                                dialog.dismiss();
                            }
                    ).show();
        } else if( v == vgSingleClean ){
            String message;
            String groupId;
            // The clear-history key matches the one used for history loading: the peer's
            // initialize id in mode 0, the room's group id otherwise. Only the single-chat message
            // names the peer.
            if( mode == 0 ){
                if( user == null ){
                    return;
                }
                message = String.format( getString(R.string.clean_person_history_message), user.getName());
                groupId = user.getInitializeId();
            }else {
                if( room == null ){
                    return;
                }
                message = getString( R.string.clean_room_history_message );
                groupId = room.getGroupId();
            }
            showClearHistoryDialog(message, groupId);
        } else if( v == mDisbandView){
            // Only discussions and groups have disband dialogs, and both pass the group id and the
            // room id. onDisbandSuccess reports the result and closes the screen.
            if (mode == 1) {
                MaterialDialogUtil.createThemedDialogBuilder(getContext())
                        .content(R.string.disband_discuss_hint)
                        .positiveText(R.string.disband_discuss_sure_text)
                        .negativeText(R.string.cancel).onPositive((dialog, which) -> {
                    presenter.disbandTeam(room.getGroupId(), room.getId());
                }).show();

            } else if (mode == 2) {
                MaterialDialogUtil.createThemedDialogBuilder(getContext())
                        .content(R.string.disband_group_chat_hint)
                        .positiveText(R.string.disband_group_chat_sure_text)
                        .negativeText(R.string.cancel)
                        .onPositive((dialog, which) -> presenter.disbandTeam(room.getGroupId(), room.getId()))
                        .show();
            }
        } else if(v == mTransferView){
            Bundle extras = new Bundle();
            // The whole room travels wrapped by Parceler, with mode telling the transfer screen
            // whether it is a discussion or a group.
            extras.putParcelable("room_extra", Parcels.wrap( room ));
            TeamTransferActivity.startWithType(getActivity(), mode, extras);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Every branch below assumes the extras it reads are
        // present in data.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_EDIT_TITLE:
                    // An empty title is dropped, so a name can never be cleared. A description in
                    // the next case may be empty.
                    String title = data.getStringExtra("team.name.edit.name");
                    if (TextUtils.isEmpty(title)) {
                        return;
                    }
                    tvName.setText(title);
                    room.setName(title);
                    saveRoomSettings(room);
                    break;
                case REQ_EDIT_NOTIC:
                    String description = data.getStringExtra("discuss.name.edit.name");
                    // Discussions show the returned text as it is, even when empty. Groups fall
                    // back to the placeholder for an empty notice, which matches updateModeViews.
                    if (Room.Type.DISCUSSION == room.getType()) {
                        tvDescription.setVisibility(View.VISIBLE);
                        tvDescription.setText(description);
                        tvDescriptionNo.setVisibility(View.GONE);
                    } else {
                        if (TextUtils.isEmpty(description)) {
                            tvDescription.setVisibility(View.GONE);
                            tvDescriptionNo.setVisibility(View.VISIBLE);
                        } else {
                            tvDescription.setVisibility(View.VISIBLE);
                            tvDescription.setText(description);
                            tvDescriptionNo.setVisibility(View.GONE);
                        }
                    }
                    room.setDescription(description);
                    saveRoomSettings(room);
                    break;
                case REQ_INVITE_MEMBER:
                    // Codes 2 and 3 both end in inviteMembers. 2 comes from the discussion picker,
                    // 3 from the group contact picker.
                    List<User> members = AddTeamMemberActivity.getOriginTeamMembers(data);
                    if( room != null ){
                        inviteMembers(members);
                    }

                    break;
                case 3:
                    List<User> pickedMembers = MeetingContactActivity.getSelectedUsers( data );
                    if( room != null ){
                        inviteMembers(pickedMembers);
                    }
                    break;

                case 4:

                    // Single chat to group. The result adds the picked users to the current grid
                    // members (the peer), then the current user. The name joins all names with ",
                    // ": peer Ann, picked Bob and self Cy give "Ann, Bob, Cy". The new room is
                    // private and typed GROUP by enum ordinal, and onRoomCreated opens it.
                    List<User> groupMembers = memberAdapter.getMembers();
                    groupMembers.addAll( MeetingContactActivity.getSelectedUsers( data ));
                    if( user != null && groupMembers.size() >= 1 ){
                        groupMembers.add( AppManager.getInstance().getUser());
                        RoomRequestData createData = new RoomRequestData();
                        StringBuilder nameBuilder = new StringBuilder();
                        for( int i = 0; i < groupMembers.size(); i++ ){
                            nameBuilder.append( groupMembers.get( i ).getName());
                            if( i < groupMembers.size() - 1){
                                nameBuilder.append( ", ");
                            }
                        }
                        createData.setName( nameBuilder.toString());
                        createData.setPrivate( true );
                        createData.setType( Room.Type.GROUP.ordinal());
                        createData.setMembers( new TeamMember(groupMembers) );

                        presenter.createGroup( createData );
                    }
                    break;
                case 5:
                    // The removal screen returns the remaining members. They replace both the grid
                    // and room's list, which drives the count in the toolbar title.
                    List<User> remainingMembers = Parcels.unwrap(data.getParcelableExtra("com.pactera.hnabim.module.team.ui.member.members"));
                    memberAdapter.setMembers(remainingMembers);
                    room.setMembers(remainingMembers);
                    updateMemberTitle();
                    break;
                case 1001:
                    // Same handling as code 5, for the list opened from the member header by
                    // openMemberList.
                    List<User> updatedMembers = Parcels.unwrap(data.getParcelableExtra("com.pactera.hnabim.module.team.ui.member.members"));
                    memberAdapter.setMembers(updatedMembers);
                    room.setMembers(updatedMembers);
                    updateMemberTitle();
                    break;
            }

        }
    }


    /**
     * 调用接口,邀请群和讨论组成员
     */
    private void inviteMembers(List<User> members) {
        // Splits invitees by isAd: AD users are sent by account, others by initialize id. For
        // example, an AD user "a.b" and a normal user with id "u2" give ad=["a.b"] and
        // normal=["u2"]. An empty list sends no request, and onInviteSuccess reloads the room.
        if( !ListUtil.isEmpty( members )){

            //邀请成员
            TeamMember teamMember = new TeamMember();
            List<String> adList = new ArrayList<>();
            List<String> normalList = new ArrayList<>();
            for(int i = 0; i< members.size(); i++){
                User eachUser = members.get(i);
                if( eachUser.isAd() ){
                    adList.add(eachUser.getAccount());
                }else {
                    normalList.add(eachUser.getInitializeId());
                }
            }
            teamMember.setAd(adList);
            teamMember.setNormal(normalList);
            InviteData inviteData = new InviteData();
            inviteData.setMembers( teamMember );
            presenter.inviteMembers(room.getGroupId(), inviteData);
        }
    }
    @Override
    public void showLoadingMessage(String error) {
        // Also used by onMembersError, so member load errors are shown through the loading view
        // with their text.
        showLoadingWithMessage(error);
    }

    @Override
    public void onItemLongClick(Object o, int position) {

    }

    @Override
    public void onItemClick(Object o, int position) {
        // "+" in a discussion opens the team member picker, but only when the team is known with a
        // group id; otherwise a toast explains. In a group, the contact picker opens with current
        // members fixed (code 3). In a single chat, the same picker creates a new group chat (code
        // 4).
        if( o instanceof String ){
            String str = (String) o;
            if( "+".equals( str )){

                if( room != null ){
                    if( Room.Type.DISCUSSION == room.getType() ){
                        if ( team != null && !TextUtils.isEmpty( team.getGroupId() ) ) {
                            AddTeamMemberActivity.start(this, room.getGroupId(), REQ_INVITE_MEMBER);
                        } else {
                            ToastUtil.showToast(getContext(), R.string.team_info_no_implete_hint);
                        }
                    }else{
                        MeetingPhoneArgs meetingPhoneArgs = MeetingPhoneArgs.newBuilder()
                                .notRemoveUsers(memberAdapter.getMembers())
                                .isPhoneContact(false)
                                .isPhoneNumber(false)
                                .createCurrentPage(true)
                                .build();
                        MeetingContactActivity.launchFromFragment(this, meetingPhoneArgs, 3);
                    }

                }else {
                    if( user == null ){
                        return;
                    }

                    List<User> startList = new ArrayList<>();
                    startList.addAll(memberAdapter.getMembers());
                    MeetingPhoneArgs meetingPhoneArgs = MeetingPhoneArgs.newBuilder()
                            .notRemoveUsers(memberAdapter.getMembers())
                            .title(getString(R.string.create_group_chat))
                            .isPhoneContact(false)
                            .isPhoneNumber(false)
                            .createCurrentPage(true)
                            .build();
                    MeetingContactActivity.launchFromFragment(this, meetingPhoneArgs, 4);
                }
            } else if( "-".equals( str)){
                // "-" opens the member list in removal mode (true), with from 2 for discussions
                // and 1 for groups. The result returns under code 5.
                if(mode == 1){
                    //讨论组
                    TeamActivity.startMemberAdd(DiscussDetailFragment.this, 5, room.getGroupId(), memberAdapter.getMembers(), room.getCreatorId(), true, 2);
                }else if( mode == 2 ){
                    //群聊
                    TeamActivity.startMemberAdd(DiscussDetailFragment.this, 5, room.getGroupId(), memberAdapter.getMembers(), room.getCreatorId(), true, 1);
                }
            }

        }else if(o != null && o instanceof User ){
            //点击用户
            UserInfoActivity.startWithUser(getActivity(), (User) o);
        }
    }

    @Override
    public void showRoom(Room room) {
        // Merges the fetched room into this.room, keeping local id, group id, type, members and
        // private flag. Only creator, name and description are taken, plus the team when it has a
        // group id. After that it recomputes the quit buttons, the header and the grid's creator
        // buttons. If mode 3 was waiting, it loads members once a usable team is known.
        if(room != null ){
            if ( room.getTeam() != null && !TextUtils.isEmpty(room.getTeam().getGroupId())) {
                this.team = room.getTeam();
                this.room.setTeam( team );
            }
            this.room.setCreator( room.getCreator() );
            this.room.setCreatorId( room.getCreatorId() );
            this.room.setName( room.getName() );
            this.room.setDescription( room.getDescription() );
            updateQuitButtons();
            refreshTeamHeader();

            memberAdapter.setShowButtons( IMHelper.isRoomCreator( this.room ) );
            if (awaitingTeam) {
                //查询到team的信息
                if ( null != team && !TextUtils.isEmpty( team.getGroupId())){
                    awaitingTeam = false;
                    presenter.loadMembers( team.getGroupId());
                }
            }

            // The row is bound to this.room's team at click time, so a later showTeam changes
            // where the tap leads.
            if ( this.room.getTeam() != null ) {
                inTeamName.setText( this.room.getTeam().getName() );
                inTeamLayout.setVisibility(View.VISIBLE);
                inTeamLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TeamActivity.startTeamDetail(getActivity(), DiscussDetailFragment.this.room.getTeam(), 1);
                    }
                });
            }
        }
    }

    @Override
    public void showTeam(Team team) {
        // Unlike showRoom, the team is taken without checking its group id, and it is also stored
        // on room. Members load only if loadData was waiting and the team has a group id.
        this.team = team;
        room.setTeam( team );
        refreshTeamHeader();
        memberAdapter.setShowButtons(IMHelper.isRoomCreator( room ));
        if (awaitingTeam ) {
            //查询到team的信息
            if ( null != team && !TextUtils.isEmpty(team.getGroupId())) {
                awaitingTeam = false;
                presenter.loadMembers( team.getGroupId() );

            }
        }
    }

    @Override
    public void showErrorMessage(String message) {
        ToastUtil.showToast(getContext(), getString( R.string.team_discuss_get_fail, message ));
    }

    @Override
    public void hideLoading() {
        showLoading();
    }

    @Override
    public void refresh() {
        dismissLoading();
    }

    @Override
    public void onRoomCreated(Room room) {
        // A room with a team id opens through the team-aware launcher. Either way this screen then
        // closes, because it belonged to the old single chat.
        if ( !TextUtils.isEmpty( room.getTeamId()) ) {
            ChatActivity.launchRoomFromTeam(getActivity(), room);
        } else {
            ChatActivity.launchRoom(getActivity(), room);
        }
        if(getActivity() != null ){
            getActivity().finish();
        }
    }

    @Override
    public void onCreateError(String error) {
        ToastUtil.showToast(getContext(), getString( R.string.team_discuss_create_fail, error));
    }

    @Override
    public void onRoomUpdated(Room room) {
        // After a successful save, members and the room are fetched again for discussions and
        // groups, so server values replace local edits. Modes 0 and 3 get neither reload nor
        // toast.
        if( mode == 1 || mode == 2 ){
            if (!TextUtils.isEmpty(room.getGroupId())) {
                presenter.loadMembers(room.getGroupId());
            }
            if ( !TextUtils.isEmpty(room.getId())){
                presenter.fetchRoom( room.getId() );
            }
        }
        if (mode == 1) {
            ToastUtil.showToast(getContext(), R.string.team_discuss_update_succ);
        } else if (mode == 2) {
            ToastUtil.showToast(getContext(), R.string.team_group_update_succ);
        }

    }

    @Override
    public void onUpdateError(String error) {
        if (mode == 1) {
            ToastUtil.showToast( getContext( ), R.string.team_discuss_update_fail );
        } else if (mode == 2) {
            ToastUtil.showToast( getContext( ), R.string.team_group_update_fail );
        }
    }

    @Override
    public void setFileCount(int count) {
        // The count comes only from loadData's mode 1 request; other modes keep whatever the
        // layout shows.
        tvFileCount.setText( String.valueOf( count ));
    }

    @Override
    public void onFileCountError(String error) {
        ToastUtil.showToast(getContext(), getString( R.string.team_discuss_filecount_get_fail,error));
        // On failure the count reads 0 rather than staying blank.
        tvFileCount.setText( String.valueOf( 0 ));
    }

    @Override
    public void onExitSuccess(String message) {
        ToastUtil.showToast(getContext(), R.string.team_exit_succ);
        finishSoon();
    }

    /**
     * finish() is posted 50 ms later on the decor view, on the activity taken now: by then the
     * fragment may be detached (a quit brings home back), and finishing a finished screen does
     * nothing.
     */
    private void finishSoon() {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            }, 50);
        }
    }

    @Override
    public void onExitError(String error) {
        ToastUtil.showToast(getContext(), getString( R.string.team_discuss_leave_fail,error));
    }

    private void saveRoomSettings(Room room) {
        // Sends every editable field together, so a rename also resends description, members,
        // private flag and type. The team id goes only when set, and members only when known. Type
        // uses the Room.Type ordinal, the same encoding onActivityResult uses when creating a
        // group.
        RoomRequestData roomRequestData = new RoomRequestData();
        roomRequestData.setName( room.getName());
        roomRequestData.setDescription(room.getDescription());
        if ( !TextUtils.isEmpty( room.getTeamId() )) {
            roomRequestData.set_teamId( room.getTeamId() );
        }
        if ( room.getMembers() != null ){
            roomRequestData.setMembers ( new TeamMember( room.getMembers() ));
        }
        roomRequestData.setPrivate( room.isPrivate() );
        roomRequestData.setType( room.getType().ordinal());

        presenter.updateGroup( room.getId(), roomRequestData );
    }

    @Override
    public void showMembers(List<User> members) {
        // For example, 4 members give the count string filled with 4; an empty or null list falls
        // back to the unit string. The list is also stored on room, where updateMemberTitle and
        // openMemberList read it. The header becomes clickable only after the first member load.
        if ( members != null && members.size() > 0) {
            tvMemberNumber.setText( getString( R.string.team_discuss_people_number, members.size()));
        }else {
            tvMemberNumber.setText( getString( R.string.team_discuss_people_unit));
        }
        memberAdapter.setMembers( members );
        room.setMembers( members );
        memberHeader.setOnClickListener( v -> openMemberList());
        updateMemberTitle();
    }

    private void openMemberList() {
        String roomId, creatorId;
        List<User> users;
        int from;
        // Opens the read-only member list (false) with result code 1001. Discussions and groups
        // use the room's group id, members and creator, with from 2 and 1. Notepads use the team's
        // values with from 3, and mode 0 has no list.
        if( mode == 1 ){
            roomId = room.getGroupId();
            users = room.getMembers();
            creatorId = room.getCreatorId();
            from = 2;
        }else if(mode == 2){
            roomId = room.getGroupId();
            users = room.getMembers();
            creatorId = room.getCreatorId();
            from = 1;
        }else if( mode == 3 ){
            roomId = team.getGroupId();
            users = team.getMembers();
            creatorId = team.get_creatorId();
            from = 3;
        }else{
            return;
        }
        TeamActivity.startMemberAdd(this, 1001, roomId, users, creatorId, false, from);
    }

    @Override
    public void onMembersError(String error) {
        showLoadingMessage(error);
    }

    @Override
    public void onDisbandSuccess(String message) {
        String success =getString( R.string.disband_success );
        // The generic message is replaced by a name-bearing one only when the room has a name and
        // is a discussion or a group.
        if( room != null && !TextUtils.isEmpty( room.getName() ) ){
            if( mode == 1 ) {
                success = getString( R.string.disband_discuss_success, room.getName() );
            }else if( mode == 2 ) {
                success = getString( R.string.disband_group_success, room.getName() );
            }
        }

        ToastUtil.showToast(getContext(), success);
        finishSoon();
    }

    @Override
    public void onDisbandError(String message) {
        ToastUtil.showToast(getContext(), R.string.disband_fail);
    }

    @Override
    public void onInviteSuccess(String message) {
        // Invited members show up after the room and its members are fetched again. Discussions
        // and groups both get the same success toast.
        if( mode == 1 || mode == 2){
            if (!TextUtils.isEmpty(room.getGroupId())) {
                presenter.loadMembers(room.getGroupId());
            }
            if ( !TextUtils.isEmpty(room.getId())){
                presenter.fetchRoom( room.getId() );
            }
        }
        if( mode == 1 ){
            ToastUtil.showToast(getContext(), R.string.add_person_success );
        } else if( mode == 2 ){
            ToastUtil.showToast(getContext(), R.string.add_person_success );
        }
    }

    @Override
    public void onInviteError(String error) {
        ToastUtil.showToast(getContext(), R.string.add_person_fail );
    }

    /**
     * 更新标题中的成员数量
     */
    private void updateMemberTitle() {
        // Puts the member count into the toolbar title: five members in a discussion give
        // team_discuss_info_count filled with 5. An empty or missing list restores the plain
        // title. Mode 0 leaves the title unchanged.
        switch (mode) {
            case 1:
                if ( room.getMembers() != null && room.getMembers().size() > 0 ) {
                    toolbar.setTitle(getString(R.string.team_discuss_info_count, room.getMembers().size()));
                } else {
                    toolbar.setTitleRes(R.string.team_discuss_info);
                }
                break;
            case 2:
                if ( room.getMembers() != null && room.getMembers().size() > 0) {
                    toolbar.setTitle(getString(R.string.team_group_info_count, room.getMembers().size()));
                } else {
                    toolbar.setTitleRes(R.string.team_group_info);
                }
                break;
            case 3:
                if ( room.getMembers() != null && room.getMembers().size() > 0) {
                    toolbar.setTitle(getString(R.string.team_notic_pad_info_count, room.getMembers().size()));
                } else {
                    toolbar.setTitleRes(R.string.team_notic_pad_info);
                }
                break;
        }
    }

    private void showInviteQrCode(){
        if (qrDialog == null ) {
            // The invite address carries the room's invite code as a query value. It is built only
            // once, together with the cached dialog.
            String inviteUrl = "https://app.example/invite/index.html?schemapath=doubim://invite/room?inviteCode=" +room.getInviteCode()+  "&key=qrGroup_AppDownload";
            qrDialog = new CommonQRDialog(getActivity(),"", room.getName(), inviteUrl);
        }
        qrDialog.show();
    }

    @Override
    public void onHistoryLoaded() {
        // Closes the screen 2000 ms after history loads, and checks the activity only when the
        // delay ends, since the fragment may have been detached by then.
        tvName.postDelayed(() -> {
            if( getActivity() != null ){
                getActivity().finish();
            }
        }, 2000);
    }

    private void showClearHistoryDialog(String message, String key) {
        MaterialDialogUtil.createThemedDialogBuilder(getContext())
                .content(message)
                .positiveText(R.string.commit)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> {
                    // Removes the local session for the key asynchronously and reports success or
                    // failure by toast. The dialog is dismissed right away without waiting for the
                    // result.
                    SessionManager.getInstance().removeLocalSessionAsync( key ).subscribe( new Action1<String>() {
                        @Override
                        public void call(String s) {
                            onCleanSuccess(s);
                        }

                        public void onCleanSuccess( String key ){
                            ToastUtil.showToast(getActivity(), getString(R.string.clean_success ));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onCleanError(throwable);
                        }
                        public void onCleanError(Throwable error ){
                            ToastUtil.showToast(getActivity(), getString(R.string.clean_fail ));
                        }
                    });
                    dialog.dismiss();
                }).show();
    }
}
