/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the
 * parameters of a meeting's third-party video (room, port, member, ...), and the short room ids
 * the call code maps to full ones.
 */
package com.yuntongxun.ecsdk.core;

import java.util.HashMap;
import java.util.Map;

public final class CallEncoder {

    private static final Map<String, String> VALUES = new HashMap<>();
    private static final Map<String, String> ROOMS = new HashMap<>();

    private CallEncoder() {
    }

    public static synchronized void putValue(String key, String value) {
        VALUES.put(key, value);
    }

    public static synchronized String getValue(String key) {
        String value = VALUES.get(key);
        return value == null ? "" : value;
    }

    /** The value kept for a parameter name, as the call service answers it. */
    public static String encode(String key) {
        return getValue(key);
    }

    public static synchronized void mapRoomId(String shortId, String fullId) {
        ROOMS.put(shortId, fullId);
    }

    public static synchronized String getRoomId(String shortId) {
        String full = ROOMS.get(shortId);
        return full == null ? shortId : full;
    }
}
