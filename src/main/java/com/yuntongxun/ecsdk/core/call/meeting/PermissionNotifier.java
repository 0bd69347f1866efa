/*
 * Forwards a meeting permission notice to the manager's meeting listener when run. The permission
 * field holds the meeting number given to the constructor. If no listener is present at run time,
 * only an error is logged.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.core.log.Logger2;

final class PermissionNotifier implements Runnable {
    /*package*/ final MeetingNoticeHandler owner;
    /*package*/ final String permission;


    PermissionNotifier(MeetingNoticeHandler owner, String meetingNumber) {
        this.owner = owner;
        this.permission = meetingNumber;
    }

    @Override
    public final void run() {
        if (owner.manager.meetingListener == null) {
            Logger2.error(MeetingManagerImpl.TAG, "notify ui fail , cb null");
        } else {
            owner.manager.meetingListener.onMeetingPermission(permission);
            Logger2.debug(MeetingManagerImpl.TAG, "notify ui success");
        }
    }

}
