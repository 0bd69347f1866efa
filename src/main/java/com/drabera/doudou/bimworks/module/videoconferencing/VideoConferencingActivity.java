/*
 * Runs the meeting screen for audio, video and phone conferences. It reads a Parceler-wrapped
 * MeetVideoData from the intent, uses its meet state to decide whether to create, continue, rejoin
 * or resume a meeting, and passes every action on to ConferenceService. Results come back
 * asynchronously as EventBus MeetInfoEvent and MeetDataEvent objects. Their handlers start the
 * next service call, replace the cached MeetData and refresh the PeopleUI member panel and the
 * FunctionUI button panel. The flags switched, speaker, publishing and allMuted are shared by
 * click handlers, event handlers and both panels, and are reloaded from MeetVideoData by
 * showVideoData and onNewIntent.
 */
package com.drabera.doudou.bimworks.module.videoconferencing;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.event.MeetDataEvent;
import com.drabera.doudou.bimworks.event.MeetInfoEvent;
import com.drabera.doudou.bimworks.im.Connector;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingContactActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingPhoneArgs;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.meetingphonenumber.MeetingPhoneNumberActivity;
import com.drabera.doudou.bimworks.module.meet.MeetUtil;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.module.meet.data.MeetRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetType;
import com.drabera.doudou.bimworks.module.meet.data.MeetVideoData;
import com.drabera.doudou.bimworks.module.meet.meetTalk.MeetTalkStatusAdapter;
import com.drabera.doudou.bimworks.module.meet.upload.UploadActivtiy;
import com.drabera.doudou.bimworks.module.videoconferencing.widget.FunctionUI;
import com.drabera.doudou.bimworks.module.videoconferencing.widget.ItemPayload;
import com.drabera.doudou.bimworks.module.videoconferencing.widget.PeopleUI;
import com.drabera.doudou.bimworks.util.AndroidUtils;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.NetWorkUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

public class VideoConferencingActivity extends BaseActivity {

    /**
     * Extra key for the Parceler-wrapped MeetVideoData. start writes it; onNewIntent and
     * restoreMeetState read it back with Parcels.unwrap.
     */
    private static final String MEET_VIDEO_DATA = "com.drabera.doudou.bimworks.module.videoconferencing.MEET_VIDEO_DATA";

    /**
     * Adapter for the status message list. It is created in initViews, so it is null until then,
     * and restoreMeetState and the event handlers need it to exist.
     */
    private MeetTalkStatusAdapter statusAdapter;

    @BindView(R.id.iv_btn_shrink)
    ImageView meetShrinkImageView;

    @BindView(R.id.tv_end_meet)
    TextView meetEndTextView;

    @BindView(R.id.iv_btn_more)
    ImageView meetMoreFunctionImageView;

    @BindView(R.id.iv_btn_add)
    ImageView meetAddMemberImageView;

    @BindView(R.id.rv_meet_news_recycler_view)
    RecyclerView mStatusList;

    @BindView(R.id.tv_meet_file_count)
    TextView meetFileCountTextView;

    @BindView(R.id.fl_file)
    FrameLayout fileContainer;

    @BindView(R.id.rl_middle_layout)
    RelativeLayout middleLayout;

    @BindView(R.id.tv_meet_time)
    Chronometer mTime;

    @BindView(R.id.ll_meet_type_layout)
    LinearLayout meetTypeLayout;

    @BindView(R.id.ll_audio)
    LinearLayout meetAudioLayout;

    @BindView(R.id.ll_video)
    LinearLayout meetVideoLayout;

    @BindView(R.id.ll_phone)
    LinearLayout meetPhoneLayout;

    // member panel
    private PeopleUI peopleUI;

    // function buttons panel
    private FunctionUI functionUI;

    // PSTN/VOIP switched
    private boolean switched = false;

    // handsfree(speaker) on/off
    private boolean speaker = false;

    // mute-all on/off
    private boolean allMuted = false;

    /**
     * Mirrors whether the local camera is publishing. It is passed to functionUI.setCameraOff. It
     * changes on PUBLISH_SUCCESS and CANCEL_PUBLISH_SUCCESS, when data is reloaded, and when the
     * voip self member's publish flag arrives in a video query.
     */
    private boolean publishing = true;

    private long meetTime;

    /**
     * Launch data from the intent. Its meet state, type and member list drive restoreMeetState,
     * chooseMeetType and the permission and request steps.
     */
    private MeetVideoData videoData;

    /**
     * Latest server-side meeting snapshot from a MeetDataEvent. While it is null, several actions
     * do nothing: more menu, file upload, inviting outside the in-meeting branch. Back and quit
     * also take their no-meeting paths.
     */
    private MeetData meetData;

    /**
     * Snapshot that meetData held before the latest event replaced it. refreshPeopleList does
     * nothing until both this field and meetData are set.
     */
    private MeetData lastMeetData;

    /**
     * True selects makeMeet, and false selects continueMeet.
     */
    private boolean newMeet = true;

    /**
     * Set to true only by the state 5 branch of restoreMeetState, and reset by chooseMeetType.
     * While it is true, adding members edits videoData's local list instead of inviting through
     * meetData.
     */
    private boolean inMeeting = false;

    /**
     * Makes sure the first successful query loads the whole member list into peopleUI. Later
     * queries are diffed against the list already shown.
     */
    private boolean membersInitialized = false;

    /**
     * Status strings from the launch data. onNewIntent replaces this list and pushes it to the
     * adapter.
     */
    private List<String> statusInfos = new ArrayList<>();

