/*
 * Connects a native VoIP engine to the app for one call at a time. create() builds the service,
 * picks a default camera and registers onVoIPServiceCallback as the engine's callback. Outgoing
 * calls go through makeCall/startCall, and incoming calls arrive as engine event 2. Engine events
 * are turned into ring tones, vibration and CallEvents for the registered CallEventListener, and a
 * MeetingListener can take them first. The call's state lives in mCallEntry, runningType, the
 * incoming/outgoing call-id lists and the flags releasing, hangupPending and canAccept. Release
 * runs through releaseCall or engine event 7, then handleCallReleased, then releaseCallState,
 * which tears the call down once its id is removed from the lists.
 */
package com.yuntongxun.ecsdk.core.call;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.yuntongxun.ecsdk.CameraCapability;
import com.yuntongxun.ecsdk.CameraInfo;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.VoIPCallUserInfo;
import com.yuntongxun.ecsdk.VoipMediaChangedInfo;
import com.yuntongxun.ecsdk.core.BaseCallService;
import com.yuntongxun.ecsdk.core.SdkBroadcasts;
import com.yuntongxun.ecsdk.core.SipParser;
import com.yuntongxun.ecsdk.core.network.AppHolder;
import com.yuntongxun.ecsdk.core.call.cache.CallCacheManager;
import com.yuntongxun.ecsdk.core.jni.IVoIPNative;
import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.core.ring.RingPlayer;
import com.yuntongxun.ecsdk.core.voip.VoipCallService;
import com.yuntongxun.ecsdk.core.setup.CallEvents;
import com.yuntongxun.ecsdk.core.setup.InnerCallBackEntity;
import com.yuntongxun.ecsdk.core.setup.SdkConfig;
import com.yuntongxun.ecsdk.core.util.DecodeUtil;
import com.yuntongxun.ecsdk.core.util.DigestUtil;
import com.yuntongxun.ecsdk.core.util.StringUtils2;
import com.yuntongxun.ecsdk.core.voip.OnPermissionCallback;
import com.yuntongxun.ecsdk.core.voip.listener.VoipListener;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives the permission callback, which onPermissionFail turns into an
 * ECCALL_AUDIO_PERMISSION event.
 */
public class CallService extends BaseCallService implements OnPermissionCallback {

    static final String TAG = Logger2.getLogTag(CallService.class);
    /**
     * Tells which feature holds the engine. NONE means idle and is what isBusy tests. It is set to
     * VoIP when an outgoing call is placed or an incoming call is accepted for dispatch, and it
     * goes back to NONE on failure or when releaseCallState tears a call down.
     */
    private RunningType runningType = RunningType.RUNNING_TYPE_NONE;
    /**
     * Record of the current call. incoming decides whether callerId or calleeId names the remote
     * side.
     */
    public final class CallEntry {

        public boolean incoming = false;

        public String callerId;
        public String calleeId;

        public String callId;
        public ECVoIPCallManager.CallType callType;
        /**
         * Set by startCall just before the native call is placed. clear() does not reset it.
         */
        public long startTime;

        /**
         * Resets the entry to an outgoing voice call with no ids. It reuses the object instead of
         * building a new one.
         */
        public final void clear() {
            this.incoming = false;
            this.callType = ECVoIPCallManager.CallType.VOICE;
            this.callerId = null;
            this.calleeId = null;
            this.callId = null;
        }

        /**
         * For an incoming call from "u1" this returns "u1" (the caller). For an outgoing call it
         * returns the callee.
         */
        public final String getRemoteUserId() {
            return incoming ? callerId : calleeId;
        }
    }

    /**
     * Holds at most one id, because addIncomingCallId adds only when the list is empty.
     * removeCallId clears the whole list when that id matches.
     */
    private final LinkedList<String> incomingCallIds = new LinkedList<String>();
    /**
     * Gets one id for each successful startCall. handleCallReleased compares against its first
     * element in preference to the incoming list.
     */
    private final LinkedList<String> outgoingCallIds = new LinkedList<String>();
    private final LinkedList<String> pendingCallIds = new LinkedList<String>();

    private boolean  incomingReceived = false;
    private boolean mediaReady = false;
    /**
     * Set by releaseCall and rejectCall, and cleared by incoming and proceeding events. While it
     * is true, handleCallReleased skips the hang-up tone and tears down at once.
     */
    boolean releasing = false;
    private int lastEventType = -1;

    @Override
    public void onPermissionFail() {
        Logger2.e(TAG, "Permission die");
        if (mCallEntry == null) {
            Logger2.e(TAG, "mCallEntry NULL");
            return;
        }
        dispatchRunningEvent(runningType, Integer.MIN_VALUE, 170010);
    }

    /**
     * When set, dispatchCallEvent offers every event here first, and a true return consumes it.
     * syncRunningType copies getMeetingRunningType into runningType.
     */
    public interface MeetingListener {

        /**
         * 处理多人通话自己的特有事件
         */
        boolean onMeetingEvent(int event, int reason);

        /**
         * 获取多人音视频状态
         */
        RunningType getMeetingRunningType();

    }

    /**
     * create() sets this to the VoipCallService it is given. onCallEvent receives the call states
     * built in dispatchCallEvent, and the other methods are called straight from
     * onVoIPServiceCallback cases.
     */
    public interface CallEventListener {

        void onCallStateChanged(String callId, int state);

        void onDtmf(String callId, char dtmf);

        void onMediaTypeSwitchRequested(String callId, String mediaType);

        void onMediaTypeSwitched(String callId, String mediaType);

        void onCallPaused(String callId, int reason, int type);

        void onCallResumed(String callId, int reason, int type);

        void onVideoRatioChanged(VideoRatio ratio);

        void onMediaChanged(VoipMediaChangedInfo mediaChanged);

        void onCallEvent(CallEvents event);

        void onRemoteError(int errorCode, int state);

        void onBandwidthChanged(int state, int value);

        void onQualityChanged(int state, int value);
    }

    /**
     * Offered meeting video-ratio changes before mCallback. A true return stops further delivery.
     */
    public interface RatioListener {
        boolean onRatioChanged(VideoRatio ratio);
    }

    private VoipListener voipListener = new CallVoipListener(this);

    /**
     * Used only by isCallOnHold. reset() nulls it, after which no system call is ever detected.
     */
    private TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    /**
     * Re-read from AppHolder in sendIncomingCallIntent just before it is used, so the value taken
     * at construction is only a starting point.
     */
    private PendingIntent callPendingIntent = AppHolder.getCallPendingIntent();
    private RingPlayer mRingPlayer;
    /**
     * The single current call, package-visible. startCall replaces it with a new entry, while the
     * incoming path reuses it through ensureCallEntry.
     */
    CallEntry mCallEntry;
    private CallEntry mLastCallEntry;

    private MediaHelper mMediaHelper;
    protected CallEventListener mCallback;
    private MeetingListener mMeeting;
    private RatioListener mRatioListener;

    /**
     * Static, so it is shared by all instances. It holds a VideoType ordinal: DOUBLE_STREAM picks
     * setVideoViewDoubleStream and native call type 7, NORMAL picks setVideoViewUser. Engine event
     * 7 resets it to 0.
     */
    private static int videoType = ECVoIPCallManager.VideoType.NORMAL.ordinal();


