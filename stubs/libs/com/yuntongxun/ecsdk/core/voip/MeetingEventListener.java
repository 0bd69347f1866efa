/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the notices
 * of the joined meeting, sent to MeetingManagerImpl (its MeetingNoticeHandler). The SDK runs in
 * the app's process here, so the Stub is a local Binder and asInterface hands out the local
 * object.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.core.NoticeEntry;

public interface MeetingEventListener extends IInterface {

    void onMeetingNotice(String meetingType, NoticeEntry entry) throws RemoteException;

    void onMeetingPermission(String permission) throws RemoteException;

    void onVideoRatioChanged(VideoRatio ratio) throws RemoteException;

    abstract class Stub extends Binder implements MeetingEventListener {

        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.voip.MeetingEventListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static MeetingEventListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof MeetingEventListener ? (MeetingEventListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
