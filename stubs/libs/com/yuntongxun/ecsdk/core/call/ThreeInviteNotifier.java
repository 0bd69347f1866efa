/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: on the main
 * thread, gives the result of inviting a third party into a call to its listener.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.core.util.StringUtils2;

final class ThreeInviteNotifier implements Runnable {

    final CallEventHandler handler;
    final ECVoIPCallManager.OnThreeInviteListener callback;
    final int code;
    final int seq;

    ThreeInviteNotifier(CallEventHandler handler, ECVoIPCallManager.OnThreeInviteListener callback, int code, int seq) {
        this.handler = handler;
        this.callback = callback;
        this.code = code;
        this.seq = seq;
    }

    @Override
    public void run() {
        callback.onResult(StringUtils2.buildError(code));
    }
}