    /**
     * Releases whatever call is current when run. startCall (after a successful native call) and
     * releaseCallState remove it from AppHolder's task handler.
     */
    public Runnable ringTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // The call id is only logged here. Without an entry the log shows "".
            String callId = mCallEntry == null ? "" : mCallEntry.callId;
            Logger2.d(TAG, "===========================================");
            Logger2.d(TAG, "No user operation , then auto hang up. :: callId %s", callId);
            Logger2.d(TAG, "===============================================");
            releaseCall(getCurrentCallId());
        }
    };

    /**
     * Static pass-throughs like this one forward to IVoIPNative and return its result unchanged.
     */
    public static int startRecordPlayout(String direcory,String name) {
        return IVoIPNative.startRecordPlayout(direcory, name);
    }

    public static int setLocalShareDevice(String path, boolean state) {
        return IVoIPNative.setLocalShareDevice(path, state);
    }

    public static int setBeautyFilter(boolean enable) {
        return IVoIPNative.setBeautyFilter(enable);
    }

    /**
     * Picks the first capability whose pixel area reaches 640*240 = 153600. For [320x240,
     * 640x480], 76800 is skipped and index 1 (307200) is returned. A null array, or no entry large
     * enough, gives 0.
     */
    private static int findCapabilityIndex(CameraCapability[] caps) {
        if (null == caps) {
            return 0;
        }
        final int size = caps.length;
        for (int i = 0; i < size; i++) {
            final CameraCapability cap = caps[i];
            if (cap.width * cap.height >= 640 * 240) {
                return i;
            }
        }

        return 0;
    }

    /**
     * CallEnvironment.init() runs before the instance exists. The callback is assigned before the
     * native callback is registered, so events that follow can reach it.
     */
    public static CallService create(Context context, VoipCallService callback) {
        CallEnvironment.init();
        CallService service = new CallService(context);
        service.mCallback = callback;
        // Camera setup is best effort: any exception, including a null CameraInfo at the chosen
        // index, is swallowed so that registration at the end still happens.
        try {
            CameraInfo[] cameraInfos = IVoIPNative.getCameraInfo();
            if (null != cameraInfos) {
                Logger2.e(TAG, "found cameinfos size is " + cameraInfos.length);
                int defaultCameraIndex = 0;
                for (int i = 0, size = cameraInfos.length; i < size; i++) {
                    CameraInfo cameraInfo = cameraInfos[i];
                    if (null == cameraInfo) {
                        continue;
                    }
                    // A camera is the default only if its name contains its own index in this
                    // pattern. For index 1 the name must contain "Camera 1, Facing front,
                    // Orientation ". With no match, camera 0 stays the default.
                    String note = StringUtils2.nullAsNil(cameraInfo.name);
                    String checkText = "Camera " + i + ", Facing front, Orientation ";
                    if (!note.contains(checkText)) {
                        continue;
                    }
                    defaultCameraIndex = i;
                    break;
                }
                CameraCapability[] caps = cameraInfos[defaultCameraIndex].caps;
                if (null != caps) {
                    int capIndex = findCapabilityIndex(caps);
                    // Frame rate is capped at 15: a capability with maxFPS 30 gives 15, and one
                    // with 10 gives 10. The value goes into selectCamera's third parameter, named
                    // orientation, which is logged as fps.
                    int maxFps = 15;
                    if (caps[capIndex].maxFPS <= maxFps) {
                        maxFps = caps[capIndex].maxFPS;
                    }
                    selectCamera(defaultCameraIndex, capIndex, maxFps, ECVoIPSetupManager.Rotate.ROTATE_AUTO, false, 1f);
                }
            }
        } catch (Exception e) {

        }

        // Registers this instance's onVoIPServiceCallback with the JNI signature (int, String,
        // String, int) returning void. The name and signature must stay in step with that method's
        // declaration.
        IVoIPNative.setVoIPCallBackParams(service, "onVoIPServiceCallback",
                "(ILjava/lang/String;Ljava/lang/String;I)V");

        return service;
    }

    public static String getUserData(int dataType, String datakey) {
        return IVoIPNative.getUserData(dataType, datakey);
    }

    /**
     * Null caller, called or display numbers are sent as "" through nullAsNil. The last two native
     * arguments are fixed at "" and 0.
     */
    public static String makeCallBack(InnerCallBackEntity entity) {
        return IVoIPNative.makeCallBack(StringUtils2.nullAsNil(entity.getCaller()), StringUtils2.nullAsNil(entity.getCalled()),
                StringUtils2.nullAsNil(entity.getCallerDisplayNumber()), StringUtils2.nullAsNil(entity.getCalledDisplayNumber()), "", 0);
    }

    /**
     * An incoming remote id is prefixed through toIncomingUserId before the native view is bound,
     * and the possibly prefixed id is returned. releaseCallState calls this with (false, null) to
     * unbind.
     */
    private static String setVideoViewUser(boolean isIncoming, String user) {
        Logger2.i(TAG, "[setVideoViewUser] userId: %s ", user);
        if (isIncoming) {
            user = toIncomingUserId(user);
        }
        IVoIPNative.setVideoView(user);
        return user;
    }

    public static void setVideoType(int type) {
        Logger2.d(TAG, "nativeMakeCall setVideoType : videotype %d", type);
        videoType = type;
    }

    /**
     * The Rotate enum is passed to native code as its ordinal.
     */
    public static void selectCamera(int index, int capability, int orientation, ECVoIPSetupManager.Rotate rotate, boolean refresh, float scale) {
        Logger2.i(TAG, "[selectCamera] cameraIndex: %d , capabilityIndex: %d , fps: %d , rotate: %s ,  force: %B", index, capability, orientation, rotate, refresh);
        IVoIPNative.selectCamera(index, capability, orientation, rotate.ordinal(), refresh,scale);

    }

    /**
     * Receivers of the fallback incoming-call broadcast must hold this permission, built from the
     * app's package name.
     */
    public static final String INCOMING_CALL_PERMISSION = AppHolder.getPackageName() + ".permission.INCOMING_CALL";

    /**
     * A null userInfo is ignored. The phone number (held in the local named callId) and the
     * nickname are stored in CallCacheManager.
     */
    public static void setUserInfo(VoIPCallUserInfo userInfo){
        if(userInfo == null){
            return ;
        }
        String nickName = userInfo.getNickName();
        String callId = userInfo.getPhoneNumber();
        CallCacheManager.setNickName(nickName);
        CallCacheManager.setPhoneNumber(callId);
        Logger2.d(TAG, "set user info nickname %s , phone %s ",nickName,callId);
    }

    /**
     * A null runningType counts as idle, just like NONE.
     */
    protected final boolean isBusy() {
        return runningType != null && runningType != RunningType.RUNNING_TYPE_NONE;
    }

    private AudioManager audioManager;

    /**
     * Private, so instances come from create(). The ring player is also published through
     * AppHolder for other components.
     */
    private CallService(Context context) {
        super(context);

        mRingPlayer = new RingPlayer(context);
        AppHolder.setRingPlayer(mRingPlayer);
        audioManager = (AudioManager) AppHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Binds a video view only for a VIDEO call with no meeting listener and a non-empty remote id.
     * It returns the bound id, or null in every other case, including a videoType that is neither
     * NORMAL nor DOUBLE_STREAM.
     */
    private String setupVideoView(){
        if(mCallEntry == null ){
            Logger2.e(TAG, "video view is null or CallEntry null");
            return null;
        }
        if(mCallEntry.callType == ECVoIPCallManager.CallType.VIDEO) {
            if(mMeeting == null && !StringUtils2.isNullOrNil(mCallEntry.getRemoteUserId())){
                if(videoType == ECVoIPCallManager.VideoType.NORMAL.ordinal()) {
                    return setVideoViewUser(mCallEntry.incoming, mCallEntry.getRemoteUserId());
                }else if(videoType ==  ECVoIPCallManager.VideoType.DOUBLE_STREAM.ordinal()){
                    return setVideoViewDoubleStream(mCallEntry.incoming, mCallEntry.getRemoteUserId());
                }
            }
            Logger2.d(TAG, " video view is null.");
        }
        return null;
    }


    // Event codes: 1 failed, 2 incoming, 3 alerting, 4 answered, 7 released, 10 proceeding
    private void handleAudioEvent(final CallEntry entry, final int event, final int reason) {
        // Events 4 and 7, and event 3 on a DIRECT call, only stop the ringer. The DIRECT test
        // matters only for calls from sendIncomingCallIntent, since dispatchCallEvent skips this
        // method for DIRECT calls. Any other event not matched below, such as 3 on a VOICE call,
        // does nothing.
        if (event != 4
                && event != 7
                && (event != 3 || entry.callType != ECVoIPCallManager.CallType.DIRECT)) {
            // Proceeding starts the outgoing ringback. The listed Freescale models force
            // MODE_NORMAL and use the music stream, other Freescale models play the incoming ring
            // with stream -1, and other brands use the voice-call stream.
            if (event == 10) {
                if (mRingPlayer == null) {
                    return;
                }

                Logger2.d(TAG, "begin player outgoing ogg");
                if (Build.BRAND.equalsIgnoreCase("Freescale")) {
                    Logger2.d(TAG, "adapter for car device outgoing");
                    if (Build.MODEL.equalsIgnoreCase("XE1109S")
                            || Build.MODEL.equalsIgnoreCase("XUI")
                            || Build.MODEL.equalsIgnoreCase("XE1103H")) {
                        if (audioManager != null) {
                            audioManager.setMode(AudioManager.MODE_NORMAL);
                            int mode = audioManager.getMode();
                            Logger2.e(TAG, "getmode out =" + mode);
                        }
                        mRingPlayer.playRing(RingPlayer.RingType.OUTGOING, 100,
                                AudioManager.STREAM_MUSIC);
                    } else {
                        mRingPlayer.playRing(RingPlayer.RingType.INCOMING, 100, -1);
                    }
                } else {
                    mRingPlayer.playRing(RingPlayer.RingType.OUTGOING, 100, AudioManager.STREAM_VOICE_CALL);
                }
            } else if (event == 2) {
                if(mRingPlayer == null) {
                    return;
                }
                // Marks the ring player as started before the incoming ring begins. The stream
                // choice follows the same brand and model split as above.
                mRingPlayer.started = true;

                if (Build.BRAND.equalsIgnoreCase("Freescale")) {
                    Logger2.d(TAG, "adapter for car device incoming");
                    if (Build.MODEL.equalsIgnoreCase("XE1109S")
                            || Build.MODEL.equalsIgnoreCase("XE1103H")) {
                        if (audioManager != null) {
                            int mode = audioManager.getMode();
                            Logger2.e(TAG, "getmode incoming =" + mode);
                            audioManager.setMode(AudioManager.MODE_NORMAL);
                            int mode1 = audioManager.getMode();
                            Logger2.e(TAG, "getmode incoming = after" + mode1);
                        }
                        mRingPlayer.playRing(RingPlayer.RingType.INCOMING, 100, AudioManager.STREAM_MUSIC);
                    }
                    else {
                        mRingPlayer.playRing(RingPlayer.RingType.INCOMING, 100, AudioManager.STREAM_RING);
                    }
                } else {
                    mRingPlayer.playRing(RingPlayer.RingType.INCOMING, 100, AudioManager.STREAM_RING);
                }

            } else if (event == 1) {
                stopRingPlayer();
                // only busy reasons play the busy tone
                if (reason != 175486 && reason != 175603) {
                    return;
                }
                // runningType is set back to VoIP because the failed case of onVoIPServiceCallback
                // has already set NONE. releaseCallState dispatches the released event only when
                // the type is not NONE, so this keeps that event after the busy tone.
                runningType = RunningType.RUNNING_TYPE_VoIP;
                // When the busy tone ends, the call is released with callType -1, which skips the
                // hang-up tone in handleCallReleased.
                mRingPlayer.setStopListener(new RingPlayer.OnRingStopListener() {
                    @Override
                    public void onStop() {
                        if (entry != null) {
                            handleCallReleased(entry.callId, -1);
                        }
                    }
                });
                MediaHelper.setOutputEnabled(MediaHelper.isInputEnabled());
                boolean played;
                if (Build.BRAND.equalsIgnoreCase("Freescale")) {
                    Logger2.d(TAG, "adapter for car device busy");
                    if (Build.MODEL.equalsIgnoreCase("XE1109S") || Build.MODEL.equalsIgnoreCase("XE1103H")) {
                        if (audioManager != null) {
                            int mode = audioManager.getMode();
                            Logger2.e(TAG, "getmode busy =" + mode);
                        }
                        played = mRingPlayer.playRing(RingPlayer.RingType.DISCONNECT, 100, AudioManager.STREAM_MUSIC);
                    } else {
                        played = mRingPlayer.playRing(RingPlayer.RingType.DISCONNECT, 100, -1);
                    }
                } else {
                    played = mRingPlayer.playRing(RingPlayer.RingType.DISCONNECT, 0, AudioManager.STREAM_VOICE_CALL);
                }
                // If the tone did not start, the stop listener would not fire, so the call is
                // released here instead.
                if (!played && entry != null) {
                    handleCallReleased(entry.callId, -1);
                }
            }
        } else {
            stopRingPlayer();
        }
    }

    /**
     * Passing a null type makes dispatchCallEvent use the current runningType. When that is NONE,
     * only a meeting listener that consumes the event can see this failure.
     */
    private boolean dispatchCallFailure(CallEntry entry, int reason) {
        return dispatchCallEvent(null, 1, entry, reason);
    }

    private boolean dispatchRunningEvent(RunningType type, int event, int reason) {
        return dispatchCallEvent(type, event, mCallEntry, reason);
    }

    /**
     * Steps, in order: offer the event to the meeting listener, require the VoIP type, play audio
     * cues, vibrate on answer, then build and deliver a CallEvents to mCallback. A false return
     * means no one was notified.
     */
    private boolean dispatchCallEvent(RunningType type, int event, CallEntry entry, int reason) {
        if (mMeeting != null) {

            // map call events to meeting event codes
            int evt = -1;
            // Translates call events into meeting event numbers: 1 to 5, 7 to 6, 10 to 2,
            // Integer.MIN_VALUE to 7, while 3 and 4 keep their values. Others, such as 2 or 5,
            // become -1 and are still offered.
            switch (event) {
                case Integer.MIN_VALUE:
                    evt = 7;
                    break;
                case 1:
                    evt = 5;
                    break;
                case 3:
                    evt = 3;
                    break;
                case 4:
                    evt = 4;
                    break;
                case 7:
                    evt = 6;
                    break;
                case 10:
                    evt = 2;
                    break;
                default:
                    break;
            }
            if (mMeeting.onMeetingEvent(evt, reason)) {
                Logger2.d(TAG, "dispatch call event for meeting .");
                return true;
            }
        }

        if (type == null) {
            type = runningType;
        }
        // Non-VoIP types stop here. On the VoIP path the entry must be non-null, since its
        // callType is read next.
        if (type != RunningType.RUNNING_TYPE_VoIP) {
            Logger2.d(TAG, "dispatch call event fail type %s .", type);
            return false;
        } else if (entry.callType != ECVoIPCallManager.CallType.DIRECT) {
            handleAudioEvent(entry, event, reason);
        }

        try {
            // An answered call gives a 300 ms vibration. A SecurityException, as thrown without
            // the vibrate permission, is logged and dispatch continues.
            if (event == 4) {
                if (AppHolder.getContext() != null) {
                    Vibrator vibrator = (Vibrator) (AppHolder.getContext().getSystemService(Context.VIBRATOR_SERVICE));
                    vibrator.vibrate(300);
                }
            }
        } catch (SecurityException e) {
            Logger2.e(TAG, "GET SecurityException", e);
        }

        if (mCallback != null) {
            CallEvents notify = new CallEvents();
            CallEventListener listener = mCallback;
            // Without an entry, the listener gets only state and reason, with no ids, type or
            // direction.
            if (entry != null) {
                notify.setCaller(entry.callerId);
                notify.setCallId(entry.callId);
                notify.setCalled(entry.calleeId);
                notify.setCallType(entry.callType);
                if (entry.incoming) {
                    notify.setDirect(ECVoIPCallManager.ECCallDirect.EC_INCOMING);
                } else {
                    notify.setDirect(ECVoIPCallManager.ECCallDirect.EC_OUTGOING);
                }
            }


            ECVoIPCallManager.ECCallState state = null;
            // Events 2 and 3 both become ALERTING. An unknown event logs an error but is still
            // delivered with a null state.
            switch (event) {
                case Integer.MIN_VALUE:
                    state = ECVoIPCallManager.ECCallState.ECCALL_AUDIO_PERMISSION;
                    break;
                case 1:
                    if(mRingPlayer != null && Build.BRAND.equalsIgnoreCase("Freescale"))
                        mRingPlayer.resetAudioMode();

                    state = ECVoIPCallManager.ECCallState.ECCALL_FAILED;
                    break;
                case 2:
                case 3:
                    state = ECVoIPCallManager.ECCallState.ECCALL_ALERTING;
                    break;
                case 4:
                    // On the listed Freescale models an answered call switches the audio mode to
                    // MODE_IN_COMMUNICATION. Failure (1) and release (7) reset the player's audio
                    // mode on any Freescale device.
                    if(Build.BRAND.equalsIgnoreCase("Freescale")){
                        if(Build.MODEL.equalsIgnoreCase("XE1109S")||Build.MODEL.equalsIgnoreCase("XE1103H")){
                            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                            Logger2.e(TAG, "setmode 3 for car");
                        }
                        Logger2.d(TAG, "adapter SetAudioMode for Freescale");
                    }
                    state = ECVoIPCallManager.ECCallState.ECCALL_ANSWERED;
                    break;
                case 5:
                    state = ECVoIPCallManager.ECCallState.ECCALL_PAUSED;
                    break;
                case 6:
                    state = ECVoIPCallManager.ECCallState.ECCALL_PAUSED_BY_REMOTE;
                    break;
                case 7:
                    if(mRingPlayer != null && Build.BRAND.equalsIgnoreCase("Freescale"))
                        mRingPlayer.resetAudioMode();

                    state = ECVoIPCallManager.ECCallState.ECCALL_RELEASED;
                    break;
                case 10:
                    state = ECVoIPCallManager.ECCallState.ECCALL_PROCEEDING;
                    break;
                default:
                    Logger2.e(TAG, "handle callState error , event %d", event);
                    break;
            }
            notify.setState(state);
            notify.setReason(reason);
            listener.onCallEvent(notify);
        }
        Logger2.d(TAG, "dispatch call event for voip . ，" +
                " mCallback %s ", mCallback);
        return true;
    }

    public static int startRecordMicrophone(String mayVideo) {
        return IVoIPNative.startRecordMicrophone(mayVideo);
    }

    public static int resetMicCapture(String reason, boolean force) {
        Logger2.d(TAG, "resetMicCapture by callid ->" + reason);
        return IVoIPNative.resetMicCapture(reason, force);
    }

    public static int stopRecordPlayout(String dispatch) {
        return IVoIPNative.stopRecordPlayout(dispatch);
    }


    /**
     * "u1" becomes "IncomingCall:u1". setVideoViewUser, setVideoViewDoubleStream and getRemoteUser
     * add the same prefix for incoming calls.
     */
    private static String toIncomingUserId(String user) {
        return "IncomingCall:" + user;
    }

    /**
     * Binds the remote id together with a fixed share id, and passes empty local ids to
     * setVideoViewFull. An incoming remote id is prefixed first.
     */
    private static String setVideoViewDoubleStream(boolean isIncoming, String user) {
        String share = "99887766";

        String localShare = "";
        String id = "";
        Logger2.i(TAG, "[setVideoViewDoubleStream] remoteId: %s localId: %s remoteShareId: %s localShareId %s", user, null, share, null);

        if (isIncoming) {
            user = toIncomingUserId(user);
        }
        IVoIPNative.setVideoViewFull(user, id, share, localShare);
        return user;
    }

    /**
     * Acts only once a MediaHelper has been set, although the setter it calls is static. muteInput
     * follows the same rule for input.
     */
    private void muteOutput() {
        if (mMediaHelper == null) {
            return;
        }
        MediaHelper.setOutputEnabled(false);
    }

    private void muteInput() {
        if (mMediaHelper == null) {
            return;
        }
        MediaHelper.setInputEnabled(false);
    }

    protected final String getRunningTypeName() {
        return runningType == null ? "" : runningType.getDescription();
    }

    /**
     * 同步多人会议的运行状态
     **/
    private void syncRunningType() {
        if (mMeeting != null) {
            // Called before failure handling and release teardown, so a meeting's own state
            // decides whether the VoIP path runs.
            runningType = mMeeting.getMeetingRunningType();
        }
    }

    /**
     * Reuses the existing entry object and wipes its fields. The incoming path then fills caller,
     * type and id, and leaves calleeId null.
     */
    private void ensureCallEntry() {
        if (mCallEntry == null) {
            mCallEntry = new CallEntry();
        }
        mCallEntry.clear();
    }

    /**
     * OFFHOOK means a system phone call is active. startCall then refuses new calls and incoming
     * calls are rejected. A null manager (after reset) reports no such call.
     */
    private boolean isCallOnHold() {
        return telephonyManager != null && telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK;
    }

    /**
     * {"type":2} gives 2. A missing key, malformed JSON or a null string gives 0. The value
     * becomes the reason in onCallPaused and onCallResumed.
     */
    private static int parseType(String originDataJson) {
        int type = 0;
        try {
            JSONObject j = new JSONObject(originDataJson);
            if (j.has("type")) {
                type = j.getInt("type");
            }
        } catch (JSONException e) {
        }
        return type;
    }

    public static int startRecordSendVoice(String mayVideo) {
        return IVoIPNative.startRecordSendVoice(mayVideo);
    }

    public static int stopRecordMicrophone() {
        return IVoIPNative.stopRecordMicrophone();
    }

    public static String pauseCall(String msg) {
        Logger2.d(TAG, "pauseCall by callid ->" + msg);
        return IVoIPNative.pauseCall(msg);
    }

    public static String resumeCall(String msg) {
        Logger2.d(TAG, "resumeCall by callid ->" + msg);
        return IVoIPNative.resumeCall(msg);
    }

    public static int stopRecordSendVoice() {
        return IVoIPNative.stopRecordSendVoice();
    }

    public static int setLocalCamera(String recvfaxTest, boolean state) {
        Logger2.d(TAG, "setLocalCamera by callid ->" + recvfaxTest);
        return IVoIPNative.setLocalCamera(recvfaxTest, state);
    }

    /**
     * The flag is sent to native code as 1 or 0.
     */
    public static int setCodecRed(boolean msg) {
        Logger2.d(TAG, "setCodecRed =" + msg);
        return IVoIPNative.setCodecRed(msg ? 1 : 0);
    }

    public static CameraInfo[] getCameraInfo() {
        return IVoIPNative.getCameraInfo();
    }

    public static int setSoftSpeak(String uid, boolean state) {
        Logger2.d(TAG, "setSoftSpeak by callid ->" + uid);
        return IVoIPNative.setSoftSpeak(uid, state);
    }

    public static int setRequestKeyFrameMode(int mode) {
        return IVoIPNative.setRequestKeyFrameMode(mode);
    }

    public final void setMediaHelper(MediaHelper mediaHelper) {
        mMediaHelper = mediaHelper;
    }

    public final void setRatioListener(RatioListener delegate) {
        mRatioListener = delegate;
    }

    public final void setMeetingListener(MeetingListener delegate) {
        mMeeting = delegate;
    }

    public final String makeCall(final ECVoIPCallManager.CallType callType, final String called) {
        Logger2.d(TAG, "makeCall:: callType %s , called %s ", callType.name(), called);
        return startCall(callType, called, RunningType.RUNNING_TYPE_VoIP);
    }

    /**
     * The runningType parameter hides the field, and the code writes this.runningType where it
     * means the field. The return value is the native call id on success, or a locally made id
     * when the call was refused or failed.
     */
    protected final String startCall(final ECVoIPCallManager.CallType callType, final String called, final RunningType runningType) {
        final CallEntry entry = new CallEntry();
        entry.callType = callType;
        entry.calleeId = called;
        entry.callerId = SdkConfig.getUserId();
        entry.incoming = false;
        // A provisional id, a digest of the current tick count, so that busy and on-hold failures
        // still return an id and fill the failure event. A successful native call replaces it.
        String callId = DigestUtil.digest(String.valueOf(StringUtils2.currentTicks()).getBytes());
        entry.callId = callId;
        // The existing call is left untouched. The new entry is reported as failed with reason
        // 170486 under the current running type.
        if (isBusy()) {
            Logger2.d(TAG, "call busy ,runningType %s , callId %s", this.runningType.getDescription(), getCurrentCallId());
            dispatchCallEvent(this.runningType, 1, entry, 170486);
            return callId;
        }
        if (isCallOnHold()) {
            Logger2.e(TAG, "call busy [ isHoldSystemCall %b ]", isCallOnHold());
            dispatchCallFailure(entry, 170486);
            return callId;
        }
        // ensureCallEntry clears the previous entry object first, and the new entry then takes its
        // place as the current call.
        ensureCallEntry();
        mCallEntry = entry;
        // ignore a new call within 2 seconds of the last one
        if (Math.abs(System.currentTimeMillis() - mCallEntry.startTime) > 2000L) {
            mCallEntry.startTime = System.currentTimeMillis();
            setupVideoView();
            CallCacheManager.onCallStart();
            // Must be set before addOutgoingCallId, which refuses ids while runningType is NONE or
            // null.
            this.runningType = runningType;
            muteOutput();
            muteInput();
            hangupPending = false;
            int nativeCallType = callType.ordinal();
            Logger2.d(TAG, "nativeMakeCall callType %d , videotype %d, called %s", nativeCallType, videoType, StringUtils2.nullAsNil(called));
            if(nativeCallType == ECVoIPCallManager.CallType.VIDEO.ordinal() && videoType == ECVoIPCallManager.VideoType.DOUBLE_STREAM.ordinal()){
                Logger2.d(TAG, "nativeMakeCall callType is 7");
                // double-stream video calls use native call type 7
                nativeCallType = 7;
            }
            // The engine returns the real call id, and an empty result means the call was not
            // placed.
            callId = IVoIPNative.makeCall(nativeCallType, called);
            entry.callId = callId;

            Logger2.i(TAG, "makeCallByRunningType callId %s , runningType %s", callId, this.runningType.getDescription());
            if (!StringUtils2.isNullOrNil(callId)) {
                if(AppHolder.getTaskHandler() != null){
                    AppHolder.getTaskHandler().removeTask(ringTimeoutTask);
                }
                addOutgoingCallId(callId);
                Logger2.d(TAG, "makeCallByRunningType success , callId : %s , runningType %s", callId, this.runningType.getDescription());
                return callId;
            }
            // The field is reset to NONE, but the dispatch passes the parameter runningType. The
            // failure therefore still takes the VoIP path, with reason 170015.
            this.runningType = RunningType.RUNNING_TYPE_NONE;
            dispatchCallEvent(runningType, 1, mCallEntry, 170015);
        }else{
            // Reason 170020 reports a call refused by the start-time check above.
            dispatchCallFailure(mCallEntry, 170020);
        }
        return callId;

    }

    /**
     * Drops the listeners, context and telephony manager. Afterwards isCallOnHold is always false
     * and the broadcast fallback in sendIncomingCallIntent returns false for lack of a context.
     */
    public final void reset() {
        CallCacheManager.release();
        if(incomingCallIds != null) {
            incomingCallIds.clear();
        }
        if (outgoingCallIds != null) {
            outgoingCallIds.clear();
        }
        if(pendingCallIds != null) {
            pendingCallIds.clear();
        }
        mCallEntry = null;
        mLastCallEntry = null;
        mCallback = null;
        mMeeting = null;
        mMediaHelper = null;
        telephonyManager = null;
        callPendingIntent = null;
        mRatioListener = null;
        mContext = null;
    }

    /**
     * With an empty id no native release happens: the current entry just gets a released event (7,
     * reason -1). Otherwise the ring stops if this is the current call, native release runs with
     * 0, and handleCallReleased gets -1 so no hang-up tone plays.
     */
    public final void releaseCall(String currentCallId) {
        Logger2.d(TAG, "releaseCall start callId %s", currentCallId);
        releasing = true;
        CallCacheManager.onCallEnd();
        if (StringUtils2.isNullOrNil(currentCallId)) {
            Logger2.e(TAG, "releaseCall error callId %s ", new Object[]{currentCallId});
            CallEntry entry = mCallEntry;
            if (entry != null) {
                dispatchCallEvent(null, 7, entry, -1);
                return;
            }
            return;
        } else {
            if(mCallEntry != null && mCallEntry.callId != null && currentCallId.equals(mCallEntry.callId)){
                stopRingPlayer();
            }
            int n = IVoIPNative.releaseCall(currentCallId, 0);
            Logger2.d(TAG, "releaseCall ret %d , callId %s ", n, currentCallId);
            handleCallReleased(currentCallId, -1);
        }
    }

    /**
     * Native entry point registered in create(). The fourth argument, named callType, changes
     * meaning by event: failure reason, media flag (1 = video), DTMF character code or state.
     * Events 3, 4 and 10 fall through to the end, which sets mediaReady and dispatches with reason
     * 200.
     */
    public void onVoIPServiceCallback(int event, String callId, String message, int callType) {
        Logger2.d(TAG, "CallService :: event %d ,id %s ,message %s ,state %d "
                , event, StringUtils2.nullAsNil(callId), StringUtils2.nullAsNil(message), callType);
        lastEventType = event;

        switch (event) {
            case 1: { // failed
                hangupPending = false;
                syncRunningType();
                // The type is captured before runningType is cleared, so the failure is still
                // dispatched under the type the call had. A failure for any other call id is only
                // logged.
                RunningType type = this.runningType;
                if (mCallEntry != null && callId != null && callId.equals(mCallEntry.callId)) {
                    this.runningType = RunningType.RUNNING_TYPE_NONE;
                    Logger2.d(TAG, "dispatchMakeCallFailed callId %s ,reason %d ", callId, callType);
                    dispatchRunningEvent(type, 1, callType);
                    return;
                }
                Logger2.e(TAG, "Could not handle call fail event , current call id %s fail id %s ",
                        mCallEntry == null ? "" : mCallEntry.callId, callId);
                return;
            }
            case 2: { // incoming
                releasing = false;
                hangupPending = false;
                // canAccept goes false so that acceptCall will accept this call.
                canAccept = false;
                final SipParser.IncomingCallInfo info = SipParser.parseIncomingCall(message);
                if (info == null) {
                    Logger2.e(TAG, "deal incomingCall error %s ", new Object[]{message});
                    return;
                }
                synchronized (CallService.class) {
                    incomingReceived = true;
                    // Extra parameters for this call come from the cache as one ';'-separated
                    // string.
                    String[] remoteParams = StringUtils2.split(CallCacheManager.getRemoteParams(info.callId), ";");
                    if (StringUtils2.isNullOrNil(info.callId) || StringUtils2.isNullOrNil(info.caller)) {
                        Logger2.i(TAG, "onIncomingCallReceived :: error callType %s or callId %s or caller %s empty , then ignore the call request", info.callType, info.callId, info.caller);
                        return;
                    }
                    Logger2.i(TAG, "onIncomingCallReceived :: callType %s , callId %s , caller %s", info.callType, info.callId, info.caller);
                    if (isBusy()) {
                        // rejectCall maps reason 170486 to 175486 before passing it to native
                        // code.
                        rejectCall(info.callId, 170486);
                        return;
                    } else if (isCallOnHold()) {
                        Logger2.e(TAG, "call busy ,[isHoldSystemCall %B ]", isCallOnHold());
                        rejectCall(info.callId, 170486);
                        return;
                    } else {
                        // Only the first "sud=" parameter is decoded. For ["a=1","sud=X"], index 1
                        // is chosen, "X" is decoded, and the element becomes "sud=" plus the
                        // decoded text. If decoding yields nothing or throws, the raw value stays.
                        if (remoteParams != null && remoteParams.length > 0) {
                            int index = 0;
                            boolean empty = false;
                            for (int i = 0; i < remoteParams.length; ++i) {
                                if (remoteParams[i].startsWith("sud=")) {
                                    empty = true;
                                    index = i;
                                    break;
                                }
                            }
                            if (empty) {
                                String token = remoteParams[index];
                                String temp = splitLast(token, "sud=");
                                if (!StringUtils2.isNullOrNil(temp)) {
                                    try {
                                        byte[] tempBytes = DecodeUtil.decode(temp);
                                        if (!StringUtils2.isEmpty(tempBytes)) {
                                            temp = new String(tempBytes);
                                            remoteParams[index] = "sud=" + temp;
                                        }
                                    } catch (Exception e) {
                                        Logger2.printErrStackTrace(TAG, e, "get decodeexception on dealIncomingCalldata in sud");
                                    }
                                }
                            }
                        }
                        ensureCallEntry();
                        mCallEntry.callerId = info.caller;
                        mCallEntry.callType = info.callType;
                        mCallEntry.callId = info.callId;
                        mCallEntry.incoming = true;
                        setupVideoView();
                        // Both steps must succeed. addIncomingCallId fails and releases this call
                        // when another incoming id is already held. On failure the type falls back
                        // to NONE and the id is dropped.
                        if (sendIncomingCallIntent(remoteParams) && addIncomingCallId(info.callId)) {
                            this.runningType = RunningType.RUNNING_TYPE_VoIP;
                            Logger2.d(TAG, "handle incoming call success , runningType %s", this.runningType.getDescription());
                        } else {
                            this.runningType = RunningType.RUNNING_TYPE_NONE;
                            Logger2.d(TAG, "handle incoming call error , runningType %s", this.runningType.getDescription());
                            removeCallId(info.callId);
                        }
                    }
                }
                return;
            }
            case 3: // alerting
            case 4: // answered
                break;
            case 5: // paused
                // Pause becomes event 5, which maps to ECCALL_PAUSED (meeting event -1).
                dispatchRunningEvent(this.runningType, event, 200);
                return;
            case 6:
            case 8:
            case 13:
                return;
            case 7: // released
                // Passing 7 as callType lets handleCallReleased play the hang-up tone, unless
                // releasing is set.
                videoType = 0;
                handleCallReleased(callId, 7);
                return;
            case 10: // proceeding
                // A proceeding event makes canAccept false, the same as an incoming one.
                canAccept = false;
                releasing = false;
                break;
            case 11:
            case 12: {
                // Event 11 is a request to switch media and 12 confirms the switch. A media flag
                // of 1 means VIDEO, and any other value means VOICE.
                boolean request = event == 11;
                if (mCallback == null) {
                    Logger2.e(TAG, "notify switch media type error callback null ");
                    return;
                }
                ECVoIPCallManager.CallType type;
                if (callType == 1) {
                    type = ECVoIPCallManager.CallType.VIDEO;
                } else {
                    type = ECVoIPCallManager.CallType.VOICE;
                }
                if (request) {
                    mCallback.onMediaTypeSwitchRequested(callId, type.name());
                } else {
                    mCallback.onMediaTypeSwitched(callId, type.name());
                }
                Logger2.d(TAG, "notify switch media type request %b , callid %s , callType %s", request, callId, type);
                return;
            }
            case 14: {
                // The error code is parsed from the message, with -1 when it is not an integer,
                // and the fourth argument is passed as the state.
                int errorCode = StringUtils2.getInt(message, -1);
                if(mCallback == null){
                    Logger2.e(TAG, "notify remote error , callback null");
                    return;
                }
                mCallback.onRemoteError(errorCode, callType);
                return;
            }
            case 15: {
                // The fourth argument carries the key's character code, so 49 becomes '1'.
                final char dtmf = (char) callType;
                if (mCallback != null) {
                    mCallback.onDtmf(callId, dtmf);
                }
                return;
            }
            case 16: {
                final VideoRatio ratio = SipParser.parseVideoRatio(message);
                if (callId != null && ratio != null) {
                    ratio.setCallId(callId);
                    // A meeting ratio goes to the RatioListener first and stops there if accepted.
                    // Otherwise it, like any non-meeting ratio, goes on to mCallback.
                    if (ratio.isMeeting()) {
                        boolean onEvent;
                        if (mRatioListener != null && mRatioListener.onRatioChanged(ratio)) {
                            onEvent = true;
                        } else {
                            Logger2.e(TAG, "dispatch video ratio error , mDelegate %s", mRatioListener);
                            onEvent = false;
                        }
                        if (onEvent) {
                            Logger2.d(TAG, "dispatch video ratio success ");
                            return;
                        }
                    }

                    CallEntry entry = mCallEntry;
                    // An empty account is filled with the remote id of the current call: the
                    // caller if incoming, the callee if outgoing.
                    if (entry != null && StringUtils2.isNullOrNil(ratio.getAccount())) {
                        ratio.setAccount(entry.incoming ? entry.callerId : entry.calleeId);
                    }
                    if(mCallback == null){
                        Logger2.e(TAG, "notify Ratio change error callback null ");
                        return;
                    }
                    mCallback.onVideoRatioChanged(ratio);
                    Logger2.d(TAG, "notify Ratio change success callid %s ", ratio.getCallId());
                } else {
                    Logger2.e(TAG, "Ratio change error callId %s , ratio %s ", callId, message);
                }
                return;
            }
            case 288: {
                // A message that cannot be parsed gives a null info, and that null is still passed
                // to onMediaChanged.
                VoipMediaChangedInfo info = SipParser.parseMediaChangedInfo(message);
                if(info != null){
                    info.setCallId(callId);
                }

                if(mCallback == null){
                    Logger2.e(TAG, "notify onMediaChanged error callback null ");
                    return;
                }
                mCallback.onMediaChanged(info);
                return;
            }
            case 90023: {
                // For bandwidth (90023) and quality (90024) the value is parsed from the message,
                // with -1 as default, and the fourth argument is the state.
                int value = StringUtils2.getInt(message, -1);
                if(mCallback != null) {
                    mCallback.onBandwidthChanged(callType, value);
                }
                return;
            }
            case 90024: {
                int value = StringUtils2.getInt(message, -1);
                if(mCallback != null) {
                    mCallback.onQualityChanged(callType, value);
                }
                return;
            }
            case 90030: {
                int type = parseType(message);
                if(mCallback == null){
                    Logger2.e(TAG, "handlePauseCall error callback null ");
                    return;
                }
                mCallback.onCallPaused(callId, type, callType);
                return;
            }
            case 90031: {
                int type = parseType(message);
                if(mCallback == null){
                    Logger2.e(TAG, "handleResumeCall error callback null ");
                    return;
                }
                mCallback.onCallResumed(callId, type, callType);
                return;
            }
            default:
                return;
        }
        synchronized (CallService.class) {
            // Written under the class lock, the same lock used by the incoming path and
            // handleCallReleased.
            mediaReady = true;
        }
        dispatchRunningEvent(this.runningType, event, 200);
    }

    /**
     * Returns the text after the last delimiter: "sud=abc" split on "sud=" gives "abc". An empty
     * input gives an empty array, and the index-0 read throws, is caught, and returns null.
     */
    private static String splitLast(String info, String delim) {
        try {
            String[] items = TextUtils.split(info, delim);
            final int index = items.length - 1;
            return items[index >= 0 ? index : 0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void handleCallReleased(final String callId, int callType) {
        synchronized (CallService.class) {
            // With no tracked ids there is nothing to tear down, so only the ring stops.
            if (incomingCallIds.size() == 0 && outgoingCallIds.size() == 0) {
                if(mRingPlayer != null){
                    mRingPlayer.stop();
                }
            } else {
                String localCallId;
                // The first outgoing id is compared when one exists, otherwise the first incoming
                // id.
                if (outgoingCallIds.size() > 0) {
                    localCallId = outgoingCallIds.get(0);
                } else {
                    localCallId = incomingCallIds.get(0);
                }
                // A match makes acceptCall reject further accepts. While a hang-up tone is pending
                // it returns at once, so the tone is not cut off and the delayed task does the
                // teardown.
                if ("".equals(localCallId) || localCallId == null || callId.equals(localCallId)) {
                    Logger2.i(TAG, "onCallReleased avalible call id");
                    canAccept = true;
                    if(hangupPending){
                        return;
                    }
                    Logger2.i(TAG, "onCallReleased stop RingPlayer");
                    mRingPlayer.stop();
                }
                // The hang-up tone plays only for an engine release (callType 7) that this side
                // did not start, and only when that tone is enabled. A mismatched id still reaches
                // this step, and releaseCallState then finds nothing to remove.
                if (mRingPlayer.isRingEnabled(RingPlayer.RingType.HANG_UP) && callType == 7 && !releasing) {
                    incomingReceived = false;
                    mediaReady = false;
                    mRingPlayer.setStopListener(new RingPlayer.OnRingStopListener() {
                        @Override
                        public void onStop() {
                            hangupPending = false;
                        }
                    });
                    Logger2.i(TAG, "onCallReleased start play hangup");
                    mRingPlayer.playRing(RingPlayer.RingType.HANG_UP, 100, AudioManager.STREAM_MUSIC);
                    // The pending flag is raised after playRing. The stop listener and the delayed
                    // task both clear it, and the task then tears down the call state after 1000
                    // ms.
                    hangupPending = true;
                    // give the hang-up tone time to play before releasing
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hangupPending = false;
                            releaseCallState(callId);
                        }
                    }, 1000);
                } else {
                    releaseCallState(callId);
                    incomingReceived = false;
                    mediaReady = false;
                }
            }
        }
    }

    /**
     * The no-argument Handler is bound to the Looper of the thread that constructs CallService.
     * The delayed teardown runs there.
     */
    private Handler handler = new Handler();
    /**
     * True while the hang-up tone plays. handleCallReleased then returns early for the matching
     * id. startCall and the incoming and failed events clear it.
     */
    boolean hangupPending = false;
    /**
     * acceptCall refuses while this is true. It goes false on incoming and proceeding events and
     * back to true when a release matches the tracked id.
     */
    private boolean canAccept = true;


    /**
     * Teardown runs only when removeCallId finds the id. A second call for the same id therefore
     * does nothing, and the released event is sent at most once per tracked call.
     */
    final void releaseCallState(String callId) {
        if(AppHolder.getTaskHandler() != null){
            AppHolder.getTaskHandler().removeTask(ringTimeoutTask);
        }
        CallCacheManager.onCallEnd();
        Logger2.d(TAG, "onCallReleased :: call id %s", callId);
        boolean isUpwards = removeCallId(callId);


        Logger2.d(TAG, "onCallReleased :: call id %s , isUpwards %B", callId, isUpwards);
        if (isUpwards) {
            stopRingPlayer();
            syncRunningType();
            setVideoViewUser(false, null);
            muteOutput();
            muteInput();
            RunningType tmpRunningType = this.runningType;
            Logger2.i(TAG, "onCallReleased :: Being release runningType %s ", tmpRunningType.getDescription());
            // The released event is dispatched under the type the call had before the reset, and
            // only when some type was running.
            if (this.runningType != RunningType.RUNNING_TYPE_NONE) {
                this.runningType = RunningType.RUNNING_TYPE_NONE;
                dispatchRunningEvent(tmpRunningType, 7, 200);
            }
            if (mCallEntry != null) {
                mCallEntry.clear();
            }
            AppHolder.resetCallState();
            if(AppHolder.getVoipCallService() != null){
                VoipCallService.clearCallState();
            }
        }

    }

    /**
     * Accepts a non-empty id only when no incoming id is held. A second concurrent incoming call
     * is released here, and false is returned.
     */
    private boolean addIncomingCallId(String callId) {
        if (!StringUtils2.isNullOrNil(callId)) {
            synchronized (incomingCallIds) {
                if (incomingCallIds.size() <= 0) {
                    boolean answer = incomingCallIds.add(callId);
                    Logger2.d(TAG, "setIncomingVoIPCallId :: add callId in incomingCallIDArray %s , %s", answer, incomingCallIds);
                    return answer;
                } else {
                    releaseCall(callId);
                }
            }
        } else {
            Logger2.e(TAG, "setIncomingVoIPCallId :: error put incomingCallIDArray %s , %s", callId, incomingCallIds);
        }
        return false;
    }

    /**
     * Checks both lists and clears a whole list when its element matches. True means a tracked
     * call was released and teardown should follow. Any exception also returns true so teardown is
     * not skipped.
     */
    private boolean removeCallId(String callId) {

        boolean isUpwards = false;
        try {
            synchronized (incomingCallIds) {
                for (String item : incomingCallIds) {
                    if (0 < incomingCallIds.size()) {
                        if (item.equals(callId)) {
                            incomingCallIds.clear();
                            isUpwards = true;
                            Logger2.i(TAG, "onCallReleased:: removed incoming call id success, it's call id: %s, size = %d",
                                    callId, incomingCallIds.size());
                            break;
                        } else {
                            Logger2.i(TAG, "onCallReleased:: removed incoming call id failed, it's no equals, call id: %s , first = %s",
                                    callId, item);
                        }
                    }
                }
            }
            synchronized (outgoingCallIds) {
                for (String item : outgoingCallIds) {
                    if (0 < outgoingCallIds.size()) {
                        if (item.equals(callId)) {
                            outgoingCallIds.clear();
                            isUpwards = true;
                            Logger2.i(TAG, "onCallReleased:: removed outgoing call id success, it's call id: %s, size = %d",
                                    callId, incomingCallIds.size());
                            break;
                        } else {
                            Logger2.i(TAG, "onCallReleased:: removed outgoing call id failed, it's no equals" +
                                    "call id: %s , first = %s", callId, item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.printErrStackTrace(TAG, e, "get Exception ");
            return true;
        }
        return isUpwards;
    }

    /**
     * Refuses empty ids and any id recorded while the service is idle, which is why startCall sets
     * runningType before the native call.
     */
    private boolean addOutgoingCallId(final String callId) {
        if (StringUtils2.isNullOrNil(callId) || runningType == null || runningType == RunningType.RUNNING_TYPE_NONE) {
            Logger2.e(TAG, "setOutgoingVoIPCallId :: error put outgoingCallIDArray %s , %s", callId, outgoingCallIds);
            return false;
        } else {
            synchronized (outgoingCallIds) {
                if (!TextUtils.isEmpty(callId)) {
                    boolean answer = outgoingCallIds.add(callId);
                    Logger2.d(TAG, "setOutgoingVoIPCallId :: add callId in outgoingCallIDArray %s , %s", callId, outgoingCallIds);
                    return answer;
                }
            }
        }
        Logger2.e(TAG, "setOutgoingVoIPCallId :: error put outgoingCallIDArray %s , %s", callId, outgoingCallIds);
        return false;
    }

    /**
     * Needs a caller and a call id. It enables the native ringback tone, then hands the call
     * details to the app through the PendingIntent or, failing that, a permission-guarded
     * broadcast. The incoming ring starts only after a successful hand-off.
     */
    private boolean sendIncomingCallIntent(final String[] suds) {
        final CallEntry entry = mCallEntry;
        if (entry == null || StringUtils2.isNullOrNil(entry.callerId) || StringUtils2.isNullOrNil(entry.callId)) {
            if (entry != null) {
                Logger2.d(TAG, "dispatch incoming call error caller %s , callId %s ", entry.callerId, entry.callId);
            } else {
                Logger2.d(TAG, "dispatch incoming call error caller null , callId null ");
            }
            return false;
        }
        IVoIPNative.enableRingBackTone(entry.callId);
        boolean onDispatch = false;
        callPendingIntent = AppHolder.getCallPendingIntent();
        final Intent intent = new Intent();
        intent.putExtra("com.ccp.phone.call_type", entry.callType);
        intent.putExtra("com.ccp.phone.callId", entry.callId);
        intent.putExtra("com.ccp.phone.caller", entry.callerId);
        if (suds != null) {
            intent.putExtra("com.ccp.phone.remote", suds);
            Logger2.i(TAG, " get remote caller params: %s", StringUtils2.join(suds, ","));
        }
        // On HUAWEI devices running 5.1.1 the PendingIntent is skipped and the broadcast path is
        // used.
        boolean isHUAWEI_511 = "HUAWEI".equalsIgnoreCase(android.os.Build.MANUFACTURER) && android.os.Build.VERSION.RELEASE.equalsIgnoreCase("5.1.1");
        if (callPendingIntent != null && !isHUAWEI_511) {
            try {
                // A cancelled PendingIntent is logged, and false is returned without falling back
                // to the broadcast.
                callPendingIntent.send(mContext, 0, intent);
                onDispatch = true;
            } catch (PendingIntent.CanceledException e) {
                Logger2.printErrStackTrace(TAG, e, "got an PendingIntent.CanceledException");
            }
        } else {
            Logger2.e(TAG, "Call PendingIntent null , then send broadcast.");
            final Context ctx = this.mContext;
            if (ctx == null) {
                Logger2.e(TAG, "context null , then ignore.");
                return false;
            }
            Intent putExtraBroadcast = new Intent(SdkBroadcasts.ACTION_SDK_NOTIFY);
            putExtraBroadcast.putExtras(intent);
            putExtraBroadcast.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            putExtraBroadcast.putExtra("sdk_notify_option_type", 1);
            // On the listed model the broadcast also reaches stopped packages.
            if ("nubia".equalsIgnoreCase(Build.BRAND) && "NX403A".equalsIgnoreCase(Build.MODEL)) {
                // setFlags replaces the flags set earlier, so FLAG_ACTIVITY_NEW_TASK is not kept
                // on this model.
                putExtraBroadcast.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                ctx.sendBroadcast(putExtraBroadcast, INCOMING_CALL_PERMISSION);
            } else {
                ctx.sendBroadcast(putExtraBroadcast, INCOMING_CALL_PERMISSION);
            }
            onDispatch = true;
        }
        if (onDispatch) {
            handleAudioEvent(entry, 2, 200);
        }
        return onDispatch;
    }

    public final void releaseCurrentCall() {
        Log.e("releaseCurrentCall", "releaseCurrentCall ......");
        this.releaseCall(this.getCurrentCallId());
    }

    private void stopRingPlayer() {
        if (mRingPlayer != null) {
            mRingPlayer.stop();
        }
    }

    public final void stopRinging() {
        stopRingPlayer();
    }

    // A meeting's third-party video notice (event 90025): its state goes to the listener as a state
    // change of the running call.
    final void handleThirdMessage(String message, int state) {
        notifyCallEvent(getCurrentCallId(), state);
    }

    /**
     * Without a callback the state change is dropped.
     */
    public final void notifyCallEvent(String callId, int event) {
        if (mCallback != null) {
            mCallback.onCallStateChanged(callId, event);
        }
    }

    public final int acceptCall(String callId) {
        // Refuses an empty id, a missing entry, or a time when canAccept is true. canAccept is
        // false from an incoming or proceeding event until a matching release.
        if (StringUtils2.isNullOrNil(callId) || mCallEntry == null || canAccept) {
            Logger2.e(TAG, "acceptCall error callId %s ", new Object[]{callId});
            return -1;
        }

        stopRingPlayer();
        // The stored call type is passed as its ordinal. The native result is logged only, and 0
        // is returned whenever the guard passes.
        int callType = mCallEntry.callType.ordinal();
        int resultCode = IVoIPNative.acceptCall(callId, callType);
        Logger2.d(TAG, "acceptCall ret %d , callId %s , callType %d", resultCode, callId, callType);

        return 0;
    }

    /**
     * Setting releasing first means the release that follows skips the hang-up tone. With an empty
     * id, the current entry gets a released event (7, reason -1) and no native reject is sent.
     */
    public final void rejectCall(String callId, int reason) {
        this.releasing = true;
        if (StringUtils2.isNullOrNil(callId)) {
            Logger2.e(TAG, "rejectCall error callid %s ", new Object[]{callId});
            if (mCallEntry != null) {
                this.dispatchCallEvent(this.runningType, 7, mCallEntry, -1);
                return;
            }
        } else {
            if(mCallEntry != null && mCallEntry.callId != null && callId.equals(mCallEntry.callId)){
                stopRingPlayer();
            }
            // Reasons are normalized: 170486 becomes 175486, 486 and 175486 pass unchanged, and
            // any other value, for example 200, becomes 175603.
            if (170486 == reason) {
                reason = 175486;
            }
            if (175486 != reason && 486 != reason) {
                reason = 175603;
            }

            int n = IVoIPNative.rejectCall(callId, reason);
            Logger2.d(TAG, "rejectCall ret %d , callId %s , reason %d ", n, callId, reason);
        }
    }

    public final String getRemoteUser() {
        if (mCallEntry == null) {
            return null;
        }
        String userId = mCallEntry.getRemoteUserId();
        // For an incoming call from "u1" this returns "IncomingCall:u1", matching the id bound by
        // setVideoViewUser. An outgoing callee id is returned as is.
        if (mCallEntry.incoming) {
            userId = toIncomingUserId(userId);
        }
        Logger2.i(TAG, "[getRemoteUser] userId: %s ", userId);
        return userId;
    }

    public final String getCurrentCallId() {
        return mCallEntry != null ? mCallEntry.callId : null;
    }

    /**
     * Passes the remote id without the incoming prefix. mCallEntry must be non-null here.
     */
    public final int resetVideoView(String callId) {

        Logger2.d(TAG, "resetVideoView by callid ->" + callId);
        String user = mCallEntry.getRemoteUserId();
        Log.i("resetVideoView", "mCallEntry.getCaptureUser() " + user);
        return IVoIPNative.resetVideoView(callId, user);
    }

    public final ECVoIPCallManager.CallType getCallType() {
        try {
            if (mCallEntry == null) {
                return null;
            }
            // The engine's type for the current call wins and is used as a CallType ordinal. -1
            // falls back to the stored type. An exception, such as an ordinal outside the enum, is
            // logged and null is returned.
            int callType = IVoIPNative.getCallType(StringUtils2.nullAsNil(mCallEntry.callId));
            if (callType != -1) {
                return ECVoIPCallManager.CallType.values()[callType];
            }
            if (mCallEntry != null) {
                return mCallEntry.callType;
            }
        } catch (Exception e) {
            Logger2.printErrStackTrace(TAG, e, "get Exception on getCallType");
        }
        return null;
    }

    /**
     * Descriptions are used only in logs and getRunningTypeName. Besides NONE and VoIP, which this
     * class sets itself, values can come from startCall's parameter or the meeting listener.
     */
    enum RunningType {
        RUNNING_TYPE_NONE("SDK idle"),
        RUNNING_TYPE_INTERCOM("intercom"),
        RUNNING_TYPE_VoIP("Audio/Video Call"),
        RUNNING_TYPE_CHAT_ROOM("Chat room"),
        RUNNING_TYPE_VIDEO_CONFERENCE("Video Conference");

        private String description;

        RunningType(String description) {
            this.description = description;
        }

        public final String getDescription() {
            return description;
        }
    }
}
