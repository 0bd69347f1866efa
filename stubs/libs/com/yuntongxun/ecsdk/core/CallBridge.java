/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: how the call
 * manager reaches the meeting manager for the video of a third party in a call.
 */
package com.yuntongxun.ecsdk.core;

import android.view.SurfaceView;

import com.yuntongxun.ecsdk.ECVoIPCallManager;

public interface CallBridge {

    /** Stops the third party's video (its room, its member). */
    void requestThirdMemberVideo(String roomNo, String member, ECVoIPCallManager.OnThirdMemberVideoListener listener);

    /** Shows the third party's video in a view. */
    void requestCurrentThreePartMemberVideo(String roomNo, String member, String callId, int transport, String crypto,
                                            String cryptoKey, SurfaceView view, ECVoIPCallManager.OnThirdMemberVideoListener listener);
}
