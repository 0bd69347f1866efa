/*
 * Routes runtime-permission results for the contacts read and write pair to ContactFragment. Only
 * request code 5 is handled, and other codes are ignored. If the app targets an SDK below 23 and
 * the permissions are not held, denial is reported without reading grantResults.
 */
package com.drabera.doudou.bimworks.module.contact;

import android.Manifest;
import android.content.Context;

import permissions.dispatcher.PermissionUtils;

final class ContactFragmentPermissionsDispatcher {
    private static final int REQUEST_READCONTACTS = 5;

    private static final String[] PERMISSION_READCONTACTS = new String[]{ Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS  };

    private ContactFragmentPermissionsDispatcher() {
    }

    static void onRequestPermissionsResult(ContactFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READCONTACTS:
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions((Context) target.getActivity(), PERMISSION_READCONTACTS)) {
                    target.showPermissionDenied();
                    return;
                }
                // Every entry in grantResults must be granted before readContacts runs; a single
                // denial goes to showPermissionDenied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.readContacts();
                } else {
                    target.showPermissionDenied();
                }
                break;
            default:
                break;
        }
    }
}
