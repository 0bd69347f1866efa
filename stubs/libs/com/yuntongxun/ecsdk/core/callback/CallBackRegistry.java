/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the listeners
 * of requests whose result comes later, by serial number (see core.CallResult).
 */
package com.yuntongxun.ecsdk.core.callback;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.CallResult;
import com.yuntongxun.ecsdk.core.UiListener;

import java.util.HashMap;
import java.util.Map;

public final class CallBackRegistry {

    /** A waiting listener and what its request was about. */
    public static final class CallResultCallback {
        public final UiListener callback;
        public final Object request;
        public final String meetingNo;
        public final String member;
        public final ECMeetingManager.ECMeetingType meetingType;

        private CallResultCallback(Object request, String meetingNo, String member,
                                   ECMeetingManager.ECMeetingType meetingType, UiListener callback) {
            this.request = request;
            this.meetingNo = meetingNo;
            this.member = member;
            this.meetingType = meetingType;
            this.callback = callback;
        }

        public CallResultCallback(Object request, UiListener callback) {
            this(request, null, null, null, callback);
        }

        public CallResultCallback(String meetingNo, UiListener callback) {
            this(meetingNo, meetingNo, null, null, callback);
        }

        public CallResultCallback(ECMeetingManager.ECMeetingType meetingType, UiListener callback) {
            this(null, null, null, meetingType, callback);
        }

        public CallResultCallback(String meetingNo, ECMeetingManager.ECMeetingType meetingType, UiListener callback) {
            this(meetingNo, meetingNo, null, meetingType, callback);
        }

        public CallResultCallback(String meetingNo, String member, UiListener callback) {
            this(meetingNo, meetingNo, member, null, callback);
        }
    }

    private static final Map<Integer, CallResultCallback> WAITING = new HashMap<>();

    private CallBackRegistry() {
    }

    /** Keeps the listener when the request was accepted for a later result; false otherwise. */
    public static boolean register(CallResult result, CallResultCallback callback) {
        if (result == null || !result.isAsync()) {
            return false;
        }
        synchronized (WAITING) {
            WAITING.put(result.getSerialNumber(), callback);
        }
        return true;
    }

    /** Takes the listener waiting for a serial number (once), or null. */
    public static CallResultCallback get(int serialNumber) {
        synchronized (WAITING) {
            return WAITING.remove(serialNumber);
        }
    }
}
