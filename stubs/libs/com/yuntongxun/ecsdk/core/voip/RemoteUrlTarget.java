/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: told the
 * address of a recorded file. The SDK runs in the app's process here, so the Stub is a local
 * Binder and asInterface hands out the local object.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteUrlTarget extends IInterface {

    void onRemoteUrl(int kind, boolean enabled, int first, int second, String url) throws RemoteException;

    abstract class Stub extends Binder implements RemoteUrlTarget {

        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.voip.RemoteUrlTarget";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteUrlTarget asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof RemoteUrlTarget ? (RemoteUrlTarget) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
