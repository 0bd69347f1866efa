/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the call API
 * (ECDevice.getECVoIPCallManager), implemented by the SDK's own core.call.VoIPCallManagerImpl.
 */
package com.yuntongxun.ecsdk;

import android.view.SurfaceView;

import com.yuntongxun.ecsdk.pcloud.ILZYun;

/**
 * Declares the call controls and their listener types. VoIPCall.createCall builds an outgoing call
 * already in ECCALL_FAILED with the given reason. The listeners that extend OnResultListener add
 * no methods, so each gets a single ECError result.
 */
public interface ECVoIPCallManager {

    enum CallType {
        VOICE, VIDEO, DIRECT
    }

    enum ECCallState {
        ECCALL_PROCEEDING, ECCALL_ALERTING, ECCALL_ANSWERED, ECCALL_FAILED, ECCALL_RELEASED,
        ECCALL_PAUSED, ECCALL_PAUSED_BY_REMOTE, ECCALL_CAMERA_PERMISSION, ECCALL_AUDIO_PERMISSION
    }

    enum ECCallDirect {
        EC_OUTGOING, EC_INCOMING
    }

    /** One or two video streams per call. */
    enum VideoType {
        NORMAL, DOUBLE_STREAM
    }

    /** The answer to a request to switch a call between voice and video. */
    enum SwitchMediaTypeAction {
        ACCEPT, REJECT
    }

    /** A call and its state, as handed to OnVoIPListener.onCallEvents. */
    class VoIPCall {
        public String callId;
        public String caller;
        public String called;
        public CallType callType;
        public ECCallDirect direct;
        public ECCallState callState;
        /** 200 or the failure's code. */
        public int reason;

        public static VoIPCall createCall(CallType type, String called, String callId, int reason) {
            VoIPCall call = new VoIPCall();
            call.callType = type;
            call.called = called;
            call.callId = callId;
            call.reason = reason;
            call.callState = ECCallState.ECCALL_FAILED;
            call.direct = ECCallDirect.EC_OUTGOING;
            return call;
        }
    }

    /** A call-back call: the server calls both numbers and joins them. */
    class CallBackEntity {
        public String caller;
        public String called;
        public String callerDisplayNumber;
        public String calledDisplayNumber;
    }

    interface OnVoIPListener {
        void onCallEvents(VoIPCall call);

        void onDtmfReceived(String callId, char dtmf);

        void onVideoRatioChanged(VideoRatio ratio);

        void onSwitchCallMediaTypeRequest(String callId, CallType type);

        void onSwitchCallMediaTypeResponse(String callId, CallType type);

        void onMediaDestinationChanged(VoipMediaChangedInfo info);
    }

    interface OnFrameChangeListener {
        void onRemoteVideoFrameEvent(String account, byte[] data, int width, int height, int length);
    }

    interface OnCallProcessDataListener {
        byte[] onCallProcessData(byte[] data, boolean send);
    }

    interface OnCallProcessMultiDataListener extends OnCallProcessDataListener {
        byte[] onCallProcessVideoData(byte[] data, boolean send);
    }

    interface OnResultListener extends com.yuntongxun.ecsdk.core.UiListener {
        void onResult(ECError error);
    }

    interface OnThirdMemberVideoListener extends OnResultListener {
    }

    interface OnSendCmdListener extends OnResultListener {
    }

    interface OnThreeInviteListener extends OnResultListener {
    }

    interface OnResumeCallListener extends OnResultListener {
    }

    interface OnPauseCallListener extends OnResultListener {
    }

    interface OnMakeCallBackListener extends com.yuntongxun.ecsdk.core.UiListener {
        void onMakeCallback(ECError error, String caller, String called);
    }

    /** Places a call; returns its id, or null when it cannot be placed. */
    String makeCall(CallType type, String called);

    void acceptCall(String callId);

    int acceptCallForResult(String callId);

    void rejectCall(String callId, int reason);

    void releaseCall(String callId);

    int pauseCall(String callId, OnPauseCallListener listener);

    int resumeCall(String callId, OnResumeCallListener listener);

    void sendDTMF(String callId, char dtmf);

    CallType getCallType(String callId);

    String getCallSid(String callId);

    String getUserData(int what, String callId);

    void setOnVoIPCallListener(OnVoIPListener listener);

    void setOnFrameChangeListener(OnFrameChangeListener listener);

    void makeCallBack(CallBackEntity entity, OnMakeCallBackListener listener);

    void requestSwitchCallMediaType(String callId, CallType type);

    void responseSwitchCallMediaType(String callId, SwitchMediaTypeAction action);

    int resetVideoView(String callId, String remotePath);

    int resetMicCapture(String callId, boolean capture);

    int setSoftSpeak(String callId, boolean enable);

    int setLocalCamera(String callId, boolean onOff);

    int setLocalShareDevice(String callId, boolean onOff);

    void sendCmdToRest(int requestId, String destination, String msg, OnSendCmdListener listener);

    void inviteJoinThreePartConf(String callId, String number, String confId, OnThreeInviteListener listener);

    void requestCurrentThreePartMemberVideo(SurfaceView remoteView, OnThirdMemberVideoListener listener);

    void cancelCurrentThreePartMemberVideo(OnThirdMemberVideoListener listener);

    void setProcessDataEnabled(String callId, boolean process, boolean callback, OnCallProcessDataListener listener);

    void setCaptureDataCallbackEnabled(boolean audio, boolean video, ILZYun.OnMediaDataCallBackListener listener);
}
