/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: on the main
 * thread, gives the result of a call-back call to its listener.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.core.util.StringUtils2;

final class MakeCallBackNotifier implements Runnable {

    final CallEventHandler handler;
    final ECVoIPCallManager.OnMakeCallBackListener callback;
    final int code;
    final String caller;
    final String called;
    final int seq;

    MakeCallBackNotifier(CallEventHandler handler, ECVoIPCallManager.OnMakeCallBackListener callback, int code, String caller, String called, int seq) {
        this.handler = handler;
        this.callback = callback;
        this.code = code;
        this.caller = caller;
        this.called = called;
        this.seq = seq;
    }

    @Override
    public void run() {
        callback.onMakeCallback(StringUtils2.buildError(code), caller, called);
    }
}
