/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the
 * listener of a shared meeting; the app uses none of its calls. The SDK runs in the app's process
 * here, so the Stub is a local Binder and asInterface hands out the local object.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ShareMeetingListener extends IInterface {

    abstract class Stub extends Binder implements ShareMeetingListener {

        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.voip.ShareMeetingListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ShareMeetingListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ShareMeetingListener ? (ShareMeetingListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
