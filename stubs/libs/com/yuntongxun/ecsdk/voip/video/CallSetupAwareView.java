/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a capture
 * view that is given the call settings it captures for.
 */
package com.yuntongxun.ecsdk.voip.video;

import com.yuntongxun.ecsdk.ECVoIPSetupManager;

public interface CallSetupAwareView {

    void setCallSetupService(ECVoIPSetupManager setupManager);
}
