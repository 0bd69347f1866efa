/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: whether a
 * call's microphone and sound output are on: the microphone through the device's AudioManager, the
 * output through the media stand-in (core.jni.IVoIPNative).
 */
package com.yuntongxun.ecsdk.core.call;

import android.media.AudioManager;
import com.yuntongxun.ecsdk.core.jni.IVoIPNative;
import com.yuntongxun.ecsdk.core.network.AppHolder;

public final class MediaHelper {

    private static volatile boolean inputEnabled = true;

    public static boolean isInputEnabled() {
        return inputEnabled;
    }

    public static void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
        AudioManager audio = AppHolder.getInstance().audioManager;
        if (audio != null) {
            audio.setMicrophoneMute(!enabled);
        }
    }

    public static boolean isOutputEnabled() {
        return IVoIPNative.isOutputEnabled();
    }

    public static void setOutputEnabled(boolean enabled) {
        IVoIPNative.setOutputEnabled(enabled);
    }
}
