/*
 * Handles the contacts permission request result for ChooseTeamMemberActivity, calling
 * loadContactPhones when permission is granted and onContactPermissionDenied otherwise.
 */
package com.drabera.doudou.bimworks.module.contact.chooseteammember;

import android.content.Context;

import permissions.dispatcher.PermissionUtils;

final class ChooseTeamMemberActivityPermissionsDispatcher {
  private static final int REQUEST_LOADCONTACTPHONES = 10;

  private static final String[] contactPermissions = new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};

  private ChooseTeamMemberActivityPermissionsDispatcher() {
  }

  static void onRequestPermissionsResult(ChooseTeamMemberActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_LOADCONTACTPHONES:
        // Below target SDK 23 the actual permission state is checked, instead of the grant
        // results, to decide on denial.
        if (PermissionUtils.getTargetSdkVersion(target)<23
            && !PermissionUtils.hasSelfPermissions((Context) target, contactPermissions)) {
          target.onContactPermissionDenied();
        } else  if (PermissionUtils.verifyPermissions(grantResults)) {
          target.loadContactPhones();
        } else {
          target.onContactPermissionDenied();
        }
        break;
        default:
            break;
    }
  }
}
