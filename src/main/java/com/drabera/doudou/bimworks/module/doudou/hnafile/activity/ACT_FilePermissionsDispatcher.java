/*
 * Handles the permission result for request code 27 on behalf of ACT_File. Below target SDK 23 it
 * stops unless RECORD_AUDIO is already held. Otherwise it calls startVoiceInput when the grant
 * results pass verifyPermissions. Other request codes are ignored.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.activity;

import permissions.dispatcher.PermissionUtils;

final class ACT_FilePermissionsDispatcher {
  private ACT_FilePermissionsDispatcher() {
  }

  private static final String[] audioPermissions = {"android.permission.RECORD_AUDIO"};

  static void handleRequestResult(ACT_File target, int requestCode, int[] grantResults) {
    if(requestCode == 27) {
      if(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, audioPermissions)){
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startVoiceInput();
      }
    }
  }
}
