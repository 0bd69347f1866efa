/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: handles, on
 * the meeting service's thread, an event of the call that carries a meeting (see
 * CallService.dispatchCallEvent): answered means the meeting was joined, failed means it was not,
 * released means the meeting's connection ended, 7 that the microphone permission is missing.
 */
package com.yuntongxun.ecsdk.core.call;

import android.os.RemoteException;
import com.yuntongxun.ecsdk.core.log.Logger2;

final class ReceiveEventTask implements Runnable {

    final MeetingCallService service;
    final int event;
    final int reason;

    ReceiveEventTask(MeetingCallService service, int event, int reason) {
        this.service = service;
        this.event = event;
        this.reason = reason;
    }

    @Override
    public void run() {
        Logger2.d(MeetingCallService.LOG_TAG, "meeting call event %d , reason %d , meeting %s", event, reason, service.meetingName);
        try {
            switch (event) {
                case 4:
                    if (service.remoteCallback != null) {
                        service.remoteCallback.onCreateOrJoinMeeting(service.serialNumber, 200, service.meetingName);
                    }
                    return;
                case 5:
                    if (service.remoteCallback != null) {
                        service.remoteCallback.onCreateOrJoinMeeting(service.serialNumber, reason, service.meetingName);
                    }
                    service.clearMeetingListener();
                    service.runningType = null;
                    service.meetingName = null;
                    return;
                case 6:
                    service.sendReceiveMeetingMsg();
                    service.clearMeetingListener();
                    service.runningType = null;
                    service.meetingName = null;
                    return;
                case 7:
                    service.notifyRecordPermission();
                    return;
                default:
                    return;
            }
        } catch (RemoteException e) {
            Logger2.printException(MeetingCallService.LOG_TAG, e, "get RemoteException on meeting call event %d", event);
        }
    }
}
