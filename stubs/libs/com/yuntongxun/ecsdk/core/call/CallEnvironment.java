/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: prepares
 * the device for calls: the audio manager the call code shares.
 */
package com.yuntongxun.ecsdk.core.call;

import android.content.Context;
import android.media.AudioManager;
import com.yuntongxun.ecsdk.core.network.AppHolder;

final class CallEnvironment {

    private CallEnvironment() {
    }

    static void init() {
        Context context = AppHolder.getContext();
        if (context != null && AppHolder.getInstance().audioManager == null) {
            AppHolder.getInstance().audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
    }
}