    /**
     * Order matters here. Views must be bound and initViews must create statusAdapter and peopleUI
     * before restoreMeetState uses them. Event registration also comes first, so events raised by
     * the service calls that restoreMeetState makes reach the subscribers below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 19 the status bar is made translucent, so the layout draws beneath it;
        // AndroidUtils is then asked to use light status bar content.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            AndroidUtils.setStatusBarDarkMode(false, this);
        }
        setContentView(R.layout.activity_videocon_ferencing);
        ButterKnife.bind(this);
        registerEventBus();
        initViews();
        restoreMeetState();
    }

    /**
     * Two cases. When the running screen holds state 5 data and the new intent carries state 0,
     * the new intent replaces the old one and the whole restore runs again, which for state 0
     * shows the meeting layout and calls talkMeet. Otherwise the current intent is kept and only
     * the flags and status lines are copied from the new data into the fields and panels.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        MeetVideoData oldData = Parcels
                .unwrap(getIntent().getParcelableExtra(MEET_VIDEO_DATA));
        MeetVideoData newData = Parcels
                .unwrap(intent.getParcelableExtra(MEET_VIDEO_DATA));
        // Both extras must unwrap to non-null data for the restart path. If either is missing, the
        // else branch runs, and it does nothing when newData is null.
        if (oldData != null && newData != null
                && oldData.getMeetState() == 5 && newData.getMeetState() == 0) {
            setIntent(intent);
            peopleUI.setSelectable(false);
            restoreMeetState();
        } else {
            if (newData != null) {
                videoData = newData;
                statusInfos = videoData.getMeetStatusInfos();
                meetTime = videoData.getTime();
                switched = videoData.isSwitch();
                speaker = videoData.isSpeaker();
                publishing = videoData.isPublish();
                functionUI.setEditMode(switched);
                updateAddMemberVisibility();
                functionUI.setMuteVisible(speaker);
                functionUI.setCameraOff(publishing);
                statusAdapter.addStatuses(statusInfos);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Entry point used to open this screen with meeting data. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context, such as a service, start it.
     */
    public static void start(Context context, MeetVideoData data) {
        Intent intent = new Intent(context, VideoConferencingActivity.class);
        intent.putExtra(MEET_VIDEO_DATA, Parcels.wrap(data));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Creates the two panel helpers and binds them to this activity, routes the listed views to
     * onViewClick, and attaches the status list to a vertical LinearLayoutManager.
     */
    private void initViews() {
        peopleUI = new PeopleUI();
        peopleUI.bind(this);
        functionUI = new FunctionUI(this);
        functionUI.bind(this);

        bindClicks(meetEndTextView, meetShrinkImageView, meetAudioLayout, meetPhoneLayout,
                meetVideoLayout, fileContainer, meetAddMemberImageView, meetMoreFunctionImageView);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        statusAdapter = new MeetTalkStatusAdapter();
        mStatusList.setLayoutManager(manager);
        mStatusList.setAdapter(statusAdapter);
        // statusInfos starts as an empty list, so at creation this adds nothing. The statuses from
        // the intent are added later, in restoreMeetState.
        if (statusInfos != null && statusInfos.size() > 0) {
            statusAdapter.addStatuses(statusInfos);
        }
    }

    /**
     * Dispatches every bound view. The file, add-member and more-menu buttons all share one guard:
     * after a switch (switched is true), they refuse to act when the device has no network and
     * show a toast instead. The end button has its own version of this guard with a different
     * message.
     */
    @Override
    public void onViewClick(View view) {
        // The end button has two roles. Until showMeetLayout sets its label to meet_quit, a label
        // equal to meet_cancel_create just closes the screen. With any other label it opens the
        // quit confirmation.
        if(view == meetEndTextView) {
            if (TextUtils.equals(meetEndTextView.getText(), getString(R.string.meet_cancel_create))) {
                finish();
            } else {
                if (switched && !NetWorkUtil.isNetworkConnected(this)) {
                    ToastUtil.showShortRes(this, R.string.pstn_action_hangup);
                } else {
                    showQuitDialog();
                }
            }
        }
        if (view == meetShrinkImageView) {
            shrinkMeet();
        }
        if (view == fileContainer) {
            if (switched && !NetWorkUtil.isNetworkConnected(this)) {
                ToastUtil.showShortRes(this, R.string.pstn_action_no_net);
            } else {
                openFileUpload();
            }
        }
        if (view == meetAddMemberImageView) {
            if (switched && !NetWorkUtil.isNetworkConnected(this)) {
                ToastUtil.showShortRes(this, R.string.pstn_action_no_net);
            } else {
                showAddMember();
            }
        }
        if (view == meetMoreFunctionImageView) {
            if (switched && !NetWorkUtil.isNetworkConnected(this)) {
                ToastUtil.showShortRes(this, R.string.pstn_action_no_net);
            } else {
                showMoreMenu();
            }
        }
        if (view == meetAudioLayout) {
            chooseMeetType(MeetType.MEET_TYPE_AUDIO);
        }
        if (view == meetPhoneLayout) {
            chooseMeetType(MeetType.MEET_TYPE_PHONE);
        }
        if (view == meetVideoLayout) {
            chooseMeetType(MeetType.MEET_TYPE_VIDEO);
        }
    }

    /**
     * Checks that the member count suits the chosen type before anything starts. At least two
     * members are needed. Video allows up to MeetUtil.MAX_VIDEO_MEMBER_COUNT, and audio and phone
     * allow up to MeetUtil.memberLimit. Example: two members choosing audio pass every check. One
     * member gets the meet_member_less_two toast and the method returns.
     */
    public void chooseMeetType(int meetType) {
        if (videoData.getMeetMembers().size() >= 2) {
            if(meetType == MeetType.MEET_TYPE_VIDEO) {
                if(videoData.getMeetMembers().size() > MeetUtil.MAX_VIDEO_MEMBER_COUNT) {
                    ToastUtil.showShort(this, getString(R.string.meet_video_member_limit, MeetUtil.MAX_VIDEO_MEMBER_COUNT));
                    return;
                }
            }else if(meetType == MeetType.MEET_TYPE_AUDIO) {
                if(videoData.getMeetMembers().size() > MeetUtil.memberLimit) {
                    ToastUtil.showShort(this, getString(R.string.meet_audio_member_limit, MeetUtil.memberLimit));
                    return;
                }
            }else {
                if(videoData.getMeetMembers().size() > MeetUtil.memberLimit) {
                    ToastUtil.showShort(this, getString(R.string.meet_phone_member_limit, MeetUtil.memberLimit));
                    return;
                }
            }
        } else {
            ToastUtil.showShort(this, getString(R.string.meet_member_less_two, 2));
            return;
        }
        // After the checks pass, member selection is locked and the data is moved to state 8 with
        // the chosen type. showVideoData then builds the function panel for that state. Next come
        // the user check and permission request, which lead to startMeetRequest.
        peopleUI.setSelectable(false);
        inMeeting = false;
        videoData.setMeetState(8);
        videoData.setMeetType(meetType);
        showMeetLayout();
        showVideoData(videoData);
        checkUserAndRequest();
    }

    /**
     * Positive answer only. This dialog never finishes the activity directly on the normal quit
     * path. quitMeetMember is sent, and the QUIT_ME_MEET_SUCCESS or QUIT_ME_MEET_FAIL event closes
     * the screen later.
     */
    public void showQuitDialog() {
        MaterialDialogUtil.createThemedDialogBuilder(this)
                .content(R.string.meet_quit)
                .positiveText(getString(R.string.sure))
                .negativeText(getString(R.string.cancle))
                .cancelListener(dialog -> dialog.dismiss())
                .onPositive((MaterialDialog materialDialog, DialogAction dialogAction) -> {
                    // Without an IM connection, the meeting is closed locally with closeMeet and
                    // the screen finishes, with no server quit.
                    if (Connector.getInstance().isConnected()) {
                        if (meetData != null) {
                            // The id sent as the leaving member depends on the mode. After a
                            // switch it is the user's phone number, or, with no network, the
                            // meeting is closed locally. Without a switch, phone-type meetings use
                            // the phone number and other types use the initialize id.
                            String caller = null;
                            if (switched) {
                                if (!NetWorkUtil.isNetworkConnected(VideoConferencingActivity.this)) {
                                    ToastUtil.showShortRes(VideoConferencingActivity.this, R.string.pstn_action_no_net);
                                    ConferenceService.closeMeet(this);
                                    finish();
                                    return;
                                } else {
                                    caller = AppManager.getInstance().getUser().getPhone();
                                }
                            } else {
                                if (!TextUtils.equals(meetData.getCtype(), String.valueOf(MeetType.MEET_TYPE_PHONE))) {
                                    caller = AppManager.getInstance().getInitializeId();
                                } else {
                                    caller = AppManager.getInstance().getUser().getPhone();
                                }
                            }
                            ConferenceService.quitMeetMember(VideoConferencingActivity.this, caller);
                        } else {
                            // No meeting snapshot has arrived yet, so the pending meeting is
                            // exited by its type from videoData, and the screen finishes at once.
                            if (videoData != null) {
                                ConferenceService.exitMeet(this, videoData.getMeetType());
                                finish();
                            }
                        }
                    } else {
                        ToastUtil.showShortRes(VideoConferencingActivity.this, R.string.connect_failed);
                        ConferenceService.closeMeet(this);
                        finish();
                    }
                })
                .build()
                .show();
    }


    /**
     * Minimizing needs overlay permission. With it, the service minimizes the meeting and this
     * screen finishes. Without it, the settings screen is opened, and onActivityResult case 3
     * finishes the minimize once permission is granted.
     */
    public void shrinkMeet() {
        if (canDrawOverlay()) {
            ConferenceService.minimizeMeet(this);
            finish();
        } else {
            requestOverlayPermission();
        }
    }

    /**
     * Version-dependent check. API 23 and up use Settings.canDrawOverlays. API 19 to 22 use
     * MeetUtil.hasOverlayPermission. Older versions always report true.
     */
    public boolean canDrawOverlay() {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(this);
        } else if (Build.VERSION.SDK_INT >= 19) {
            return MeetUtil.hasOverlayPermission(this);
        } else {
            return true;
        }
    }

