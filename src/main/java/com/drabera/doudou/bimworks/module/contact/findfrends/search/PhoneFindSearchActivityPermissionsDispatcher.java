/*
 * Runs the SEND_SMS runtime-permission flow for PhoneFindSearchActivity's invites. A check either
 * sends at once or stores a pending request holding the user and asks the system. The activity
 * forwards the result to handlePermissionResult(), which either grants the stored request or calls
 * the activity's denied callback. A single static slot holds the pending request, so only one
 * invite can wait at a time.
 */
package com.drabera.doudou.bimworks.module.contact.findfrends.search;

import android.support.v4.app.ActivityCompat;

import com.drabera.doudou.bimworks.im.data.User;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class PhoneFindSearchActivityPermissionsDispatcher {
    private static final String[] smsPermissions = {"android.permission.SEND_SMS"};
    /**
     * Only results with this code are handled; any other code is ignored.
     */
    private static final int REQUEST_SENDSMSGRANTED = 2;
    /**
     * A newer check overwrites an older pending request, so only the latest user is invited when
     * the result arrives.
     */
    private static GrantableRequest sendSmsGrantedRequest;

    private PhoneFindSearchActivityPermissionsDispatcher() {}

    static void checkSendSmsPermissionWithPermissionCheck(PhoneFindSearchActivity target, User user) {
        // If the permission is already held, the invite goes straight through and nothing is
        // stored.
        if (PermissionUtils.hasSelfPermissions(target, smsPermissions)) {
            target.sendInviteSmsGranted(user);
        } else {
            sendSmsGrantedRequest = new SmsPermissionPermissionRequest(target, user);
            ActivityCompat.requestPermissions(target, smsPermissions, REQUEST_SENDSMSGRANTED);
        }
    }

    static void handlePermissionResult(PhoneFindSearchActivity target, int requestCode, int[] grantResults) {

        switch (requestCode) {
            case REQUEST_SENDSMSGRANTED:
                // For apps targeting below 23 the permission is checked directly instead of
                // trusting grantResults, and a missing permission counts as denied.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, smsPermissions)) {
                    target.onSmsPermissionDenied();
                    return;
                }
                // The request counts as granted only if every entry in grantResults is a grant.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (sendSmsGrantedRequest != null) {
                        sendSmsGrantedRequest.grant();
                    }
                } else {
                    target.onSmsPermissionDenied();
                }
                // Clearing the slot stops a later result from sending the same invite again.
                sendSmsGrantedRequest = null;
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so the static slot does not keep a destroyed activity alive; each
     * callback does nothing once the activity has been collected.
     */
    private final static class SmsPermissionPermissionRequest implements GrantableRequest {
        private final WeakReference<PhoneFindSearchActivity> weakTarget;
        private final User user;

        private SmsPermissionPermissionRequest(PhoneFindSearchActivity target, User user) {
            this.weakTarget = new WeakReference<>(target);
            this.user = user;
        }

        @Override
        public void proceed() {
            PhoneFindSearchActivity target = weakTarget.get();
            if (target == null) return;
            // Repeats the original request with the same request code, so its result returns
            // through handlePermissionResult().
            ActivityCompat.requestPermissions(target, smsPermissions, REQUEST_SENDSMSGRANTED);
        }

        @Override
        public void cancel() {
            PhoneFindSearchActivity target = weakTarget.get();
            if (target == null) return;
            target.onSmsPermissionDenied();
        }

        @Override
        public void grant() {
            PhoneFindSearchActivity target = weakTarget.get();
            if (target == null) return;
            target.sendInviteSmsGranted(user);
        }
    }
}
