/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the values a
 * session keeps by number (such as the ring settings of core.ring.RingPlayer).
 */
package com.yuntongxun.ecsdk.core.message;

import java.util.HashMap;
import java.util.Map;

public final class Message2 {

    private final Map<Integer, Object> values = new HashMap<>();

    public synchronized void put(int key, Object value) {
        values.put(key, value);
    }

    public synchronized Object get(int key) {
        return values.get(key);
    }
}
