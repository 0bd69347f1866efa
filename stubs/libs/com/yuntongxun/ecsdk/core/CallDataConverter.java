/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: describes a
 * block of raw call media for the app.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.pcloud.VideoDataCB;
import com.yuntongxun.ecsdk.pcloud.VoiceDataCB;

public final class CallDataConverter {

    private CallDataConverter() {
    }

    public static VoiceDataCB toVoiceDataCB(String callId) {
        return new VoiceDataCB(callId);
    }

    public static VideoDataCB toVideoDataCB(String callId) {
        return new VideoDataCB(callId);
    }
}
