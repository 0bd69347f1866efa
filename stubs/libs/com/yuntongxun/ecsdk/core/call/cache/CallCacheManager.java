/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: what the
 * SDK keeps about the running call: the caller's shown name and number, the meeting password, and
 * the parameters an incoming call came with.
 */
package com.yuntongxun.ecsdk.core.call.cache;

import java.util.HashMap;
import java.util.Map;

public final class CallCacheManager {

    private static String nickName;
    private static String phoneNumber;
    private static String password;
    private static long callStart;
    private static final Map<String, String> REMOTE_PARAMS = new HashMap<>();

    private CallCacheManager() {
    }

    public static synchronized void setNickName(String value) {
        nickName = value;
    }

    public static synchronized String getNickName() {
        return nickName;
    }

    public static synchronized void setPhoneNumber(String value) {
        phoneNumber = value;
    }

    public static synchronized String getPhoneNumber() {
        return phoneNumber;
    }

    /** Keeps the meeting password; returns what to send for it. */
    public static synchronized String cachePassword(String value) {
        password = value;
        return value;
    }

    public static synchronized String getPassword() {
        return password;
    }

    public static synchronized void clearCache() {
        password = null;
    }

    /** The "key=value;..." parameters an incoming call came with. */
    public static synchronized void setRemoteParams(String callId, String params) {
        REMOTE_PARAMS.put(callId, params);
    }

    public static synchronized String getRemoteParams(String callId) {
        return REMOTE_PARAMS.get(callId);
    }

    public static synchronized void onCallStart() {
        callStart = System.currentTimeMillis();
    }

    /** Milliseconds since the running call started, 0 without one. */
    public static synchronized long getCallDuration() {
        return callStart == 0 ? 0 : System.currentTimeMillis() - callStart;
    }

    public static synchronized void onCallEnd() {
        callStart = 0;
    }

    public static synchronized void release() {
        nickName = null;
        phoneNumber = null;
        password = null;
        callStart = 0;
        REMOTE_PARAMS.clear();
    }
}
