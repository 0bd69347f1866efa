/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: its handler
 * helper. postRunnOnUI runs work on the main thread; an instance owns a worker thread of its own.
 */
package com.yuntongxun.ecsdk.platformtools;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ECHandlerHelper {

    private static Handler uiHandler;

    private final Handler handler;

    public ECHandlerHelper() {
        HandlerThread thread = new HandlerThread("ECHandlerHelper");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized Handler getUiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    public static void postRunnOnUI(Runnable runnable) {
        if (runnable != null) {
            getUiHandler().post(runnable);
        }
    }

    public final Looper getLooper() {
        return handler.getLooper();
    }

    public final boolean postRunnOnThead(Runnable runnable) {
        return runnable != null && handler.post(runnable);
    }

    public final boolean postDelayedTask(Runnable runnable, long delayMillis) {
        return runnable != null && handler.postDelayed(runnable, delayMillis);
    }

    public final void removeTask(Runnable runnable) {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
