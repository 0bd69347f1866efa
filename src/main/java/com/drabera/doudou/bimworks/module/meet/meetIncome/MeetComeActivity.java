/*
 * Shows the incoming meeting-call screen and handles the user's answer. onCreate registers for
 * events and turns the intent extras into meetComeData, finishing on bad input. Non-meeting calls
 * are released and closed at once, while meeting calls get an invite text and a caller avatar.
 * Accepting checks microphone and camera permissions before handing the meeting number and call id
 * to ConferenceService. Refusing offers a dialog to reject, or to reject and then rejoin by phone
 * through inviteSelfToMeet. The results of answering arrive later as MeetInfoEvent posts, which
 * open the conference screen or close this one.
 */
package com.drabera.doudou.bimworks.module.meet.meetIncome;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.event.MeetInfoEvent;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.MeetRepo;
import com.drabera.doudou.bimworks.http.payload.UserDetailData;
import com.drabera.doudou.bimworks.module.meet.MeetUtil;
import com.drabera.doudou.bimworks.module.meet.data.MeetComeData;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.data.MeetInviteRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.module.videoconferencing.ConferenceService;
import com.drabera.doudou.bimworks.util.AndroidUtils;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECVoIPCallManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MeetComeActivity extends BaseActivity {
    @BindView(R.id.avater) ImageView mAvater;
    @BindView(R.id.accept) LinearLayout mAccept;
    @BindView(R.id.accept_image) ImageView mAcceptImage;
    @BindView(R.id.invite) TextView mInvite;
    @BindView(R.id.refuse) LinearLayout mRefuse;

    /**
     * Built from the launch extras in validateExtras, and the source of the call id, meeting
     * number and call type for every later step, including both dialog listeners. It is non-null
     * once onCreate gets past its isFinishing check.
     */
    MeetComeData meetComeData;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a caller that is not an activity start this screen. With
     * SINGLE_TOP, a start while this screen is already on top reuses that instance instead of
     * creating another.
     */
    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, MeetComeActivity.class);
        intent.putExtras(extras);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Does not call super, so the back key never closes the call screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            AndroidUtils.setStatusBarDarkMode(false, MeetComeActivity.this);
        }
        setContentView(R.layout.fragment_meet_come);
        ButterKnife.bind(this);

        registerEventBus();

        validateExtras();
        // validateExtras signals bad input only by calling finish(), which does not stop onCreate.
        // Without this check, setupInviteView would run with null or invalid meetComeData.
        if (isFinishing()) {
            return;
        }

        setupInviteView();
    }

    /**
     * Missing extras close the screen silently. A meeting call needs a call id, a meeting number
     * and at least one of invite number or name; other calls need a call id and a non-null call
     * type. Example: a meeting with the name set but the number empty passes, while one with both
     * empty shows the error toast and finishes.
     */
    private void validateExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            meetComeData = new MeetComeData(extras);
            if (meetComeData.isMeeting()) {
                // 会议来电，请务必保证有会议号、通话号码
                if ((TextUtils.isEmpty(meetComeData.getInviteNumber()) &&
                        TextUtils.isEmpty(meetComeData.getInviteName())) ||
                        TextUtils.isEmpty(meetComeData.getMeetingNo()) ||
                        TextUtils.isEmpty(meetComeData.getCallId())) {
                    ToastUtil.showShortRes(this, R.string.meet_come_para_error);
                    finish();
                    return;
                }
            } else {
                // 单人来电，请务必保证有通话号码
                if (TextUtils.isEmpty(meetComeData.getCallId()) || meetComeData.getCallType() == null) {
                    ToastUtil.showShortRes(this, R.string.meet_come_para_error);
                    finish();
                    return;
                }
            }
        } else {
            finish();
        }
    }

    private void setupInviteView() {
        bindClicks(mRefuse, mAccept);
        if (meetComeData.isMeeting()) {
            String inviterName;
            // An empty name falls back to the invite number; validation guarantees that at least
            // one of them is set.
            if (TextUtils.isEmpty(meetComeData.getInviteName())) {
                inviterName = meetComeData.getInviteNumber();
            } else {
                inviterName = meetComeData.getInviteName();
            }
            // A null type gets the generic invite text and a lookup by number. VIDEO and VOICE get
            // their own texts and a lookup by code, both keyed on the call number. Any other type
            // leaves the text and avatar as laid out.
            if (meetComeData.getCallType() == null) {
                mInvite.setText(getString(R.string.meet_invite, inviterName));
                loadCallerAvatarByNumber();
            } else if (meetComeData.getCallType() == ECVoIPCallManager.CallType.VIDEO) {
                mInvite.setText(getString(R.string.meet_video_invite, inviterName));
                loadCallerAvatar();
            } else if (meetComeData.getCallType() == ECVoIPCallManager.CallType.VOICE) {
                mInvite.setText(getString(R.string.meet_voice_invite, inviterName));
                loadCallerAvatar();
            }
        } else {
            // Only meeting calls stay on this screen; a single call is released through the SDK by
            // its call id, and the screen closes.
            ECDevice.getECVoIPCallManager().releaseCall(meetComeData.getCallId());
            finish();
        }
    }

    /**
     * Package-private so InviteSelfClickListener can call it. It searches meetings by meeting
     * number and invites the current user, as a phone member, into the first match's id and group.
     * Toasts use the application context, which stays usable after this activity has finished, as
     * it has by the time the listener's delayed call arrives. Any failure in either request shows
     * the same failure text.
     */
    final void inviteSelfToMeet() {
        List<MeetMember> members = new ArrayList();
        members.add(MeetUtil.toPhoneMember(AppManager.getInstance().getUser()));
        MeetRepo.getInstance()
                .searchMeets(null, meetComeData.getMeetingNo())
                .subscribe(new ApiSubscriber<List<MeetData>>() {
                    @Override
                    protected void onSuccess(List<MeetData> data) {
                        //先查询会议详情，然后邀请
                        MeetData searchData = data.get(0);
                        MeetInviteRequestData requestData = MeetInviteRequestData.newBuilder()
                                .id(searchData.getId())
                                .groupId(searchData.getGroupId())
                                .meetMembers(members)
                                .build();
                        MeetRepo.getInstance()
                                .inviteMembers(requestData)
                                .subscribe(new ApiSubscriber<List<MeetMember>>() {
                                    @Override
                                    protected void onSuccess(List<MeetMember> data) {
                                        ToastUtil.showLong(getApplicationContext(), getString(R.string.meet_invite_me_success));
                                    }

                                    @Override
                                    protected void onFailure(Throwable error) {
                                        ToastUtil.showLong(getApplicationContext(), getString(R.string.meet_invite_me_failed));
                                    }

                                    @Override
                                    protected void onApiError(ApiException error) {
                                        ToastUtil.showLong(getApplicationContext(), getString(R.string.meet_invite_me_failed));
                                    }
                                });
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        ToastUtil.showLong(getApplicationContext(), getString(R.string.meet_invite_me_failed));
                    }

                    @Override
                    protected void onApiError(ApiException error) {
                        ToastUtil.showLong(getApplicationContext(), getString(R.string.meet_invite_me_failed));
                    }
                });
    }

    /**
     * On success the avatar URL and the user's name go to ImageLoader; on error the image keeps
     * its layout default.
     */
    private void loadCallerAvatarByNumber() {
        new UserPresenter(new UserContact.View() {
            @Override
            public void onUserDetailLoaded(UserDetailData data) {
                ImageLoader.load(data.user.getAvatarUrl(), mAvater, data.user.getName());
            }

            @Override
            public void onUserDetailError(String data) {
                // ignore;
            }
        }).loadUserDetailByNumber(meetComeData.getCallNumber());
    }

    /**
     * Same as loadCallerAvatarByNumber, but it queries by code with the same call number; used for
     * VIDEO and VOICE invites.
     */
    private void loadCallerAvatar() {
        new UserPresenter(new UserContact.View() {
            @Override
            public void onUserDetailLoaded(UserDetailData data) {
                ImageLoader.load(data.user.getAvatarUrl(), mAvater, data.user.getName());
            }

            @Override
            public void onUserDetailError(String data) {
                // ignore;
            }
        }).loadUserDetail(meetComeData.getCallNumber());
    }

    /**
     * Refusing asks whether to refuse or to join by phone instead; both close the screen. Accept is
     * disabled once clicked so the call cannot be answered twice.
     */
    @Override
    public void onViewClick(View view) {
        if (view == mRefuse) {
            // The listeners reach this activity through a field set right after construction.
            // Their onClick reads meetComeData and calls finish on it, so the field must be set
            // before the dialog can be clicked.
            RejectClickListener reject = new RejectClickListener();
            reject.activity = this;
            InviteSelfClickListener byPhone = new InviteSelfClickListener();
            byPhone.activity = this;
            new AlertDialog.Builder(this)
                    .setNegativeButton(R.string.meet_btn_refuse, reject)
                    .setPositiveButton(R.string.meet_btn_phone_join, byPhone)
                    .show();
        } else if (view == mAccept) {
            mAccept.setEnabled(false);
            acceptCall();
        }
    }

    private void acceptCall() {
        // Below Android M, permissions are granted at install, so the call is answered straight
        // away. From M on, any denied permission triggers a runtime request whose result returns
        // in onRequestPermissionsResult with code 101.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M ||
                !MeetUtil.hasDeniedPermission(this, requiredPermissions())) {
            ConferenceService.incomeMeetCall(MeetComeActivity.this, meetComeData.getMeetingNo(),
                    meetComeData.getCallId());
        } else{
            ActivityCompat.requestPermissions(this, requiredPermissions(),
                    101);
        }
    }

    /**
     * Video needs microphone and camera, voice only the microphone; any other type, including
     * null, gives null.
     */
    private String[] requiredPermissions(){
        String[] permissions = null;
        if (meetComeData.getCallType() == ECVoIPCallManager.CallType.VIDEO) {
            permissions = new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA
            };
        } else if (meetComeData.getCallType() == ECVoIPCallManager.CallType.VOICE) {
            permissions = new String[]{
                    Manifest.permission.RECORD_AUDIO
            };
        }
        return permissions;
    }

    /**
     * OK opens the permission settings through MeetUtil, Cancel rejects the call by its id, and
     * cancelling the dialog only dismisses it. None of these finishes the activity.
     */
    private void showPermissionDeniedDialog(){
        MaterialDialog.Builder builder = MaterialDialogUtil.createThemedDialogBuilder(this);
        builder.content(R.string.meet_no_audio_granted_hint)
                .positiveText(R.string.team_okal)
                .negativeText(R.string.cancle)
                .cancelListener((dialog) ->{
                    dialog.dismiss();
                })
                .onPositive((dialog, which) ->{
                    MeetUtil.openOemPermissionSettingsFallback(this);
                })
                .onNegative((dialog, which) ->{
                    ConferenceService.rejectMeet(MeetComeActivity.this, meetComeData.getCallId());
                })
                .build()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers only for request code 101 with nothing denied; any other code or any denial
        // shows the denied dialog. Example: results {GRANTED, DENIED} for a video call lead to the
        // dialog.
        if (requestCode == 101 && allPermissionsGranted(grantResults)) {
            ConferenceService.incomeMeetCall(this, meetComeData.getMeetingNo(), meetComeData.getCallId());
        }else{
            showPermissionDeniedDialog();
        }
    }

    /**
     * Returns false at the first PERMISSION_DENIED; an empty array passes as granted because
     * nothing is checked.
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
     * Receives call-state posts through the event bus registered in onCreate. Events that arrive
     * while the screen is not resumed are dropped, and states without a case are ignored.
     */
    @Subscribe
    public void onMeetEvent(MeetInfoEvent event) {
        if (!isResumed()) {
            return;
        }
        switch (event.state) {
            case ECONNECT_FAIL:
                // Here repeatFlag is the text shown in the toast.
                ToastUtil.showShort(this, event.repeatFlag);
                finish();
                break;
            case COME_ME_INVITE_IN_MEET_FAIL:
                finish();
                break;
            case ANSWER_CALL_SUCCESS:
                // The value passed on is 3 for video and 0 otherwise; for example, a VOICE or null
                // call type opens with 0.
                int type = 0;
                if (meetComeData.getCallType() == ECVoIPCallManager.CallType.VIDEO) {
                    type = 3;
                }
                ConferenceService.comeVideoMeet(MeetComeActivity.this, type);
                finish();
                break;
            case ANSWER_CALL_FAIL:
                String message;
                // A repeatFlag of "200" selects the meeting-over text; any other value, say "404",
                // is inserted into the join-failure text.
                if (event.repeatFlag.equals("200")) {
                    message = getString(R.string.meet_over);
                } else {
                    message = getString(R.string.meet_join_fail, event.repeatFlag);
                }
                ConferenceService.closeMeet(MeetComeActivity.this);
                // The conference is closed for every call type, but only non-video calls show the
                // message and finish; for video calls the screen stays open.
                if (meetComeData.getCallType() != ECVoIPCallManager.CallType.VIDEO) {
                    ToastUtil.showShort(this, message);
                    finish();
                    return;
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
