/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the process
 * state its call code shares (application context, audio manager, incoming-call PendingIntent,
 * the VoIP service and the video renderers of the running call).
 */
package com.yuntongxun.ecsdk.core.network;

import android.app.PendingIntent;
import android.content.Context;
import android.media.AudioManager;

import com.yuntongxun.ecsdk.core.ring.RingPlayer;
import com.yuntongxun.ecsdk.core.voip.ViESurfaceRenderer;
import com.yuntongxun.ecsdk.core.voip.VoipCallService;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * A single static instance holds the process state that call code shares, read and set through
 * static methods. Until init runs, the context is null and getPackageName gives "". init keeps the
 * first task handler when it is called again. resetCallState clears the current call and its
 * renderers, and resets the audio mode once init has run.
 */
public final class AppHolder {

    private static final AppHolder INSTANCE = new AppHolder();

    public AudioManager audioManager;

    private Context context;
    private PendingIntent callPendingIntent;
    private ECHandlerHelper taskHandler;
    private VoipCallService voipCallService;
    private RingPlayer ringPlayer;
    private String lastCallId;
    private final Map<String, ViESurfaceRenderer> renderers = new HashMap<>();

    private AppHolder() {
    }

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public static synchronized void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
        INSTANCE.audioManager = (AudioManager) INSTANCE.context.getSystemService(Context.AUDIO_SERVICE);
        if (INSTANCE.taskHandler == null) {
            INSTANCE.taskHandler = new ECHandlerHelper();
        }
    }

    public static Context getContext() {
        return INSTANCE.context;
    }

    public static Context getAppContext() {
        return INSTANCE.context;
    }

    public static String getPackageName() {
        return INSTANCE.context == null ? "" : INSTANCE.context.getPackageName();
    }

    public static PendingIntent getCallPendingIntent() {
        return INSTANCE.callPendingIntent;
    }

    public static void setIncomingCallIntent(PendingIntent intent) {
        INSTANCE.callPendingIntent = intent;
    }

    public static ECHandlerHelper getTaskHandler() {
        return INSTANCE.taskHandler;
    }

    public static VoipCallService getVoipCallService() {
        return INSTANCE.voipCallService;
    }

    public static void setVoipCallService(VoipCallService service) {
        INSTANCE.voipCallService = service;
    }

    public static RingPlayer getRingPlayer() {
        return INSTANCE.ringPlayer;
    }

    public static void setRingPlayer(RingPlayer player) {
        INSTANCE.ringPlayer = player;
    }

    /** The call whose events are being handled. */
    public static void recordCallEvent(String callId) {
        INSTANCE.lastCallId = callId;
    }

    /** After a call: the audio back to normal, the call's renderers dropped. */
    public static void resetCallState() {
        INSTANCE.lastCallId = null;
        synchronized (INSTANCE.renderers) {
            INSTANCE.renderers.clear();
        }
        if (INSTANCE.audioManager != null) {
            INSTANCE.audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    public static ViESurfaceRenderer getSurfaceRenderer(String callId) {
        synchronized (INSTANCE.renderers) {
            return INSTANCE.renderers.get(callId);
        }
    }
}
