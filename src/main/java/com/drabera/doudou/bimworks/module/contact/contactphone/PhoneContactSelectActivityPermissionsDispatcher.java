/*
 * Connects the select activity to the runtime permission flow for READ_CONTACTS alone, using
 * request code 25 both to ask and to recognise the answer.
 */
package com.drabera.doudou.bimworks.module.contact.contactphone;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PhoneContactSelectActivityPermissionsDispatcher
{

    private static final String[] CONTACTS_PERMISSIONS = new String[]{"android.permission.READ_CONTACTS"};

    private PhoneContactSelectActivityPermissionsDispatcher()
    {
    }

    static void requestContactsPermissionWithCheck(PhoneContactSelectActivity target)
    {
        // If the permission is already held, contacts load straight away; otherwise the system
        // dialog opens and its answer returns via onRequestContactsPermissionResult.
        if (PermissionUtils.hasSelfPermissions((Context) target, CONTACTS_PERMISSIONS))
        {
            target.loadContacts();
        }
        else
        {
            ActivityCompat.requestPermissions(target, CONTACTS_PERMISSIONS, 25);

        }

    }

    static void onRequestContactsPermissionResult(PhoneContactSelectActivity target, int requestCode, int[]
        grantResults)
    {
        switch (requestCode)
        {
            case 25:
                // For apps targeting below API 23, grantResults can't be relied on, so the actual
                // permission state decides instead.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23) && !PermissionUtils.hasSelfPermissions((Context) target, CONTACTS_PERMISSIONS))
                {

                    target.onContactsPermissionDenied();
                    return;
                }
                // Loads only when every requested permission was granted; any refusal shows the
                // notice.
                if (PermissionUtils.verifyPermissions(grantResults))
                {
                    target.loadContacts();
                }
                else
                {
                    target.onContactsPermissionDenied();
                }


                break;
            default:
                break;
        }
    }
}
