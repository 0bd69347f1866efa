/*
 * Connects Android runtime permission requests from the friend-finder screen to its callbacks.
 * Each request method first checks whether the permissions are already held and, if so, calls the
 * target directly; otherwise it asks the system using a fixed request code. The activity forwards
 * its permission results to handlePermissionResult, which matches the code and calls the matching
 * grant or denial method. For SMS, the user to invite is kept in a static pending request until
 * the answer arrives.
 */
package com.drabera.doudou.bimworks.module.contact.findfrends;

import android.support.v4.app.ActivityCompat;

import com.drabera.doudou.bimworks.im.data.User;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class PhoneFindFriendsActivityPermissionsDispatcher {
  private static final String[] PERMISSION_REQUESTCONTACTSPERMISSION = new String[] {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};

  private static final int REQUEST_REQUESTCONTACTSPERMISSION = 21;

  private PhoneFindFriendsActivityPermissionsDispatcher() {
  }

  static void requestContactsPermission(PhoneFindFriendsActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTCONTACTSPERMISSION)) {
      target.loadPhoneContacts();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCONTACTSPERMISSION, REQUEST_REQUESTCONTACTSPERMISSION);
    }
  }

  static void handlePermissionResult(PhoneFindFriendsActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTCONTACTSPERMISSION:
        // When the app targets an SDK below 23, the grant array is not checked; the permissions
        // actually held decide the outcome.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTCONTACTSPERMISSION)) {
          target.onContactsPermissionDenied();
          return;
        }
        // Every entry must be granted, so if one of the two contact permissions is denied, the
        // whole request counts as denied.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.loadPhoneContacts();
        } else {
          target.onContactsPermissionDenied();
        }
        break;
      case REQUEST_INVITEUSERPERMITTED:
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_INVITEUSERPERMITTED)) {
          target.onSmsPermissionDenied();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (pendingRequest != null) {
            pendingRequest.grant();
          }
        } else {
          target.onSmsPermissionDenied();
        }
        // The pending request is dropped after any answer, granted or not, so a later SMS result
        // that has no new request does nothing.
        pendingRequest = null;
        break;
      default:
        break;
    }
  }

  private static final String[] PERMISSION_INVITEUSERPERMITTED = new String[] {"android.permission.SEND_SMS"};

  private static final int REQUEST_INVITEUSERPERMITTED = 22;

  /**
   * Holds the single outstanding SMS request; a new request replaces it.
   */
  private static GrantableRequest pendingRequest;

  static void requestSmsPermission(PhoneFindFriendsActivity target, User user) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INVITEUSERPERMITTED)) {
      target.inviteUserPermitted(user);
    } else {
      pendingRequest = new SmsPermissionPermissionRequest(target, user);
      ActivityCompat.requestPermissions(target, PERMISSION_INVITEUSERPERMITTED, REQUEST_INVITEUSERPERMITTED);
    }
  }

  /**
   * Keeps the user to invite and a weak reference to the activity, so a pending request does not
   * keep a destroyed screen alive. Each method does nothing once the activity is gone.
   */
  private static final class SmsPermissionPermissionRequest implements GrantableRequest {
    private final WeakReference<PhoneFindFriendsActivity> weakTarget;

    private final User user;

    private SmsPermissionPermissionRequest(PhoneFindFriendsActivity target, User user) {
      this.weakTarget = new WeakReference<PhoneFindFriendsActivity>(target);
      this.user = user;
    }

    @Override
    public void proceed() {
      PhoneFindFriendsActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_INVITEUSERPERMITTED, REQUEST_INVITEUSERPERMITTED);
    }

    @Override
    public void cancel() {
      PhoneFindFriendsActivity target = weakTarget.get();
      if (target == null) return;
      target.onSmsPermissionDenied();
    }

    @Override
    public void grant() {
      PhoneFindFriendsActivity target = weakTarget.get();
      if (target == null) return;
      target.inviteUserPermitted(user);
    }
  }
}
