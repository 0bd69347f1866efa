/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a Handler on a
 * given Looper with the SDK's task names.
 */
package com.yuntongxun.ecsdk.core.util;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler {

    public LooperHandler(Looper looper) {
        super(looper);
    }

    public final boolean postDelayedTask(Runnable task, long delayMillis) {
        return task != null && postDelayed(task, delayMillis);
    }

    public final void removeTask(Runnable task) {
        if (task != null) {
            removeCallbacks(task);
        }
    }
}
