/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the voice
 * changer of the SDK's native library; only its listener is used here.
 */
package com.yuntongxun.ecsdk.core.jni;

public final class ISoundTouch {

    /** Told the size of the changed file and of its compressed form. */
    public interface VoiceChangeListener {
        void onVoiceChanged(int fileSize, int compressed);
    }

    private ISoundTouch() {
    }
}
