/*
 * Sends the outcome of the contacts permission request, request code 31, back to the activity.
 * When the app targets an SDK below 23 the permissions actually held decide. Otherwise it uses
 * grantResults. Other request codes are ignored.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact;

import permissions.dispatcher.PermissionUtils;

final class MeetingContactActivityPermissionsDispatcher {
    private MeetingContactActivityPermissionsDispatcher() {
    }

    private static final String[] permissions = new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};

    static void handlePermissionResult(MeetingContactActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 31:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, permissions)) {
                    target.onContactPermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestContactPermission();
                } else {
                    target.onContactPermissionDenied();
                }
                break;
            default:
                break;
        }
    }
}
