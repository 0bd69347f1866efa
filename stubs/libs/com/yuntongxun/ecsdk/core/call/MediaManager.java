/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the media
 * of a running call: switching it between voice and video, and DTMF keys.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.core.jni.IVoIPNative;

public final class MediaManager {

    /** Asks to switch the call to another media type. */
    public static void applyCallType(String callId, ECVoIPCallManager.CallType type) {
        IVoIPNative.requestSwitchCallType(callId, type.ordinal());
    }

    /** Answers the other side's request to switch media. */
    public static void applySwitchMediaTypeAction(String callId, ECVoIPCallManager.SwitchMediaTypeAction action) {
        IVoIPNative.responseSwitchCallType(callId, action == ECVoIPCallManager.SwitchMediaTypeAction.ACCEPT);
    }

    public static void sendDtmf(String callId, char value) {
        IVoIPNative.sendDTMF(callId, value);
    }
}
