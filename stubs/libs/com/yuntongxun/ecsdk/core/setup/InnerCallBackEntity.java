/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a call-back
 * request as the SDK hands it to its call service.
 */
package com.yuntongxun.ecsdk.core.setup;

import com.yuntongxun.ecsdk.ECVoIPCallManager;

public final class InnerCallBackEntity {

    private final String caller;
    private final String called;
    private final String callerDisplayNumber;
    private final String calledDisplayNumber;

    private InnerCallBackEntity(ECVoIPCallManager.CallBackEntity entity) {
        caller = entity.caller;
        called = entity.called;
        callerDisplayNumber = entity.callerDisplayNumber;
        calledDisplayNumber = entity.calledDisplayNumber;
    }

    public static InnerCallBackEntity from(ECVoIPCallManager.CallBackEntity entity) {
        return new InnerCallBackEntity(entity);
    }

    public String getCaller() {
        return caller;
    }

    public String getCalled() {
        return called;
    }

    public String getCallerDisplayNumber() {
        return callerDisplayNumber;
    }

    public String getCalledDisplayNumber() {
        return calledDisplayNumber;
    }

    @Override
    public String toString() {
        return "InnerCallBackEntity[" + caller + " -> " + called + "]";
    }
}
