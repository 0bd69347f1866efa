/*
 * Routes the show activity's permission requests and their answers. Contacts use code 29 and need
 * both READ_CONTACTS and WRITE_CONTACTS before loadContacts runs. SMS uses code 30, and a granted
 * answer is passed on to a stored pending request whose grant sends the SMS through the activity.
 * Any other request code is ignored.
 */
package com.drabera.doudou.bimworks.module.contact.contactphone;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class PhoneContactShowActivityPermissionsDispatcher
{

    private static final String[] CONTACTS_PERMISSIONS = new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};
    private static final String[] SMS_PERMISSIONS = new String[]{"android.permission.SEND_SMS"};
    private static final int REQUEST_CONTACTS_PERMISSION = 29;
    /**
     * Must equal the literal 30 used in SmsPermissionPermissionRequest.proceed().
     */
    private static final int REQUEST_SMS_PERMISSION = 30;
    /**
     * Static, so it outlives the activity instance; it is cleared after every SMS answer, so a
     * grant can fire at most once.
     */
    private static GrantableRequest pendingSmsRequest;

    private PhoneContactShowActivityPermissionsDispatcher()
    {
    }

    static void requestContactsPermissionWithCheck(PhoneContactShowActivity target)
    {
        // If both are already held, contacts load immediately; otherwise the system dialog opens
        // and its answer comes back through onRequestPermissionResult.
        if (PermissionUtils.hasSelfPermissions((Context) target, CONTACTS_PERMISSIONS))
        {
            target.loadContacts();
        }
        else
        {
            ActivityCompat.requestPermissions(target, CONTACTS_PERMISSIONS, REQUEST_CONTACTS_PERMISSION);

        }

    }

    static void onRequestPermissionResult(PhoneContactShowActivity target, int requestCode, int[]
        grantResults)
    {
        switch (requestCode)
        {
            case REQUEST_CONTACTS_PERMISSION:
                // For apps targeting below API 23, grantResults can't be relied on, so the real
                // permission state decides.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23) && !PermissionUtils.hasSelfPermissions((Context) target, CONTACTS_PERMISSIONS))
                {

                    target.onContactsPermissionDenied();
                    return;
                }
                // verifyPermissions is true only when every entry is granted, so refusing
                // WRITE_CONTACTS alone still blocks loading.
                if (PermissionUtils.verifyPermissions(grantResults))
                {
                    target.loadContacts();
                }
                else
                {

                    target.onContactsPermissionDenied();
                }

                break;
            case REQUEST_SMS_PERMISSION:
                if ((PermissionUtils.getTargetSdkVersion(target) < 23) && !PermissionUtils.hasSelfPermissions((Context) target, SMS_PERMISSIONS))
                {

                    target.onSmsPermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults))
                {
                    // Null when no SMS request is pending, in which case a grant does nothing.
                    if (pendingSmsRequest != null)
                    {
                        pendingSmsRequest.grant();
                    }

                }
                else
                {

                    target.onSmsPermissionDenied();
                }
                pendingSmsRequest = null;


                break;
            default:
                break;
        }
    }

    private static final class SmsPermissionPermissionRequest implements GrantableRequest
    {
        /**
         * A weak reference keeps a pending request from holding a finished activity in memory;
         * each method returns quietly once it is gone.
         */
        private WeakReference<PhoneContactShowActivity> activityRef;
        private String phoneNumber;

        @Override
        public void proceed()
        {
            PhoneContactShowActivity target = (PhoneContactShowActivity) this.activityRef.get();
            if (target == null)
            {
                return;
            }
            // The answer to this request lands in the REQUEST_SMS_PERMISSION branch, which then
            // calls grant or reports the refusal.
            ActivityCompat.requestPermissions(target, PhoneContactShowActivityPermissionsDispatcher.SMS_PERMISSIONS, 30);

        }

        @Override
        public void cancel()
        {
            PhoneContactShowActivity target = (PhoneContactShowActivity) this.activityRef.get();
            if (target == null)
            {
                return;
            }


            // Declining to ask is reported to the activity as a refusal.
            target.onSmsPermissionDenied();
        }

        @Override
        public void grant()
        {
            PhoneContactShowActivity target = (PhoneContactShowActivity) this.activityRef.get();
            if (target == null)
            {
                return;
            }
            // Sends to the number stored with this request.
            target.sendSmsTo(this.phoneNumber);
        }
    }
}
