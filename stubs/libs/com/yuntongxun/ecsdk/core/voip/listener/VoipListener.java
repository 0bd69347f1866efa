/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the call
 * service's listener of the phone's own calls.
 */
package com.yuntongxun.ecsdk.core.voip.listener;

public interface VoipListener {

    /** A phone call of the device started (true) or ended (false). */
    void onSystemCall(boolean active);
}
