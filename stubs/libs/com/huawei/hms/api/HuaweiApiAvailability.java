/*
 * Stand-in for Huawei HMS 2.x's HuaweiApiAvailability (no registry serves the SDK). HMS Core is not here and
 * nothing here can install it, so no error is resolvable by the user.
 */
package com.huawei.hms.api;

import android.app.Activity;

public final class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    private HuaweiApiAvailability() {
    }

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    public void resolveError(Activity activity, int errorCode, int requestCode) {
    }
}
