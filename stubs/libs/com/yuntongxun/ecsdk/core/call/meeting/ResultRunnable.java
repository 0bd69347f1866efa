/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: on the main
 * thread, gives the result of a third party's video to its listener.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.core.util.StringUtils2;

final class ResultRunnable implements Runnable {

    final MeetingUiCallback owner;
    final int code;

    ResultRunnable(MeetingUiCallback owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        if (owner.manager.thirdMemberVideoListener != null) {
            owner.manager.thirdMemberVideoListener.onResult(StringUtils2.buildError(code));
        }
    }
}
