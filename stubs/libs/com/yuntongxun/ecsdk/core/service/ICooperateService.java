/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the
 * cooperation service of the SDK; the app uses none of its calls. The SDK runs in the app's
 * process here, so the Stub is a local Binder and asInterface hands out the local object.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ICooperateService extends IInterface {

    abstract class Stub extends Binder implements ICooperateService {

        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.service.ICooperateService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICooperateService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ICooperateService ? (ICooperateService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
