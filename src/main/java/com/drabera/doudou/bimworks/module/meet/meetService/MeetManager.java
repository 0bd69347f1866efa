/*
 * Wraps the ECDevice SDK for audio and video meetings: joining and leaving, answering calls,
 * publishing and requesting member video, camera capture and loudspeaker control. One shared
 * instance from getInstance holds a single MeetListener that receives every asynchronous result,
 * and each callback is skipped when no listener is set. SDK managers are fetched from ECDevice on
 * every call, and several methods give a hint instead of acting when one is null. queryMembers
 * fills each member's publish flag, IP and port, which requestMemberVideo then needs, so it should
 * run first.
 */
package com.drabera.doudou.bimworks.module.meet.meetService;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.common.EmptyAction;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.util.RxUtil;
import com.yuntongxun.ecsdk.CameraCapability;
import com.yuntongxun.ecsdk.CameraInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.meeting.ECMeetingMember;
import com.yuntongxun.ecsdk.meeting.ECVideoMeetingMember;
import com.yuntongxun.ecsdk.voip.video.ECCaptureTextureView;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class MeetManager {
    private static MeetManager instance;

    /**
     * Capability index chosen by startCapture; it is 0 until a camera matches and keeps its old
     * value when none does.
     */
    int captureCapability;

    /**
     * Single receiver for all results; setListener replaces it, and null turns callbacks off.
     */
    MeetListener listener;

    /**
     * Created on the first call; later calls return the same object.
     */
    public static MeetManager getInstance() {
        if (instance == null) {
            instance = new MeetManager();
        }

        return instance;
    }

    public void setListener(MeetListener listener) {
        this.listener = listener;
    }

    /**
     * True only when the setup manager exists and reports a non-empty current call id.
     */
    public static boolean isInVoipCall() {
        ECVoIPSetupManager voIPSetupManager = ECDevice.getECVoIPSetupManager();

        return (voIPSetupManager != null)
                && !TextUtils.isEmpty(voIPSetupManager.getCurrentCall());
    }

    public void joinMeeting(String meetId) {
        joinMeetingByType(meetId, ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE);
    }

    public void joinMeetingByType(String meetId, ECMeetingManager.ECMeetingType meetingType) {
        if (null != ECDevice.getECMeetingManager()) {
            // The SDK reports success as errorCode 200; any other code goes to onJoinFailed with
            // the SDK's message.
            ECDevice.getECMeetingManager().joinMeetingByType(meetId, null, meetingType, (error, meetingNo) -> {
                if (error.errorCode == 200) {
                    if (listener != null) {
                        listener.onJoined();
                    }
                } else {
                    if (listener != null) {
                        listener.onJoinFailed(error.errorCode, error.errorMsg);
                    }
                }
            });
        } else {
            // With no meeting manager the listener gets only the meet_unconnect_hint string;
            // onJoinFailed is not called.
            if (listener != null) {
                String unconnect_hint = BimApp.getInstance().getString(R.string.meet_unconnect_hint);
                listener.onHint(unconnect_hint);
            }
        }
    }

    public void acceptCall(String callId) {
        // Same null handling as joinMeetingByType; the outcome of answering is not reported
        // through the listener here.
        if (null != ECDevice.getECVoIPCallManager()) {
            ECDevice.getECVoIPCallManager().acceptCall(callId);
        } else {
            if (listener != null) {
                String unconnect_hint = BimApp.getInstance().getString(R.string.meet_unconnect_hint);
                listener.onHint(unconnect_hint);
            }
        }
    }

    public void rejectCall(String callId) {
        if (null != ECDevice.getECVoIPCallManager()) {
            ECDevice.getECVoIPCallManager().rejectCall(callId, 175603);
        } else {
            if (listener != null) {
                String unconnect_hint = BimApp.getInstance().getString(R.string.meet_unconnect_hint);
                listener.onHint(unconnect_hint);
            }
        }
    }

    public void exitDefaultMeeting() {
        exitMeeting(ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE);
    }

    /**
     * Does nothing, and gives no hint, when the meeting manager is absent.
     */
    public void exitMeeting(ECMeetingManager.ECMeetingType meetingType) {
        if (null != ECDevice.getECMeetingManager()) {
            ECDevice.getECMeetingManager().exitMeeting(meetingType);
        }
    }

    /**
     * Updates entries of members in place from the SDK's video-meeting member list, then calls
     * onMembersQueried. The meeting manager is used without a null check, so the SDK must be
     * ready.
     */
    public void queryMembers(String meetId, List<MeetMember> members) {
        ECDevice.getECMeetingManager().queryMeetingMembersByType(meetId, ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO, (error, meetingMembers) -> {
            if (200 == error.errorCode) {
                for (ECMeetingMember ecMeetingMember : meetingMembers) {
                    // Members that are not ECVideoMeetingMember are skipped.
                    if (ecMeetingMember instanceof ECVideoMeetingMember) {
                        ECVideoMeetingMember ecVideoMeetingMember = (ECVideoMeetingMember) ecMeetingMember;
                        for (MeetMember meetMember : members) {
                            // A member matches when its call type is voip in any letter case and
                            // its number equals the SDK member's; getCalltype must not return
                            // null. The break stops at the first match, so a duplicated number
                            // updates only its first entry.
                            if (TextUtils.equals(meetMember.getCalltype().toLowerCase(), "voip")
                                    && TextUtils.equals(meetMember.getNumber(), ecVideoMeetingMember.getNumber())) {
                                meetMember.setPublish(ecVideoMeetingMember.isPublish());
                                meetMember.setIp(ecVideoMeetingMember.getIp());
                                meetMember.setPort(ecVideoMeetingMember.getPort());
                                break;
                            }
                        }
                    }
                }
                if (listener != null) {
                    listener.onMembersQueried();
                }
            } else {
                // A non-200 result is reported through onExitFailed.
                if (listener != null) {
                    listener.onExitFailed(error.errorCode, error.errorMsg);
                }
            }
        });
    }

    public void publishSelfVideo(String meetId, MeetMember member) {
        // On 200 the member is marked published; on any other code it is marked unpublished, so
        // the flag follows the outcome.
        ECDevice.getECMeetingManager().publishSelfVideoFrameInVideoMeeting(meetId, (status, error) -> {

            if (200 == error.errorCode) {
                member.setPublish(true);
                if (listener != null) {
                    listener.onPublished();
                }

            } else {
                member.setPublish(false);
                if (listener != null) {
                    listener.onPublishFailed(error.errorCode, error.errorMsg);
                }
            }
        });
    }

    public void cancelPublishSelfVideo(String meetId, MeetMember member) {
        ECDevice.getECMeetingManager().cancelPublishSelfVideoFrameInVideoMeeting(meetId, (status, error) -> {
            // The member is marked unpublished before the code is checked, so the flag is false
            // even when cancelling fails.
            member.setPublish(false);
            if (200 == error.errorCode) {
                if (listener != null) {
                    listener.onPublishCancelled();
                }

            } else {
                if (listener != null) {
                    listener.onCancelPublishFailed(error.errorCode, error.errorMsg);
                }
            }
        });
    }

    public void requestMemberVideo(String meetId, String requesterNumber,
                                   MeetMember member, ECOpenGlView openGlRender) {

        // Members not marked published, as set by queryMembers or publishSelfVideo, are ignored
        // and no callback fires.
        if (member.isPublish()) {
            Observable.create(new Observable.OnSubscribe<MeetMember>() {
                @Override
                public void call(Subscriber<? super MeetMember> subscriber) {
                    // Crop mode is set on the render view before the request that draws into it.
                    openGlRender.setAspectMode(ECOpenGlView.AspectMode.CROP);
                    ECDevice.getECMeetingManager().requestMemberVideoInVideoMeeting(meetId, requesterNumber,
                            member.getNumber(), openGlRender,
                            member.getIp(), member.getPort(),
                            (status, error, videoMeetingId, number) -> {
                                if (error.errorCode == 200) {
                                    if (listener != null) {
                                        listener.onVideoRequested(videoMeetingId, number);
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onRequestVideoFailed(error.errorCode, videoMeetingId, number);
                                    }
                                }
                            });
                }
            })
                    .compose(RxUtil.applySchedulers())
                    .subscribe();
        }
    }

    public void cancelRequestMemberVideo(MeetData meet, MeetMember member) {
        // Skipped for the local user.
        if (!member.isMe()) {
            Observable.create(new Observable.OnSubscribe<Integer>() {
                @Override
                public void call(Subscriber<? super Integer> subscriber) {
                    // The meeting id comes from getVoiptoconfid, and the requester number is
                    // passed as an empty string.
                    ECDevice.getECMeetingManager().cancelRequestMemberVideoInVideoMeeting(meet.getVoiptoconfid(),
                            "", member.getNumber(), (status, error, videoMeetingId, number) -> {
                                if (error.errorCode == 200) {
                                    if (listener != null) {
                                        listener.onCancelRequested(videoMeetingId, number);
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onCancelRequestFailed(error.errorCode, videoMeetingId, number);
                                    }
                                }
                            });
                }
            })
                    .compose(RxUtil.applySchedulers())
                    .subscribe();
        }
    }

    public void cancelAllRequests(MeetData meet) {
        // Needs a non-null meet with at least one member; otherwise nothing is sent.
        if (null != meet && meet.getMembers() != null && meet.getMembers().size() > 0) {
            Observable.from(meet.getMembers())
                    .filter(new Func1<MeetMember, Boolean>() {
                        @Override
                        public Boolean call(MeetMember member) {
                            return !member.isMe();
                        }
                    })
                    .map(new Func1<MeetMember, Integer>() {
                        @Override
                        public Integer call(MeetMember member) {
                            // the result of each cancellation is ignored
                            return ECDevice.getECMeetingManager().cancelRequestMemberVideoInVideoMeeting(meet.getVoiptoconfid(),
                                    "", member.getNumber(), (status, error, videoMeetingId, number) -> {
                                    });
                        }
                    })
                    .compose(RxUtil.applySchedulers())
                    .subscribe(new EmptyAction(), new EmptyAction());
        }
    }


    public void startCapture(ECCaptureTextureView mCaptureTextureView, int cameraIndex) {
        CameraInfo[] cameraInfos = ECDevice.getECVoIPSetupManager().getCameraInfos();
        if (cameraInfos != null) {
            for (int i = 0; i < cameraInfos.length; i++) {
                // When several cameras share the index the last one wins; with no match,
                // captureCapability keeps its earlier value.
                if (cameraInfos[i].index == cameraIndex) {
                    // 176 * 144 = 25344 is the pixel-area threshold: the first capability with at
                    // least that area is chosen.
                    captureCapability = findCapabilityIndex(cameraInfos[i].caps, 176 * 144);
                }
            }
        }
        //配置surface
        ECDevice.getECVoIPSetupManager().setCaptureView(mCaptureTextureView);
        // The view is registered with setCaptureView before its params are set and onResume starts
        // capture.
        mCaptureTextureView.setCaptureParams(cameraIndex, captureCapability);
        mCaptureTextureView.onResume();
    }

    public void resetVideoWindow(MeetMember member, ECOpenGlView openGlRender) {
        // A null member is ignored.
        if (member != null) {
            ECDevice.getECMeetingManager().resetVideoMeetingWindow(member.getNumber(), openGlRender);
        }
    }

    /**
     * Returns the first slot, ordered by each capability's own index field, whose width times
     * height reaches minBitrate, else 0. Example: index 0 at 160x120 (19200) and index 1 at
     * 352x288 (101376) give 1 for 25344. A null caps also gives 0.
     */
    public int findCapabilityIndex(CameraCapability[] caps, int minBitrate) {
        if (caps == null) {
            return 0;
        }
        int[] areas = new int[caps.length];
        int[] tempAreas = new int[caps.length];
        for (CameraCapability cap : caps) {
            // Capabilities whose index falls outside the array are dropped, and slots no
            // capability fills stay 0, so they never meet a positive threshold.
            if (cap.index < areas.length) {
                areas[cap.index] = cap.height * cap.width;
            }

        }
        System.arraycopy(areas, 0, tempAreas, 0, caps.length);
        Arrays.sort(tempAreas);
        for (int i = 0; i < caps.length; i++) {
            if (areas[i] >= minBitrate) {
                return i;
            }
        }
        return 0;
    }


    public boolean isLoudSpeakerOn() {
        // False when the setup manager is missing.
        return ECDevice.getECVoIPSetupManager() != null
                && ECDevice.getECVoIPSetupManager().getLoudSpeakerStatus();
    }

    public void setLoudSpeaker(boolean status) {
        // No-op when the setup manager is missing.
        if (ECDevice.getECVoIPSetupManager() != null) {
            ECDevice.getECVoIPSetupManager().enableLoudSpeaker(status);
        }
    }

    public enum State {
        MAKE_MEET_SUCCESS, MAKE_MEET_FAIL, MAKE_ROOM_FAIL, JOIN_MEET_SUCCESS, JOIN_MEET_FAIL,
        QUERY_MEET_SUCCESS, QUERY_MEET_FAIL, QUIT_MEET_SUCCESS, QUIT_ME_MEET_SUCCESS,
        QUIT_MEET_FAIL, QUIT_ME_MEET_FAIL, NET_ERROR,
        SWITCH_MEET_SUCCESS, SWITCH_MEET_FAIL,
        SPEAKER_MEET,
        MUTE_MEET_SUCCESS, MUTE_MEET_FAIL, UNMUTE_MEET_SUCCESS, UNMUTE_MEET_FAIL,
        INVITE_IN_MEET_SUCCESS, INVITE_IN_MEET_FAIL,
        ANSWER_CALL_SUCCESS, ANSWER_CALL_FAIL, DROP, DROP_FAIL,
        QUERY_JOIN_TIME,
        MEET_HAS_FINISH, ECONNECT_FAIL, MEET_DATA_FAIL, MEET_RESET,
        MEET_IS_INTALK, MEET_IS_MINVIEW, MEET_NEED_REMIND,
        COME_INVITE_IN_MEET_SUCCESS, COME_INVITE_IN_MEET_FAIL, COME_ME_INVITE_IN_MEET_FAIL,
        COME_JOIN_MEET, COME_MUTE_MEET, COME_UNMUTE_MEET, COME_CANCEL_MEET,
        COME_QUIT_MEET, COME_SWITCH_MEET, COME_ME_QUIT_MEET,
        COME_UPDATE_MEET, COME_UPDATE_FILE_NUMBER, COME_KICKED, COME_ME_KICKED,
        COME_CAMERA_STATE,
        SYSTEM_PHONE, SYSTEM_PHONE_OUT,
        QUERY_EC_MEET_SUCCESS, QUERY_EC_MEET_FAIL,
        REQUEST_VIDEO_SUCCESS, REQUEST_VIDEO_FAIL,
        PUBLISH_SUCCESS, PUBLISH_FAIL,
        CANCEL_REQUEST_SUCCESS, CANCEL_REQUEST_FAIL,
        CANCEL_PUBLISH_SUCCESS, CANCEL_PUBLISH_FAIL;
    }

    /**
     * Receives the asynchronous results of this class; failure callbacks carry the SDK error code.
     */
    public interface MeetListener {
        void onHint(String hint);

        void onJoined();

        void onJoinFailed(int errorCode, String errorMsg);

        void onMembersQueried();

        void onExitFailed(int errorCode, String errorMsg);

        void onPublished();

        void onPublishFailed(int errorCode, String errorMsg);

        void onPublishCancelled();

        void onCancelPublishFailed(int errorCode, String errorMsg);

        void onVideoRequested(String meetId, String number);

        void onRequestVideoFailed(int errorCode, String meetId, String number);

        void onCancelRequested(String meetId, String number);

        void onCancelRequestFailed(int errorCode, String meetId, String number);
    }
}
