/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the call part
 * of its native media engine, as core.call.CallService drives it. There is no audio or video here.
 * A call placed to a meeting's number joins the meeting's room on the IM server; any other call
 * placed is answered. Incoming calls (invitations) come from the IM server. Events go to the method
 * CallService registered (onVoIPServiceCallback(event, callId, text, value)): 2 incoming,
 * 10 proceeding, 3 alerting, 4 answered, 5 paused, 1 failed (value: the reason), 7 released,
 * 12 media type switched, 14 a call-back's result.
 */
package com.yuntongxun.ecsdk.core.jni;

import android.hardware.Camera;

import com.yuntongxun.ecsdk.CameraCapability;
import com.yuntongxun.ecsdk.CameraInfo;
import com.yuntongxun.ecsdk.core.CallResult;
import com.yuntongxun.ecsdk.core.call.cache.CallCacheManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class IVoIPNative {

    private static final class Call {
        final String callId;
        final String peer;
        int callType;
        final boolean incoming;
        String meetingNo;

        Call(String callId, String peer, int callType, boolean incoming) {
            this.callId = callId;
            this.peer = peer;
            this.callType = callType;
            this.incoming = incoming;
        }
    }

    private static final Map<String, Call> CALLS = new ConcurrentHashMap<>();
    private static volatile Object target;
    private static volatile Method callback;
    private static volatile boolean outputEnabled = true;
    private static volatile int cameraIndex = -1;
    private static volatile String videoUser;

    private IVoIPNative() {
    }

    public static void setVoIPCallBackParams(Object callbackTarget, String method, String signature) {
        callback = Engine.find(callbackTarget, method, int.class, String.class, String.class, int.class);
        target = callbackTarget;
    }

    private static void emit(int event, String callId, String text, int value) {
        Engine.invoke(target, callback, event, callId, text, value);
    }

    // -- calls ----------------------------------------------------------------------------------------

    /** Places a call (callType: 0 voice, 1 video, 7 video with two streams); returns its id. */
    public static String makeCall(final int callType, String called) {
        final Call call = new Call("call-" + Engine.nextSerial(), called, callType, false);
        call.meetingNo = IMeetingNativeInterface.meetingFor(called);
        CALLS.put(call.callId, call);
        Engine.run(new Runnable() {
            @Override
            public void run() {
                emit(10, call.callId, "", callType);
                if (call.meetingNo != null) {
                    int code = IMeetingNativeInterface.join(call.meetingNo, callType != 0);
                    if (code != 200) {
                        CALLS.remove(call.callId);
                        emit(1, call.callId, "", code);
                        return;
                    }
                } else {
                    emit(3, call.callId, "", callType);
                }
                emit(4, call.callId, "", callType);
            }
        });
        return call.callId;
    }

    /** A call the IM server holds for this account: {callId, caller, callType, meetingNo, params}. */
    static void onIncomingCall(JSONObject notice) {
        final Call call = new Call(notice.optString("callId"), notice.optString("caller"), notice.optInt("callType"), true);
        call.meetingNo = notice.optString("meetingNo", null);
        if (call.meetingNo != null && call.meetingNo.isEmpty()) {
            call.meetingNo = null;
        }
        if (call.meetingNo != null) {
            IMeetingNativeInterface.expectMeeting(call.meetingNo);
        }
        CALLS.put(call.callId, call);
        String params = notice.optString("params", null);
        if (params != null) {
            CallCacheManager.setRemoteParams(call.callId, params);
        }
        try {
            final String info = new JSONObject().put("callId", call.callId).put("caller", call.peer)
                    .put("callType", call.callType).toString();
            Engine.run(new Runnable() {
                @Override
                public void run() {
                    emit(2, call.callId, info, call.callType);
                }
            });
        } catch (JSONException e) {
            CALLS.remove(call.callId);
        }
    }

    /** Answers an incoming call; an invitation to a meeting joins the meeting's room. */
    public static int acceptCall(final String callId, int callType) {
        final Call call = CALLS.get(callId);
        if (call == null) {
            return -1;
        }
        Engine.run(new Runnable() {
            @Override
            public void run() {
                if (call.meetingNo != null) {
                    int code = IMeetingNativeInterface.join(call.meetingNo, call.callType != 0);
                    if (code != 200) {
                        CALLS.remove(callId);
                        emit(1, callId, "", code);
                        return;
                    }
                }
                emit(4, callId, "", call.callType);
            }
        });
        return 0;
    }

    public static int rejectCall(final String callId, final int reason) {
        final Call call = CALLS.remove(callId);
        if (call == null) {
            return -1;
        }
        Engine.run(new Runnable() {
            @Override
            public void run() {
                emit(7, callId, "", reason);
            }
        });
        return 0;
    }

    /** Hangs up; a meeting's call leaves the meeting's room. */
    public static int releaseCall(String callId, int reason) {
        final Call call = CALLS.remove(callId);
        if (call == null) {
            return -1;
        }
        if (call.meetingNo != null) {
            Engine.run(new Runnable() {
                @Override
                public void run() {
                    IMeetingNativeInterface.leave(call.meetingNo);
                }
            });
        }
        return 0;
    }

    public static String pauseCall(final String callId) {
        return hold(callId, 5);
    }

    public static String resumeCall(final String callId) {
        return hold(callId, 4);
    }

    private static String hold(final String callId, final int event) {
        final Call call = CALLS.get(callId);
        if (call == null) {
            return CallResult.build(170002);
        }
        Engine.run(new Runnable() {
            @Override
            public void run() {
                emit(event, callId, "", call.callType);
            }
        });
        return CallResult.build(0);
    }

    /** -1 for an unknown call, else the call type the call has now. */
    public static int getCallType(String callId) {
        Call call = CALLS.get(callId);
        return call == null ? -1 : Math.min(call.callType, 1);
    }

    /** Item 3 is the server's id of the call ("servercallid=..."). */
    public static String getUserData(int type, String callId) {
        return type == 3 && CALLS.containsKey(callId) ? "servercallid=" + callId : "";
    }

    /** A call-back call; its result comes as event 14 under the serial number. */
    public static String makeCallBack(String caller, String called, String callerDisplay, String calledDisplay,
                                      String extra, int flag) {
        final int serial = Engine.nextSerial();
        Engine.run(new Runnable() {
            @Override
            public void run() {
                emit(14, "", String.valueOf(serial), 200);
            }
        });
        return CallResult.build(0, serial);
    }

    public static void requestSwitchCallType(final String callId, final int callType) {
        final Call call = CALLS.get(callId);
        if (call == null) {
            return;
        }
        Engine.run(new Runnable() {
            @Override
            public void run() {
                call.callType = callType;
                emit(12, callId, "", callType);
            }
        });
    }

    public static void responseSwitchCallType(String callId, boolean accept) {
        // the stand-in's far end never asks to switch, so there is nothing to answer
    }

    public static void sendDTMF(String callId, char value) {
        // the tones would go with the call's audio, which the stand-in has not
    }

    public static void enableRingBackTone(String callId) {
        // the ring-back tone is audio of the far end
    }

    // -- media and device ----------------------------------------------------------------------------

    public static boolean isOutputEnabled() {
        return outputEnabled;
    }

    public static void setOutputEnabled(boolean enabled) {
        outputEnabled = enabled;
    }

    /** The device's cameras, as Android reports them. */
    public static CameraInfo[] getCameraInfo() {
        int count = Camera.getNumberOfCameras();
        CameraInfo[] infos = new CameraInfo[count];
        for (int i = 0; i < count; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            String name = "Camera " + i + ", Facing " + (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back")
                    + ", Orientation " + info.orientation;
            infos[i] = new CameraInfo(i, name, capabilities(i));
        }
        return infos;
    }

    private static CameraCapability[] capabilities(int index) {
        Camera camera = null;
        try {
            camera = Camera.open(index);
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            int fps = parameters.getPreviewFrameRate();
            CameraCapability[] caps = new CameraCapability[sizes == null ? 0 : sizes.size()];
            for (int i = 0; i < caps.length; i++) {
                caps[i] = new CameraCapability(i, sizes.get(i).width, sizes.get(i).height, fps);
            }
            return caps;
        } catch (RuntimeException e) {
            return new CameraCapability[0];
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    public static void selectCamera(int index, int capability, int fps, int rotate, boolean refresh, float scale) {
        cameraIndex = index;
    }

    public static void setVideoView(String user) {
        videoUser = user;
    }

    public static void setVideoViewFull(String user, String id, String share, String localShare) {
        videoUser = user;
    }

    public static int resetVideoView(String callId, String user) {
        return CALLS.containsKey(callId) ? 0 : -1;
    }

    public static int setLocalCamera(String callId, boolean on) {
        return 0;
    }

    public static int setLocalShareDevice(String path, boolean on) {
        return 0;
    }

    public static int setBeautyFilter(boolean on) {
        return 0;
    }

    public static int setCodecRed(int on) {
        return 0;
    }

    public static int setSoftSpeak(String callId, boolean on) {
        return 0;
    }

    public static int setRequestKeyFrameMode(int mode) {
        return 0;
    }

    public static int resetMicCapture(String callId, boolean force) {
        return 0;
    }

    /** Recording a call's audio needs the media, which the stand-in has not: these fail (-1). */
    public static int startRecordPlayout(String directory, String name) {
        return -1;
    }

    public static int stopRecordPlayout(String name) {
        return -1;
    }

    public static int startRecordMicrophone(String path) {
        return -1;
    }

    public static int stopRecordMicrophone() {
        return -1;
    }

    public static int startRecordSendVoice(String path) {
        return -1;
    }

    public static int stopRecordSendVoice() {
        return -1;
    }
}
