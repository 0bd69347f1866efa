/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the shared
 * part of its native media engine (IVoIPNative, IMeetingNativeInterface). The real engine is native
 * code with the audio and video; this one reaches the IM server for what is shared between accounts
 * (meeting rooms, invitations) and reports events back the way the engine does, by calling the method
 * its Java side registered by name, on the engine's own thread.
 */
package com.yuntongxun.ecsdk.core.jni;

import com.yuntongxun.ecsdk.core.im.ImConnection;
import com.yuntongxun.ecsdk.core.im.ImHttp;
import com.yuntongxun.ecsdk.core.log.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class Engine {

    static final String TAG = Logger2.getTag(Engine.class);

    /** Events come a moment after the request, as from the network. */
    static final long DELAY_MILLIS = 50;

    private static final ScheduledExecutorService THREAD = Executors.newSingleThreadScheduledExecutor();
    private static final AtomicInteger SERIAL = new AtomicInteger(1000);
    private static volatile ImConnection connection;

    private Engine() {
    }

    /**
     * Connects the engine to the signed-in IM connection: the server's calls and meeting notices
     * for this account come to the engine.
     */
    public static void attach(ImConnection value) {
        connection = value;
        value.setCallSink(new ImConnection.CallSink() {
            @Override
            public void onCallNotice(JSONObject notice) {
                if ("meeting".equals(notice.optString("kind"))) {
                    IMeetingNativeInterface.onNotice(notice);
                } else {
                    IVoIPNative.onIncomingCall(notice);
                }
            }
        });
    }

    static ImConnection connection() {
        return connection;
    }

    static int nextSerial() {
        return SERIAL.incrementAndGet();
    }

    static void run(Runnable task) {
        THREAD.schedule(task, DELAY_MILLIS, TimeUnit.MILLISECONDS);
    }

    /** A request to the IM server with the signed-in session; the answer's statusCode tells the outcome. */
    static JSONObject post(String path, JSONObject body) throws IOException, JSONException {
        ImConnection current = connection;
        if (current == null || current.getSession() == null) {
            throw new IOException("not signed in");
        }
        body.put("session", current.getSession());
        return current.getHttp().post(path, body);
    }

    static JSONObject get(String path) throws IOException {
        ImConnection current = connection;
        if (current == null || current.getSession() == null) {
            throw new IOException("not signed in");
        }
        return current.getHttp().get(path + (path.contains("?") ? "&" : "?") + "session=" + ImHttp.encode(current.getSession()));
    }

    static int status(JSONObject answer) {
        return answer.optInt("statusCode", ImConnection.ERROR_NETWORK);
    }

    /** The registered Java method of the engine's callbacks. */
    static Method find(Object target, String name, Class<?>... types) {
        try {
            return target.getClass().getMethod(name, types);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("no callback " + name + " on " + target, e);
        }
    }

    static void invoke(Object target, Method method, Object... args) {
        if (target == null || method == null) {
            return;
        }
        try {
            method.invoke(target, args);
        } catch (IllegalAccessException e) {
            Logger2.printException(TAG, e, "callback %s", method.getName());
        } catch (InvocationTargetException e) {
            Logger2.printException(TAG, e.getCause(), "callback %s", method.getName());
        }
    }

    static String encode(String s) {
        return ImHttp.encode(s);
    }
}