    /**
     * Opens the system overlay settings for this package only when MeetUtil reports no permission.
     * Request code 3 routes the return to onActivityResult.
     */
    public void requestOverlayPermission() {
        boolean granted = MeetUtil.hasOverlayPermission(this);
        try {
            if (!granted) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 3);
            }
        } catch (Exception e) {

        }
    }

    /**
     * add new member(phone number, begin call)
     */
    private void showAddMember() {
        // Builds the picker arguments. In the in-meeting state the members come from videoData.
        // Otherwise meetData must exist, and its ctype sets the title and the cap: 9 for video, 20
        // for anything else.
        String title = getString(R.string.meet_start);
        int limit = 20;
        List<MeetMember> members;
        // If neither source is usable (not in the meeting with videoData set, and no meetData),
        // the picker is not opened.
        if (inMeeting || meetData == null) {
            if (inMeeting && videoData != null) {
                members = videoData.getMeetMembers();
                if (videoData.getMeetState() == 5) {
                    title = getString(R.string.meet_start);
                }
            } else {
                return;
            }
        } else {
            members = meetData.getMembers();
            if (TextUtils.equals(meetData.getCtype(), String.valueOf(MeetType.MEET_TYPE_VIDEO))) {
                title = getString(R.string.meet_video);
                limit = 9;
            } else if (TextUtils.equals(meetData.getCtype(), String.valueOf(MeetType.MEET_TYPE_AUDIO))) {
                title = getString(R.string.meet_voice);
            }
        }

        if (members == null) {
            return;
        }
        List<User> users = new ArrayList<>();
        List<User> userList = new ArrayList<>();
        // Only members with an attached User are counted and locked as not removable. Phone-only
        // members are left out of both the count and the lock.
        for (MeetMember member : members) {
            if (member.getUser() != null) {
                users.add(member.getUser());
            }
        }
        // Remaining slots are the cap minus members who have users. Example: a video meeting with
        // 4 user members gets limitCount 9 - 4 = 5. The selection returns through onActivityResult
        // request code 1.
        MeetingPhoneArgs optionMask = MeetingPhoneArgs.newBuilder().hasSelectUsers(null).notRemoveUsers(users)
                .limitCount(limit - users.size()).isPhoneContact(true).isPhoneNumber(true).isTeamMember(true)
                .title(title).build();
        MeetingContactActivity.launchForResult(VideoConferencingActivity.this, optionMask, 1);
    }

    /**
     * Shown only once meetData exists. The option set depends on switched and allMuted. Only the
     * first item is handled, and it toggles mute-all.
     */
    private void showMoreMenu() {
        if (meetData != null) {
            String[] options = switched ? (allMuted ? new String[]{getString(R.string.meet_cancel_all_mute)} :
                    new String[]{getString(R.string.meet_all_mute)}) :
                        (allMuted ? new String[]{getString(R.string.meet_cancel_all_mute), getString(R.string.meet_switch_pstn)} :
                            new String[]{getString(R.string.meet_all_mute)});

            new AlertDialog.Builder(VideoConferencingActivity.this)
                    .setCancelable(true).setItems(options, (dialog, which) -> {
                if (which == 0) {
                    toggleAllMute();
                }
            }).show();
        }
    }

    /**
     * Asks the service for the opposite of the current allMuted flag, and reports an analytics
     * event only when turning mute-all on. allMuted is not changed here. updateAllMuteState
     * recalculates it when member data events arrive.
     */
    private void toggleAllMute() {
        boolean isOpen = !allMuted;
        if (isOpen) {
            CollectionApiUtil.reportEvent("click_fullmute");
        }
        ConferenceService.muteAllMeet(this, isOpen);
    }

    /**
     * Opens the upload screen for the current meeting id with request code 5. Its result updates
     * the file count in onActivityResult.
     */
    private void openFileUpload() {
        if (meetData != null) {
            UploadActivtiy.startForMeet(this, meetData.getId(), true, 5);
        }
    }

    /**
     * Rebuilds the screen from the intent data according to its meet state. State 0 goes straight
     * to talkMeet. States 1 and 7 start a meeting request. State 5 shows the members and unlocks
     * member selection without contacting the service. States 2 and 6 show the members and then
     * talk, or join by id. Any other state only adds the stored status lines.
     */
    private void restoreMeetState() {
        if (getIntent().getParcelableExtra(MEET_VIDEO_DATA) != null) {
            videoData = Parcels.unwrap(getIntent().getParcelableExtra(MEET_VIDEO_DATA));
            if (videoData != null) {
                statusAdapter.addStatuses(videoData.getMeetStatusInfos());
                if(videoData.getMeetState() == 0) {
                    showMeetLayout();
                    ConferenceService.talkMeet(this);
                } else if (videoData.getMeetState() == 1 ||
                        videoData.getMeetState() == 7) {
                    // States 1 and 7 need at least one member. Without members the screen closes.
                    // State 7 reuses an existing booking through continueMeet, while state 1
                    // creates a new meeting.
                    if (videoData.getMeetMembers() != null && videoData.getMeetMembers().size() > 0) {
                        if(videoData.getMeetType() == MeetType.MEET_TYPE_AUDIO) {
                            showMeetLayout();
                        } else if (videoData.getMeetType() == MeetType.MEET_TYPE_VIDEO) {
                            showMeetLayout();
                        }else {
                            showMeetLayout();
                        }
                        if (videoData.getMeetState() == 7) {
                            newMeet = false;
                        } else {
                            newMeet = true;
                        }
                        checkUserAndRequest();
                    } else {
                        ToastUtil.showShortRes(this, R.string.meet_no_member_hint);
                        finish();
                    }
                } else if (videoData.getMeetState() == 5) {
                    MeetUtil.moveSelfToFront(videoData.getMeetMembers());
                    showVideoData(videoData);
                    peopleUI.setSelectable(true);
                    newMeet = false;
                    inMeeting = true;
                } else if (videoData.getMeetState() == 2 ||
                        videoData.getMeetState() == 6) {
                    // For states 2 and 6, an empty or null member list skips the display and just
                    // calls talkMeet.
                    if (videoData.getMeetMembers() != null && videoData.getMeetMembers().size() > 0) {
                        if(videoData.getMeetType() == MeetType.MEET_TYPE_AUDIO) {
                            showMeetLayout();
                        } else if (videoData.getMeetType() == MeetType.MEET_TYPE_VIDEO) {
                            showMeetLayout();
                        } else if (videoData.getMeetType() == MeetType.MEET_TYPE_PHONE) {
                            showMeetLayout();
                        }
                    } else {
                        ConferenceService.talkMeet(this);
                        return;
                    }
                    MeetUtil.moveSelfToFront(videoData.getMeetMembers());
                    showVideoData(videoData);
                    // State 6 joins the conference named by getVoiptoconfid, and only when that id
                    // is non-empty. State 2 calls talkMeet.
                    if (videoData.getMeetState() == 6) {
                        if (!TextUtils.isEmpty(videoData.getVoiptoconfid())) {
                            ConferenceService.joinMeetById(this, videoData.getVoiptoconfid());
                        }
                    } else {
                        ConferenceService.talkMeet(this);
                    }
                }
            }
        }
    }

    /**
     * Changes the screen from type selection to the meeting controls. It relabels the end button,
     * which changes how onViewClick treats it, shows the meeting actions, and hides the type
     * chooser.
     */
    private void showMeetLayout() {
        meetEndTextView.setText(R.string.meet_quit);
        meetShrinkImageView.setVisibility(View.VISIBLE);
        meetAddMemberImageView.setVisibility(View.VISIBLE);
        fileContainer.setVisibility(View.VISIBLE);
        middleLayout.setVisibility(View.VISIBLE);
        meetTypeLayout.setVisibility(View.GONE);
    }

    /**
     * Nothing is handled unless the result is RESULT_OK. Request codes: 1 is the contact picker
     * from showAddMember, 3 is overlay settings, 4 is phone numbers added through
     * MeetingPhoneNumberActivity, and 5 is file upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    List<User> selectedUsers = MeetingContactActivity.getSelectedUsers(data);
                    List<User> users = new ArrayList<>();
                    List<User> phones = new ArrayList<>();
                    // Splits the selection into account users and phone-only users, filling the
                    // two empty lists passed in.
                    MeetUtil.splitUsersByAccount(selectedUsers, users, phones);
                    // In the in-meeting state, the new members are added to a copy of the local
                    // list, so an over-limit selection leaves videoData unchanged. Only a list
                    // within MeetUtil.memberLimit is stored, with self moved to the front and the
                    // panel updated.
                    if (inMeeting) {
                        List<MeetMember> members = new ArrayList<>(videoData.getMeetMembers());
                        MeetUtil.addUsersAsMembers(members, users, phones);

                        if (members.size() > MeetUtil.memberLimit) {
                            ToastUtil.showShort(this, getString(R.string.meet_online_member_limit_hint,
                                    MeetUtil.memberLimit));
                        } else {
                            videoData.setMeetMembers(members);
                            MeetUtil.moveSelfToFront(videoData.getMeetMembers());
                            peopleUI.updateMembers(videoData.getMeetMembers());
                            return;
                        }
                    } else {
                        // Otherwise the members are invited to the live meeting. Account users are
                        // matched by id and phone users by phone number, so anyone already present
                        // is skipped. After a switch, account users are added as PSTN members.
                        if (meetData == null) {
                            return;
                        }

                        // 呼叫成员
                        List<MeetMember> members = meetData.getMembers();
                        List<MeetMember> callingMembers = new ArrayList<>();

                        for (User user : users) {
                            if (!MeetUtil.containsMember(user.getId(), members, true)) {
                                if (switched) {
                                    callingMembers.add(MeetUtil.toPstnMember(user));
                                } else {
                                    callingMembers.add(MeetUtil.toMeetMember(user));
                                }
                            }
                        }
                        for (User user : phones) {
                            if (!MeetUtil.containsMember(user.getPhone(), members, false)) {
                                callingMembers.add(MeetUtil.toPhoneMember(user));
                            }
                        }

                        // Every new member gets call state 1 before the cap check. The cap is 9
                        // for video and 20 otherwise, counting current plus new members. Example:
                        // a video meeting with 7 members and 3 new picks gives 10 > 9, so a toast
                        // is shown and nobody is invited.
                        if (callingMembers.size() > 0) {
                            for (int i = 0; i < callingMembers.size(); i++) {
                                callingMembers.get(i).setCallState(1);
                            }
                            int limit = 20;
                            if (TextUtils.equals(meetData.getCtype(), String.valueOf(MeetType.MEET_TYPE_VIDEO))) {
                                limit = 9;
                            }
                            if ((members.size() + callingMembers.size()) > limit) {
                                ToastUtil.showShort(this,
                                        getString(R.string.meet_online_member_limit_hint, limit));
                            } else {
                                ConferenceService.inviteMembers(this, callingMembers);
                            }
                            return;
                        } else {
                            ToastUtil.showShortRes(this, R.string.meet_choose_zero);
                        }
                    }
                    break;

                // This case reads meetData.getMembers() without a null check, so meetData must
                // already be set. Numbers with an empty phone, or already in the meeting, are
                // skipped.
                case 4:
                    List<User> addedUsers = MeetingPhoneNumberActivity.getAddedPhones(data);
                    List<MeetMember> callingMembers = new ArrayList<>();
                    for (User user : addedUsers) {
                        if (!TextUtils.isEmpty(user.getPhone())) {
                            if (!MeetUtil.containsMember(user.getPhone(), meetData.getMembers(), false)) {
                                MeetMember member = MeetUtil.toPhoneMember(user);
                                member.setCallState(1);
                                callingMembers.add(member);
                            }
                        }
                    }

                    // Same cap as request 1: 9 for video ctype, 20 otherwise, applied to current
                    // members plus the new phone members.
                    int limit = 20;
                    if (TextUtils.equals(meetData.getCtype(), String.valueOf(MeetType.MEET_TYPE_VIDEO))) {
                        limit = 9;
                    }
                    if (callingMembers.size() > 0) {
                        if ((meetData.getMembers().size() + callingMembers.size()) > limit) {
                            ToastUtil.showShort(this,
                                    getString(R.string.meet_online_member_limit_hint, limit));
                        } else {
                            ConferenceService.inviteMembers(this, callingMembers);
                        }
                        return;
                    } else {
                        ToastUtil.showShortRes(this, R.string.meet_choose_zero);
                    }
                    break;

                // Return from the overlay settings. On API 23 and up, if permission is now granted
                // the meeting is minimized and the screen finishes. Otherwise a toast explains the
                // missing permission. Below API 23 this case does nothing.
                case 3:
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (!Settings.canDrawOverlays(this)) {
                            ToastUtil.showShortRes(this, R.string.meet_no_system_alert_granted);
                        } else {
                            ConferenceService.minimizeMeet(this);
                            finish();
                        }
                    }
                    break;

                // Shows how many file ids the upload screen returned, or 0 when it returned none.
                case 5:
                    ArrayList<String> ids = UploadActivtiy.getFileIdsFromIntent(data);
                    meetFileCountTextView.setText(ids != null ? String.valueOf(ids.size()) : "0");
                    break;
            }
        }
    }

    /**
     * A logged-in user id is required, because startMeetRequest uses it as both host and creator.
     * With an empty id, the meeting notification is cancelled and the screen closes.
     */
    private void checkUserAndRequest() {
        if (!TextUtils.isEmpty(AppManager.getInstance().getUser().getId())) {
            requestMeetPermissions();
        } else {
            ConferenceNotification.cancelMeetNotification(this);
            ToastUtil.showShortRes(this, R.string.meet_user_data_null_hint);
            finish();
        }
    }

    /**
     * Video needs microphone and camera, and audio only the microphone. Any other type, such as
     * phone, gets null.
     */
    private String[] requiredPermissions() {
        if (videoData.getMeetType() == MeetType.MEET_TYPE_VIDEO) {
            return new String[]{
                    android.Manifest.permission.RECORD_AUDIO,
                    android.Manifest.permission.CAMERA
            };
        } else if (videoData.getMeetType() == MeetType.MEET_TYPE_AUDIO) {
            return new String[]{android.Manifest.permission.RECORD_AUDIO};
        }
        return null;
    }

    /**
     * Runtime permissions exist only from API 23. Below that, or when nothing is denied, the
     * meeting request starts at once. Otherwise the request with code 2 continues in
     * onRequestPermissionsResult.
     */
    private void requestMeetPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (MeetUtil.hasDeniedPermission(this, requiredPermissions())) {
                ActivityCompat.requestPermissions(this, requiredPermissions(), 2);
            } else {
                startMeetRequest();
            }
        } else {
            startMeetRequest();
        }
    }

    /**
     * The meeting request starts only when the code is 2 and every result is granted. Any other
     * request code, or any denial, shows the denied dialog, which closes the screen on either
     * button.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2 && allPermissionsGranted(grantResults)) {
            startMeetRequest();
        } else {
            showPermissionDeniedDialog();
        }
    }

    /**
     * After a switch, the add-member button is hidden unless AppManager.isAd() is true. Without a
     * switch, it is always shown.
     */
    private void updateAddMemberVisibility () {
        boolean disable = (switched && !AppManager.getInstance().isAd());
        meetAddMemberImageView.setVisibility(disable ? View.GONE : View.VISIBLE);
    }

    /**
     * The message mentions the camera only for video meetings. Both buttons close the screen, the
     * positive one after opening the settings fallback. Cancelling the dialog only dismisses it.
     */
    private void showPermissionDeniedDialog() {
        int hintId = R.string.meet_no_audio_granted_hint;
        if (videoData.getMeetType() == MeetType.MEET_TYPE_VIDEO) {
            hintId = R.string.meet_no_audio_camera_granted_hint;
        }
        MaterialDialogUtil.createThemedDialogBuilder(this)
                .content(hintId)
                .positiveText(R.string.team_okal)
                .negativeText(R.string.cancle)
                .cancelListener(dialog -> dialog.dismiss())
                .onPositive((MaterialDialog materialDialog, DialogAction dialogAction) -> {
                    MeetUtil.openOemPermissionSettingsFallback(this);
                    finish();
                })
                .onNegative((materialDialog, dialogAction) -> finish())
                .build()
                .show();
    }

    /**
     * An empty result array counts as all granted, because only an explicit PERMISSION_DENIED
     * returns false.
     */
    private boolean allPermissionsGranted(@NonNull int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Marks every launch member with call state 1 before the request is built, so the members
     * handed to peopleUI and to the service carry that state.
     */
    private void startMeetRequest() {
        for (MeetMember member : videoData.getMeetMembers()) {
            member.setCallState(1);
        }

        // The current user is both hoster and creator. The start time is the device wall clock at
        // this moment, site is empty and reserve is 0. The room name is built from the member list
        // by MeetUtil.buildRoomMemberInfo.
        MeetRequestData data = MeetRequestData.newBuilder()
                .name(MeetUtil.buildRoomMemberInfo(videoData.getMeetMembers()))
                .hoster(AppManager.getInstance().getUser().getId())
                .creator(AppManager.getInstance().getUser().getId())
                .teamId(videoData.getTeamId())
                .roomId(videoData.getRoomId())
                .groupId(videoData.getGroupId())
                .stime(System.currentTimeMillis())
                .type(videoData.getMeetType())
                .meetMembers(videoData.getMeetMembers())
                .site("")
                .reserve(0)
                .build();

        peopleUI.setMembers(videoData.getMeetMembers());

        // A new meeting is created. Otherwise the booked meeting is started with its room id,
        // booking id and any attached file ids. MAKE_MEET_SUCCESS then leads to joinMeet,
        // and JOIN_MEET_SUCCESS to the query and join-time calls.
        if (newMeet) {
            ConferenceService.makeMeet(this, data);
        } else {
            data.setCid(videoData.getMeetRoomId());
            data.setBid(videoData.getOrderMeetId());
            if(videoData.getOrderMeetfileIds() != null && videoData.getOrderMeetfileIds().size() > 0) {
                data.setFiles(videoData.getOrderMeetfileIds());
            }
            if(videoData.getMeetType() == MeetType.MEET_TYPE_AUDIO) {
                CollectionApiUtil.reportEvent("voice instant conference");
            } else if (videoData.getMeetType() == MeetType.MEET_TYPE_VIDEO) {
                CollectionApiUtil.reportEvent("video instant conference");
            }
            ConferenceService.continueMeet(this, data);
        }
    }

    /**
     * Updates the panels from a server snapshot. Video ctype gets four function buttons including
     * camera off, and other types get three. The more button appears only when the creator equals
     * the current user id. getCreator must not be null here, because equals is called on it.
     */
    private void showMeetData(MeetData data) {
        if (data == null) {
            return;
        }
        List<MeetMember> members = data.getMembers();
        peopleUI.setMeetData(data);
        String[] functions = null;
        if(TextUtils.equals(data.getCtype(), String.valueOf(MeetType.MEET_TYPE_VIDEO))) {
            functions = new String[4];
            functions[0] = getString(R.string.meet_mute);
            functions[1] = getString(R.string.meet_video_audio);
            functions[2] = getString(R.string.turn_off_camera);
            functions[3] = getString(R.string.add_dial);
        }else {
            functions = new String[3];
            functions[0] = getString(R.string.meet_mute);
            functions[1] = getString(R.string.meet_video_audio);
            functions[2] = getString(R.string.add_dial);
        }
        functionUI.setupFunctions(functions, functions.length);
        if(data.getCreator().equals(AppManager.getInstance().getId())) {
            meetMoreFunctionImageView.setVisibility(View.VISIBLE);
        }else {
            meetMoreFunctionImageView.setVisibility(View.GONE);
        }
        functionUI.setMuteVisible(speaker);
        functionUI.setCameraOff(publishing);

        // The function panel's selectable state follows the local member's mute flag. Only the
        // first member marked as me is used.
        for (MeetMember member : members) {
            if (member.isMe()) {
                functionUI.setSelectable(member.isMute());
                break;
            }
        }
    }

    /**
     * The member panel and the switch, speaker and publish flags are always reloaded from data.
     * The function buttons and the creator-only more button are rebuilt only for states 2, 6 and
     * 8.
     */
    private void showVideoData(MeetVideoData data) {
        List<MeetMember> members = data.getMeetMembers();
        peopleUI.setMembers(members);

        if (data.getMeetState() == 2 ||
                data.getMeetState() == 6 ||
                data.getMeetState() == 8) {
            String[] functions = null;
            if(data.getMeetType() == MeetType.MEET_TYPE_VIDEO) {
                functions = new String[4];
                functions[0] = getString(R.string.meet_mute);
                functions[1] = getString(R.string.meet_video_audio);
                functions[2] = getString(R.string.turn_off_camera);
                functions[3] = getString(R.string.add_dial);
            }else {
                functions = new String[3];
                functions[0] = getString(R.string.meet_mute);
                functions[1] = getString(R.string.meet_video_audio);
                functions[2] = getString(R.string.add_dial);
            }
            functionUI.setupFunctions(functions, functions.length);

            for (MeetMember member : members) {
                if (member.isMe()) {
                    functionUI.setSelectable(member.isMute());
                    break;
                }
            }
            if(TextUtils.equals(data.getCreator(), AppManager.getInstance().getId())) {
                meetMoreFunctionImageView.setVisibility(View.VISIBLE);
            }else {
                meetMoreFunctionImageView.setVisibility(View.GONE);
            }
        }
        switched = data.isSwitch();
        functionUI.setEditMode(switched);
        updateAddMemberVisibility();
        speaker = data.isSpeaker();
        functionUI.setMuteVisible(speaker);
        publishing = data.isPublish();
        functionUI.setCameraOff(publishing);
    }

    /**
     * Recalculates allMuted from the other members who are in the meeting. It needs at least two
     * members and leaves the flag unchanged in any other case.
     */
    private void updateAllMuteState() {
        if (meetData.getMembers() != null) {
            if (meetData.getMembers().size() < 2) {
                // nothing to update with fewer than two members
                return;
            }
            // Each in-meeting member other than self clears one of the two flags. Example: three
            // others all muted leaves allMute true and allUnmute false, so allMuted becomes true.
            // A mix clears both flags, and no in-meeting others keeps both. In either case the XOR
            // is false and allMuted stays as it was.
            boolean allMute = true;
            boolean allUnmute = true;
            for (MeetMember member : meetData.getMembers()) {
                if (!member.isMe()) {
                    if (member.getState().isInMeeting()) {
                        if (member.isMute()) {
                            allUnmute = false;
                        } else {
                            allMute = false;
                        }
                    }
                }
            }
            if (allMute ^ allUnmute) {
                if (allMute) {
                    allMuted = true;
                } else if (allUnmute) {
                    allMuted = false;
                }
            }
        }
    }

    /**
     * Diffs the member list shown in peopleUI against the latest meetData members instead of
     * replacing the list, then updates each new member at its index.
     */
    private void refreshPeopleList(boolean updateCallState) {
        if (lastMeetData != null && meetData != null) {
            List<MeetMember> oldMembers = peopleUI.getMembers();
            List<MeetMember> newMembers = meetData.getMembers();

            if (oldMembers != null && newMembers != null) {
                // When requested, each new member keeps the request state of the matching member
                // in the old list.
                if (updateCallState) {
                    for (int i = 0; i < newMembers.size(); i++) {
                        int index = MeetUtil.indexOfMember(newMembers.get(i), oldMembers);
                        if (index > -1) {
                            newMembers.get(i).setRequestState(oldMembers.get(index).getRequestState());
                        }
                    }
                }
                // Removal runs from the end, so removing one index does not shift the positions of
                // old members not yet checked.
                for (int i = oldMembers.size() - 1; i >= 0; i--) {
                    if (MeetUtil.indexOfMember(oldMembers.get(i), newMembers) < 0) {
                        peopleUI.removeMemberAt(i);
                    }
                }
                for (int i = 0; i < newMembers.size(); i++) {
                    if (MeetUtil.indexOfMember(newMembers.get(i), oldMembers) < 0) {
                        peopleUI.removeMember(newMembers.get(i));
                    }
                }
                for (int i = 0; i < newMembers.size(); i++) {
                    peopleUI.updateMember(newMembers.get(i), i);
                }
                peopleUI.clearMembers();
            }
        }
    }

    /**
     * Refreshes only the local member's item, and only when that member is first in the list. The
     * payload uses fixed position and count values, and the current publishing flag goes with it.
     */
    private void refreshPublishItem() {
        if (meetData != null && meetData.getMembers() != null) {
            MeetMember me = MeetUtil.findSelf(meetData.getMembers());
            if (MeetUtil.indexOfMember(me, meetData.getMembers()) == 0) {
                ItemPayload itemPayload = new ItemPayload();
                itemPayload.position = 101;
                itemPayload.count = 0;
                peopleUI.updateItem(itemPayload, publishing);
            }
        }
    }

    /**
     * Handles meeting data pushed by the service. Every branch that accepts new data first moves
     * the current meetData into lastMeetData, which refreshPeopleList needs for its diff.
     */
    @Subscribe
    public void onMeetDataEvent(MeetDataEvent event) {
        switch (event.state) {
            // A successful query with null data returns early, so the room status, mute state and
            // member panel stay as they were.
            case QUERY_MEET_SUCCESS:
                if (event.data != null) {
                    lastMeetData = meetData;
                    meetData = event.data;
                    functionUI.setMeetData(meetData);
                    showMeetData(meetData);
                    ConferenceService.queryJoinTime(this);
                    meetFileCountTextView.setText(meetData.getFiles() != null ?
                            String.valueOf(meetData.getFiles().size()) : "0");
                } else {
                    return;
                }
                if (!TextUtils.isEmpty(event.meetRoomId)) {
                    statusAdapter.addStatus(event.meetRoomId);
                }
                updateAllMuteState();
                // In video meetings, a self member whose call type is voip (any case) gets view
                // index 0, and its publish flag becomes the camera state. getCalltype must not be
                // null, because toLowerCase is called on it.
                if (TextUtils.equals(meetData.getCtype(), String.valueOf(MeetType.MEET_TYPE_VIDEO))) {
                    MeetMember me = MeetUtil.findSelf(meetData.getMembers());
                    if (me != null && TextUtils.equals(me.getCalltype().toLowerCase(), "voip")) {
                        me.setViewIndex(0);
                        publishing = me.isPublish();
                        functionUI.setCameraOff(publishing);
                    }
                }
                // The first query sets the full member list. Later ones go through the diff so
                // existing items are updated in place.
                if (!membersInitialized) {
                    peopleUI.setMembers(meetData.getMembers());
                    membersInitialized = true;
                } else {
                    refreshPeopleList(true);
                }
                peopleUI.setHost(meetData.getHost());
                // A phone-type meeting is treated as switched, which turns on edit mode and may
                // hide the add-member button.
                if(TextUtils.equals(meetData.getCtype(), String.valueOf(MeetType.MEET_TYPE_PHONE))) {
                    switched = true;
                    functionUI.setEditMode(switched);
                    updateAddMemberVisibility();
                }
                break;

            case COME_CANCEL_MEET:
                finish();
                break;

            // Member change notifications. When the event has no data, the current meetData stays
            // in use, and the member list is diffed only when new data arrived. The local member's
            // state mute flag sets the function panel's selectable state.
            case COME_KICKED:
            case COME_INVITE_IN_MEET_FAIL:
            case COME_INVITE_IN_MEET_SUCCESS:
            case COME_JOIN_MEET:
            case COME_MUTE_MEET:
            case COME_UNMUTE_MEET:
            case COME_QUIT_MEET:
            case COME_UPDATE_MEET:
            case COME_CAMERA_STATE:
                if (event.data != null) {
                    lastMeetData = meetData;
                    meetData = event.data;
                }
                if(meetData == null) return;
                if (meetData.getMembers() != null) {
                    for (MeetMember member : meetData.getMembers()) {
                        if (member.isMe()) {
                            functionUI.setSelectable(member.getState().isMute());
                            break;
                        }
                    }
                }
                updateAllMuteState();
                if (!TextUtils.isEmpty(event.meetRoomId)) {
                    statusAdapter.addStatus(event.meetRoomId);
                }
                functionUI.setMeetData(meetData);
                peopleUI.setMeetData(meetData);
                peopleUI.setHost(meetData.getHost());

                if(event.data != null) {
                    refreshPeopleList(true);
                }
                break;

            case COME_ME_KICKED:
                finish();
                break;

            // The switch flag is set even when the event brings no meeting data.
            case COME_SWITCH_MEET:
                switched = true;
                functionUI.setEditMode(switched);
                updateAddMemberVisibility();
                if (!TextUtils.isEmpty(event.meetRoomId)) {
                    statusAdapter.addStatus(event.meetRoomId);
                }
                if(event.data != null) {
                    lastMeetData = meetData;
                    meetData = event.data;
                    peopleUI.setMeetData(meetData);
                    peopleUI.setHost(meetData.getHost());
                    refreshPeopleList(true);
                }
                break;

            // Here the event's meetRoomId field holds the error text shown to the user. The list
            // is diffed without copying request states, so any new request states take effect.
            case REQUEST_VIDEO_FAIL:
                if (event.data != null) {
                    lastMeetData = meetData;
                    meetData = event.data;
                }
                String error = event.meetRoomId;
                ToastUtil.showShort(this, error);
                refreshPeopleList(false);
                break;
        }
    }

    /**
     * Handles results of service calls. Most failures show repeatFlag text, either alone or inside
     * a string resource. Failures that end the meeting also finish the screen.
     */
    @Subscribe
    public void onMeetInfoEvent(MeetInfoEvent event) {
        String error = null;
        switch (event.state) {
            case JOIN_MEET_FAIL:
                // An empty repeatFlag uses the plain join-failure text. Otherwise repeatFlag is
                // put into the formatted message.
                error = TextUtils.isEmpty(event.repeatFlag) ?
                        getString(R.string.meet_join_fail_plain) :
                            getString(R.string.meet_join_fail, event.repeatFlag);
                ToastUtil.showShort(this, error);
                finish();
                break;

            case MAKE_MEET_FAIL:
                ToastUtil.showShort(this, getString(R.string.meet_create_fail, event.repeatFlag));
                finish();
                break;

            case MAKE_MEET_SUCCESS:
                ConferenceService.joinMeet(this);
                break;

            case MAKE_ROOM_FAIL:
                ToastUtil.showShort(this, getString(R.string.meet_create_room_fail, event.repeatFlag));
                finish();
                break;

            case JOIN_MEET_SUCCESS:
                ConferenceService.talkMeet(this);
                middleLayout.setVisibility(View.VISIBLE);
                ConferenceService.queryJoinTime(this);
                break;

            case QUIT_MEET_SUCCESS:
                break;

            case QUIT_ME_MEET_FAIL:
                ToastUtil.showShort(this, getString(R.string.meet_quit_fail, event.repeatFlag));
                finish();
                break;

            case QUIT_ME_MEET_SUCCESS:
                finish();
                break;

            case QUIT_MEET_FAIL:
                error = getString(R.string.meet_quit_fail, event.repeatFlag);
                ToastUtil.showShort(this, error);
                break;

            case QUERY_MEET_FAIL:
                error = getString(R.string.meet_meta_get_fail, event.repeatFlag);
                ToastUtil.showShort(this, error);
                break;

            case SPEAKER_MEET:
                // Any text other than "true", in any case, including null, turns the speaker flag
                // off.
                speaker = Boolean.parseBoolean(event.repeatFlag);
                functionUI.setMuteVisible(speaker);
                break;

            case SWITCH_MEET_SUCCESS:
                switched = true;
                functionUI.setEditMode(switched);
                updateAddMemberVisibility();
                break;

            case SWITCH_MEET_FAIL:
                error = getString(R.string.meet_switch_fail, event.repeatFlag);
                ToastUtil.showShort(this, error);
                break;

            case MUTE_MEET_SUCCESS:
                if (!AppManager.isInitializeIdOfUser(event.repeatFlag)) {
                    if (TextUtils.equals(event.repeatFlag, AppManager.getInstance().getUser().getPhone())) {
                    } else {
                    }
                }
                break;

            case MUTE_MEET_FAIL:
                error = getString(R.string.meet_mute_fail, event.repeatFlag);
                ToastUtil.showShort(this, error);
                break;

            case UNMUTE_MEET_SUCCESS:
                if (!AppManager.isInitializeIdOfUser(event.repeatFlag)) {
                    if (TextUtils.equals(event.repeatFlag, AppManager.getInstance().getUser().getPhone())) {
                    } else {
                    }
                }
                break;

            case UNMUTE_MEET_FAIL:
                error = getString(R.string.meet_unmute_fail, event.repeatFlag);
                ToastUtil.showShort(this, error);
                break;

            case INVITE_IN_MEET_SUCCESS:
                ToastUtil.showShortRes(this, R.string.meet_inviting);
                break;

            case INVITE_IN_MEET_FAIL:
                error = getString(R.string.meet_to_invite_fail, event.repeatFlag);
                ToastUtil.showShort(this, error);
                break;

            case COME_ME_INVITE_IN_MEET_FAIL:
                ToastUtil.showShort(this, event.repeatFlag);
                finish();
                break;

            case COME_ME_QUIT_MEET:
                finish();
                break;

            case MEET_HAS_FINISH:
                ToastUtil.showShortRes(this, R.string.meet_has_finished);
                finish();
                break;

            case QUERY_EC_MEET_SUCCESS:
                break;

            case QUERY_EC_MEET_FAIL:
                ToastUtil.showShort(this, event.repeatFlag);
                break;

            case REQUEST_VIDEO_SUCCESS:
                break;

            case NET_ERROR:
                break;

            case MEET_DATA_FAIL:
                finish();
                break;

            case PUBLISH_SUCCESS:
                publishing = true;
                functionUI.setCameraOff(publishing);
                refreshPublishItem();
                break;

            case PUBLISH_FAIL:
                ToastUtil.showShort(this, event.repeatFlag);
                break;

            case CANCEL_REQUEST_SUCCESS:
                break;

            case CANCEL_REQUEST_FAIL:
                ToastUtil.showShort(this, event.repeatFlag);
                break;

            case MEET_IS_INTALK:
                // The talk request is repeated only while isWindowFocused reports true.
                if (isWindowFocused()) {
                    ConferenceService.talkMeet(this);
                }
                break;

            case ECONNECT_FAIL:
                ToastUtil.showShort(this, event.repeatFlag);
                finish();
                break;

            case CANCEL_PUBLISH_FAIL:
                ToastUtil.showShort(this, event.repeatFlag);
                break;

            case CANCEL_PUBLISH_SUCCESS:
                publishing = false;
                functionUI.setCameraOff(publishing);
                refreshPublishItem();
                break;

            case DROP:
                ToastUtil.showShortRes(this, R.string.meet_drop);
                break;

            case DROP_FAIL:
                ToastUtil.showShortRes(this, R.string.meet_drop_fail);
                break;

            // repeatFlag is shown as the file count text exactly as received.
            case COME_UPDATE_FILE_NUMBER:
                String repeatFlag = event.repeatFlag;
                meetFileCountTextView.setText(repeatFlag);
                break;

            // repeatFlag must hold a number in epoch milliseconds; otherwise Long.parseLong throws
            // NumberFormatException.
            case QUERY_JOIN_TIME:
                long stime = Long.parseLong(event.repeatFlag);
                // Chronometer bases use the elapsedRealtime clock, so the wall-clock start is
                // shifted by the gap between the two clocks. Example: wall time 1,000,000, elapsed
                // 200,000, offset 800,000. A start of 940,000 gives base 140,000, and the timer
                // shows 60 seconds.
                long offset = System.currentTimeMillis() - SystemClock.elapsedRealtime();
                mTime.setBase(stime - offset);
                // Stopping and then starting again makes the chronometer count from the new base.
                mTime.stop();
                mTime.start();
                break;
        }
    }

    /**
     * Before any meeting snapshot arrives, back closes the meeting and the screen. After that,
     * back minimizes through shrinkMeet, which may first ask for overlay permission.
     */
    @Override
    public void onBackPressed() {
        if (meetData == null) {
            ConferenceService.closeMeet(this);
            finish();
        } else {
            shrinkMeet();
        }
    }
}
