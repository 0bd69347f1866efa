/*
 * Lets the user review the members of a pending call and choose how to start it: audio, phone or
 * video. It reads a MeetVideoData from the launch intent and shows its members in a three-column
 * grid. New people are added through pickers whose results come back in onActivityResult. Choosing
 * a type checks member counts, then the logged-in user, then runtime permissions. startMeeting
 * then reports an event, sets the meet state and hands the data to ConferenceService before the
 * screen closes. meetVideoData is the shared state that each step reads and changes.
 */
package com.drabera.doudou.bimworks.module.videoconferencing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.drabera.doudou.bimworks.module.contact.meetingcontact.meetingphonenumber.MeetingPhoneNumberActivity;
import com.drabera.doudou.bimworks.module.meet.MeetUtil;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.module.meet.data.MeetType;
import com.drabera.doudou.bimworks.module.meet.data.MeetVideoData;
import com.drabera.doudou.bimworks.module.videoconferencing.adapter.MemberAdapter;
import com.drabera.doudou.bimworks.util.AndroidUtils;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class ConferenceMemberActivity extends BaseActivity implements OnItemClickListener  {
    @BindView(R.id.rv_meet_people_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.iv_btn_add)
    ImageView meetAddMemberImageView;

    @BindView(R.id.v_btn_cancel)
    TextView meetCancelView;

    @BindView(R.id.ll_audio)
    LinearLayout meetAudioLayout;

    @BindView(R.id.ll_phone)
    RelativeLayout meetPhoneLayout;

    @BindView(R.id.meet_recommend)
    TextView meetRecommend;

    @BindView(R.id.ll_video)
    LinearLayout meetVideoLayout;

    /**
     * Set only in initMeetData, from the launch intent. Apart from openMemberPicker, the methods
     * that read it do not check for null, so they require that extra to have been passed.
     */
    private MeetVideoData meetVideoData;
    private MemberAdapter memberAdapter;

    /**
     * Like start, but it also stores scene, which startMeeting reads to choose the event for meet
     * state 11.
     */
    public static void startWithScene(Context context, MeetVideoData meetVideoData,int scene) {
        Intent intent = new Intent(context, ConferenceMemberActivity.class);
        intent.putExtra("com.drabera.doudou.bimworks.module.videoconferencing.MEET_VIDEO_DATA", Parcels.wrap(meetVideoData));
        intent.putExtra("scene", scene);
        // NEW_TASK lets a non-activity context start this screen. CLEAR_TOP closes any activities
        // above an existing instance in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(Context context, MeetVideoData meetVideoData) {
        Intent intent = new Intent(context, ConferenceMemberActivity.class);
        intent.putExtra("com.drabera.doudou.bimworks.module.videoconferencing.MEET_VIDEO_DATA", Parcels.wrap(meetVideoData));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Translucent status needs KitKat or later; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            AndroidUtils.setStatusBarDarkMode(false, this);
        }

        setContentView(R.layout.activity_conference_member);
        // Binding must come after setContentView so the annotated views exist, and before
        // initViews, which uses them.
        ButterKnife.bind(this);

        registerEventBus();

        initViews();

        // Runs after initViews because it fills memberAdapter, which initViews creates.
        initMeetData();
    }

    private void initViews() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        memberAdapter = new MemberAdapter(this);
        memberAdapter.setItemClickListener(this);

        recyclerView.setAdapter(memberAdapter);

        // onViewClick compares each click against these same five views.
        bindClicks(meetCancelView, meetAudioLayout, meetPhoneLayout, meetVideoLayout, meetAddMemberImageView);

        // The phone option is greyed out and its recommendation hidden unless isAd is true.
        if(!AppManager.getInstance().isAd()){
            meetPhoneLayout.setEnabled(false);
            meetPhoneLayout.setAlpha(0.5f);
            meetRecommend.setVisibility(View.GONE);
        }else {
            meetPhoneLayout.setEnabled(true);
            meetPhoneLayout.setAlpha(1.0f);
            meetRecommend.setVisibility(View.VISIBLE);
        }
    }

    private void initMeetData() {
        // The extra is unwrapped only when it is present; a launch without it leaves meetVideoData
        // null.
        if (getIntent().getParcelableExtra("com.drabera.doudou.bimworks.module.videoconferencing.MEET_VIDEO_DATA") != null) {
            meetVideoData = Parcels.unwrap(getIntent().getParcelableExtra("com.drabera.doudou.bimworks.module.videoconferencing.MEET_VIDEO_DATA"));
            if (meetVideoData != null) {
                // Members are shown only for meet states 5, 9, 10, 11 and 12. For any other state
                // the grid stays empty, but meetVideoData is still kept.
                if (meetVideoData.getMeetState() == 5 || meetVideoData.getMeetState() == 9
                        || meetVideoData.getMeetState() == 10 || meetVideoData.getMeetState() == 11
                        || meetVideoData.getMeetState() == 12) {
                    // moveSelfToFront reorders the list in place before the adapter receives it.
                    MeetUtil.moveSelfToFront(meetVideoData.getMeetMembers());
                    memberAdapter.setMembers(meetVideoData.getMeetMembers());
                }
            }
        }
    }

    @Override
    public void onViewClick(View view) {
        // These are separate ifs, but each field is a different view, so at most one branch runs
        // per click.
        if (view == meetCancelView) {
            finish();
        }
        if (view == meetAddMemberImageView) {
           openMemberPicker();
        }
        if (view == meetAudioLayout) {
            selectMeetType(MeetType.MEET_TYPE_AUDIO);
        }
        if (view == meetPhoneLayout) {
            selectMeetType(MeetType.MEET_TYPE_PHONE);
        }
        if (view == meetVideoLayout) {
            selectMeetType(MeetType.MEET_TYPE_VIDEO);
        }
    }

    // meet types: 0 audio, 1 phone, 3 video
    public void selectMeetType(int type) {
        // With fewer than two members no type can start. Otherwise video is checked against
        // MAX_VIDEO_MEMBER_COUNT, and audio and every other type against memberLimit. The count
        // may equal the limit but not exceed it: with a limit of 6, six members go ahead and seven
        // show the limit toast.
        if (meetVideoData.getMeetMembers().size() >= 2) {
            int meetMembersLimit;
            if (type == MeetType.MEET_TYPE_VIDEO) {
                meetMembersLimit = MeetUtil.MAX_VIDEO_MEMBER_COUNT;
                if (meetVideoData.getMeetMembers().size() > meetMembersLimit) {
                    ToastUtil.showShort(this, getString(R.string.meet_video_member_limit, meetMembersLimit));
                } else {
                    // The type is written before checkUserAndStart because requiredPermissions and
                    // the denial dialog read it back.
                    meetVideoData.setMeetType(type);
                    checkUserAndStart();
                }
            } else if (type == MeetType.MEET_TYPE_AUDIO) {
                meetMembersLimit = MeetUtil.memberLimit;
                if (meetVideoData.getMeetMembers().size() > meetMembersLimit) {
                    ToastUtil.showShort(this, getString(R.string.meet_audio_member_limit, meetMembersLimit));
                } else {
                    meetVideoData.setMeetType(type);
                    checkUserAndStart();
                }
            } else {
                meetMembersLimit = MeetUtil.memberLimit;
                if (meetVideoData.getMeetMembers().size() > meetMembersLimit) {
                    ToastUtil.showShort(this, getString(R.string.meet_phone_member_limit, meetMembersLimit));
                } else {
                    meetVideoData.setMeetType(type);
                    checkUserAndStart();
                }
            }
        } else {
            ToastUtil.showShort(this, getString(R.string.meet_member_less_two, 2));
        }
    }

    private void openMemberPicker() {
        // Nothing opens when there is no meet data or no member list.
        List<MeetMember> meetMembers = meetVideoData != null ? meetVideoData.getMeetMembers() : null;
        if (meetMembers == null) return;

        // Request code 1 is handled by case 1 in onActivityResult, which receives the picked
        // users.
        MeetUtil.startMeetingContactWithMembers(this, meetMembers, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For every request code, results other than RESULT_OK are ignored, including a cancelled
        // picker.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:
                    // Below Marshmallow this case does nothing. From Marshmallow on, the meeting
                    // is minimized and the screen closed only if drawing over other apps is now
                    // allowed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(this)) {
                            ToastUtil.showShortRes(this, R.string.meet_no_system_alert_granted);
                        } else {
                            ConferenceService.minimizeMeet(this);
                            finish();
                        }
                    }
                    break;
                case 4:
                    // Entered phone users become phone members. Blank numbers are skipped, and
                    // numbers already among the members are not added again.
                    List<User> phoneUsers = MeetingPhoneNumberActivity.getAddedPhones(data);

                    List<MeetMember> selectedPhoneMembers = new ArrayList<>();
                    for (User user : phoneUsers) {
                        if (TextUtils.isEmpty(user.getPhone())) continue;

                        if (!MeetUtil.containsMember(user.getPhone(), meetVideoData.getMeetMembers(), false)) {//号码已存在，不添加
                            MeetMember phoneMember = MeetUtil.toPhoneMember(user);
                            // New phone members start at call state 1, the same value startMeeting
                            // sets on every member.
                            phoneMember.setCallState(1);
                            selectedPhoneMembers.add(phoneMember);
                        }
                    }
                    // The cap of 20 counts existing and new members together. With 18 existing, 3
                    // new makes 21 and nothing is invited, while 2 new makes 20 and both are
                    // invited. If every entry was blank or already present, the user is told none
                    // were chosen.
                    if (selectedPhoneMembers.size() > 0) {
                        int totalCount = meetVideoData.getMeetMembers().size() + selectedPhoneMembers.size();
                        if (totalCount > 20) {
                            ToastUtil.showShort(this, getString(R.string.meet_online_member_limit_hint, 20));
                        }else{
                            // New phone members go to ConferenceService; they are not added to
                            // meetVideoData here.
                            ConferenceService.inviteMembers(this, selectedPhoneMembers);
                        }
                    }else{
                        ToastUtil.showShortRes(this,R.string.meet_choose_zero);
                    }

                    break;
                case 1:
                    List<User> users = MeetingContactActivity.getSelectedUsers(data);
                    ArrayList<User> phoneUserList = new ArrayList<>();
                    ArrayList<User> webachatUserList = new ArrayList<>();
                    // Picked users are split into phone-account and other-account lists. They are
                    // then merged into a copy of the members, so the current list is unchanged if
                    // the result is rejected.
                    MeetUtil.splitUsersByAccount(users, phoneUserList, webachatUserList);

                    List<MeetMember> meetMembers = new ArrayList<>(meetVideoData.getMeetMembers());
                    String existPhone = MeetUtil.addUsersAsMembers(meetMembers, phoneUserList, webachatUserList);
                    // A non-null result names a phone that was already present. The toast only
                    // reports it, and the merged list is still used below.
                    if (existPhone != null) {
                        ToastUtil.showShort(this, getString(R.string.phone_exist_user, existPhone));
                    }
                    int meetMembersLimit;
                    // More than 20 merged members discards the whole selection and keeps the old
                    // list. The hint text takes its number from memberLimit.
                    if (meetMembers.size() > 20) {
                        meetMembersLimit = MeetUtil.memberLimit;
                        ToastUtil.showShort(this, getString(R.string.meet_online_member_limit_hint, meetMembersLimit));
                    } else {
                        // Only an accepted merge replaces the members, reorders them and refreshes
                        // the grid.
                        meetVideoData.setMeetMembers(meetMembers);
                        MeetUtil.moveSelfToFront(meetVideoData.getMeetMembers());

                        memberAdapter.setMembers(meetVideoData.getMeetMembers());
                    }
                    break;
            }
        }
    }

    private void checkUserAndStart() {
        User user = AppManager.getInstance().getUser();
        // An empty user id ends the screen: the meet notification is cancelled, a hint is shown
        // and no meeting starts.
        if (TextUtils.isEmpty(user.getId())) {
            ConferenceNotification.cancelMeetNotification(this);
            ToastUtil.showShortRes(this, R.string.meet_user_data_null_hint);
            finish();
            return;
        }

        checkPermissionsAndStart();
    }

    /**
     * Video needs the microphone and camera, audio needs only the microphone, and any other type
     * gets null.
     */
    private String[] requiredPermissions() {
        return meetVideoData.getMeetType() == MeetType.MEET_TYPE_VIDEO ? new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA"} :
                (meetVideoData.getMeetType() == MeetType.MEET_TYPE_AUDIO ? new String[]{"android.permission.RECORD_AUDIO"} :
                        null);
    }

    private void checkPermissionsAndStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime checks apply from Marshmallow on; older versions start at once. Request code
            // 2 is matched in onRequestPermissionsResult.
            if (MeetUtil.hasDeniedPermission(this, requiredPermissions())) {
                ActivityCompat.requestPermissions(this, requiredPermissions(),  2);
            } else {
                startMeeting();
            }
        } else {
            startMeeting();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The meeting starts only for request code 2 with every result granted. Any other code, or
        // any denial, shows the denial dialog. An empty results array counts as all granted.
        if (requestCode ==  2 && allPermissionsGranted(grantResults)) {
            startMeeting();
        } else {
            showPermissionDeniedDialog();
        }
    }

    private void showPermissionDeniedDialog() {
        // Video gets the microphone-and-camera message; every other type gets the microphone-only
        // one.
        int dialogMessageRes = (meetVideoData.getMeetType() != MeetType.MEET_TYPE_VIDEO) ?  R.string.meet_no_audio_granted_hint: R.string.meet_no_audio_camera_granted_hint;
        MaterialDialogUtil.createThemedDialogBuilder(this)
                .content(dialogMessageRes)
                .positiveText(R.string.team_okal)
                .negativeText(R.string.cancle)
                .cancelListener(dialog -> {
                    dialog.dismiss();
                })
                .onPositive((dialog, which) -> {
                    MeetUtil.openOemPermissionSettingsFallback(this);
                    finish();
                })
                .onNegative((dialog, which) -> {
                    finish();
                })
                .build()
                .show();
    }

    private boolean allPermissionsGranted(@NonNull int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void startMeeting() {
        for (MeetMember member : meetVideoData.getMeetMembers() ) {
            member.setCallState(1);
        }
        // The event reported depends on the incoming meet state, and for state 10 also on the
        // type. State 11 uses the scene extra; the -1 default from a plain start matches neither
        // branch, so no event is reported.
        if (meetVideoData.getMeetState() == 10) {
            if(meetVideoData.getMeetType() == MeetType.MEET_TYPE_AUDIO) {
                CollectionApiUtil.reportEvent("click_chat-instant-netcall");
            }else if(meetVideoData.getMeetType() == MeetType.MEET_TYPE_VIDEO) {
                CollectionApiUtil.reportEvent("click_chat-instant-videocall");
            }else if(meetVideoData.getMeetType() == MeetType.MEET_TYPE_PHONE){
                CollectionApiUtil.reportEvent("click_chat-instant-newdocall");
            }
        } else if (meetVideoData.getMeetState() == 9) {
            CollectionApiUtil.reportEvent("click_reservation-instant");
        } else if(meetVideoData.getMeetState() == 11) {
            int scene = getIntent().getIntExtra("scene",-1);
            if (scene == 0) {
                CollectionApiUtil.reportEvent("supervise_conference");
            } else if (scene == 1) {
                CollectionApiUtil.reportEvent("Document flow_conference");
            }
        } else if (meetVideoData.getMeetState() == 5) {
            CollectionApiUtil.reportEvent("click_meetroom-createinstant");
        }
        // The state is overwritten only after the event has been chosen: 1 when there is no room
        // id, 7 when there is one. A null id and an empty id both count as none.
        if (TextUtils.isEmpty(meetVideoData.getMeetRoomId())) {
            meetVideoData.setMeetState(1);
        } else {
            meetVideoData.setMeetState(7);
        }

        ConferenceService.openVideoMeet(this, meetVideoData);

        finish();
    }

    public void onMemberClick(MeetMember member, int position) {

    }

    /**
     * Copies the adapter's current member list back into meetVideoData; a null member skips the
     * copy.
     */
    public void syncMembersFromAdapter(MeetMember member, int position) {
        if (member == null) return;

        meetVideoData.setMeetMembers(memberAdapter.getMembers());
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onItemClick(Object data, int position) {
        // The cast assumes the adapter passes MeetMember items.
        onMemberClick((MeetMember)data, position);
    }

    @Override
    public void onItemLongClick(Object data, int position) {
        syncMembersFromAdapter((MeetMember)data, position);
    }

}
