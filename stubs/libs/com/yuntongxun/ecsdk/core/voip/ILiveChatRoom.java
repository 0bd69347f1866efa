/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the live
 * chat room service of the SDK; the app uses none of its calls. The SDK runs in the app's process
 * here, so the Stub is a local Binder and asInterface hands out the local object.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ILiveChatRoom extends IInterface {

    abstract class Stub extends Binder implements ILiveChatRoom {

        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.voip.ILiveChatRoom";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILiveChatRoom asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ILiveChatRoom ? (ILiveChatRoom) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
