/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the live
 * stream service of the SDK; the app uses none of its calls. The SDK runs in the app's process
 * here, so the Stub is a local Binder and asInterface hands out the local object.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ILiveStreamService extends IInterface {

    abstract class Stub extends Binder implements ILiveStreamService {

        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.service.ILiveStreamService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILiveStreamService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ILiveStreamService ? (ILiveStreamService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
