/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: which call
 * a block of raw audio belongs to.
 */
package com.yuntongxun.ecsdk.pcloud;

public class VoiceDataCB {

    public final String callId;

    public VoiceDataCB(String callId) {
        this.callId = callId;
    }
}
