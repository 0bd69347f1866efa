/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: which call
 * a block of raw video belongs to.
 */
package com.yuntongxun.ecsdk.pcloud;

public class VideoDataCB {

    public final String callId;

    public VideoDataCB(String callId) {
        this.callId = callId;
    }
}
