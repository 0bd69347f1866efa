/*
 * Runs the permission checks for UserInfoActivity's call and save-contact actions. Each
 * WithPermissionCheck method acts at once when the permission is held. Otherwise it stores a
 * pending request in a static field and asks the system, tagged with request code 16 or 17.
 * onPermissionsResult matches the returned code, either grants the pending request or reports
 * denial, and then clears it. One pending request of each kind is kept, so a second ask before the
 * answer replaces the first.
 */
package com.drabera.doudou.bimworks.module.userinfo;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import com.drabera.doudou.bimworks.im.data.User;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class UserInfoActivityPermissionsDispatcher {
  private static final int REQUEST_CALLPHONEWITHPERMISSION = 16;

  private static final int REQUEST_ADDCONTACTWITHPERMISSION = 17;

  /**
   * Pending requests hold the activity only through a weak reference, so a stored request does not
   * keep a closed screen alive. Null when no request is waiting.
   */
  private static GrantableRequest callPermissionRequest;

  private static GrantableRequest contactPermissionRequest;

  private static final String[] callPermissions = new String[]{"android.permission.CALL_PHONE"};

  private static final String[] contactPermissions = new String[]{"android.permission.WRITE_CONTACTS"};

  private UserInfoActivityPermissionsDispatcher() {
  }

  static void callPhoneWithPermissionCheck(UserInfoActivity target, String phone) {
    if (PermissionUtils.hasSelfPermissions((Context) target, callPermissions)) {
      target.callPhone(phone);
    } else {
      callPermissionRequest = new CallPermissionPermissionRequest(target, phone);
      ActivityCompat.requestPermissions(target, callPermissions, REQUEST_CALLPHONEWITHPERMISSION);
    }
  }

  static void addContactWithPermissionCheck(UserInfoActivity target, User user) {
    if (PermissionUtils.hasSelfPermissions((Context) target, contactPermissions)) {
      target.addContactWithPermission(user);
    } else {
      contactPermissionRequest = new ContactPermissionPermissionRequest(target, user);
      ActivityCompat.requestPermissions(target, contactPermissions, REQUEST_ADDCONTACTWITHPERMISSION);
    }
  }

  static void onPermissionsResult(UserInfoActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALLPHONEWITHPERMISSION:
      // When the app targets an API below 23, the result array is not used. The permission is
      // checked again directly, and if it is missing that counts as a denial.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions((Context) target, callPermissions)) {
          target.onCallPermissionDenied();
          return;
        }
        // Passes only when every entry in grantResults is granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (callPermissionRequest != null) callPermissionRequest.grant();
        } else {
          target.onCallPermissionDenied();
        }
        // Cleared after both outcomes, so a stale request cannot fire on a later result.
        callPermissionRequest = null;
        break;
      case REQUEST_ADDCONTACTWITHPERMISSION:
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions((Context) target, contactPermissions)) {
          target.onContactPermissionDenied();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (contactPermissionRequest != null) contactPermissionRequest.grant();
        } else {
          target.onContactPermissionDenied();
        }
        contactPermissionRequest = null;
        break;
      default:
        break;
    }
  }

  /**
   * Keeps the requested number so grant can finish the call after the system dialog. proceed asks
   * again and cancel reports denial. Each of these does nothing if the activity has already been
   * collected.
   */
  private static final class CallPermissionPermissionRequest implements GrantableRequest {
    private final WeakReference<UserInfoActivity> weakTarget;

    private final String phone;

    private CallPermissionPermissionRequest(UserInfoActivity target, String phone) {
      this.weakTarget = new WeakReference<UserInfoActivity>(target);
      this.phone = phone;
    }

    @Override
    public void proceed() {
      UserInfoActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, callPermissions, REQUEST_CALLPHONEWITHPERMISSION);
    }

    @Override
    public void cancel() {
      UserInfoActivity target = weakTarget.get();
      if (target == null) return;
      target.onCallPermissionDenied();
    }

    @Override
    public void grant() {
      UserInfoActivity target = weakTarget.get();
      if (target == null) return;
      target.callPhone(phone);
    }
  }

  /**
   * Same pattern for saving a contact: keeps the User so grant can save it later, and does nothing
   * once the activity is gone.
   */
  private static final class ContactPermissionPermissionRequest implements GrantableRequest {
    private final WeakReference<UserInfoActivity> weakTarget;

    private final User user;

    private ContactPermissionPermissionRequest(UserInfoActivity target, User user) {
      this.weakTarget = new WeakReference<UserInfoActivity>(target);
      this.user = user;
    }

    @Override
    public void proceed() {
      UserInfoActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, contactPermissions, REQUEST_ADDCONTACTWITHPERMISSION);
    }

    @Override
    public void cancel() {
      UserInfoActivity target = weakTarget.get();
      if (target == null) return;
      target.onContactPermissionDenied();
    }

    @Override
    public void grant() {
      UserInfoActivity target = weakTarget.get();
      if (target == null) return;
      target.addContactWithPermission(user);
    }
  }
}
