/*
 * Routes the contacts permission result back to FrequentContactSelectActivity. Only request code
 * 32 is handled; any other code does nothing.
 */
package com.drabera.doudou.bimworks.module.contact.frequentcontact;

import android.content.Context;

import permissions.dispatcher.PermissionUtils;

final class FrequentContactSelectActivityPermissionsDispatcher {
    private static final String[] contactPermissions = new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};

    private FrequentContactSelectActivityPermissionsDispatcher() {
    }

    static void dispatchPermissionResult(FrequentContactSelectActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 32:
                // With target SDK 23 or higher the grant array decides; below that, the
                // permissions must already be held, otherwise the request counts as denied.
                if (PermissionUtils.getTargetSdkVersion(target) >= 23 || PermissionUtils.hasSelfPermissions((Context) target, contactPermissions)) {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        target.onContactPermissionGranted();
                    } else {
                        target.onContactPermissionDenied();
                    }
                } else {
                    target.onContactPermissionDenied();
                }
            default:
        }
    }
}
