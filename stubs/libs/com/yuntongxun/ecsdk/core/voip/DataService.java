/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the data
 * service of the SDK; the app uses none of its calls. The SDK runs in the app's process here, so
 * the Stub is a local Binder and asInterface hands out the local object.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface DataService extends IInterface {

    abstract class Stub extends Binder implements DataService {

        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.voip.DataService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static DataService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof DataService ? (DataService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
