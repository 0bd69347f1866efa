/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: on the main
 * thread, gives the result of a command sent to the server to its listener.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.core.util.StringUtils2;

final class SendCmdNotifier implements Runnable {

    final CallEventHandler handler;
    final ECVoIPCallManager.OnSendCmdListener callback;
    final int code;
    final int seq;

    SendCmdNotifier(CallEventHandler handler, ECVoIPCallManager.OnSendCmdListener callback, int code, int seq) {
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
