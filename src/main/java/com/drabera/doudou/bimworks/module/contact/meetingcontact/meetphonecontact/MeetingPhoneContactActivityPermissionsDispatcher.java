/*
 * Carries out the runtime READ_CONTACTS check for the contact picker. If the permission is already
 * held the picker's loadContacts runs at once; otherwise the system dialog is requested with code
 * 26, and onRequestPermissionsResult loads the contacts only when that request comes back with
 * every permission granted.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.meetphonecontact;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MeetingPhoneContactActivityPermissionsDispatcher {
    private static final String[] contactPermissions = new String[]{"android.permission.READ_CONTACTS"};

    private MeetingPhoneContactActivityPermissionsDispatcher() {
    }

    static void requestContactsPermissionWithPermissionCheck(MeetingPhoneContactActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, contactPermissions)) {
            target.loadContacts();
        } else {
            // The answer comes back to the activity's onRequestPermissionsResult, which passes it
            // here.
            ActivityCompat.requestPermissions(target, contactPermissions, 26);
        }

    }

    /** The answer to request 26: the contacts load once the permission is granted. */
    static void onRequestPermissionsResult(MeetingPhoneContactActivity target, int requestCode, int[] grantResults) {
        // A refused or partial grant does nothing, so the contact list stays empty.
        if (requestCode == 26 && PermissionUtils.verifyPermissions(grantResults)) {
            target.loadContacts();
        }
    }
}
