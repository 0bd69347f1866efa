/*
 * Runs FileShowFragment.setupFileView only once both storage permissions are held. If they are
 * already granted it runs at once; otherwise they are requested with code 20, and it runs only
 * when every result is granted. For a target SDK below 23, the result is acted on only if the
 * permissions are actually held.
 */
package com.drabera.doudou.bimworks.module.file.filepreview;

import permissions.dispatcher.PermissionUtils;

final class FileShowFragmentPermissionsDispatcher {
  private static final String[] storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private FileShowFragmentPermissionsDispatcher() {
  }

  static void showFileWithPermissionCheck(FileShowFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), storagePermissions)) {
      target.setupFileView();
    } else {
      target.requestPermissions(storagePermissions, 20);
    }
  }

  static void onPermissionResult(FileShowFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 20:
        if (PermissionUtils.getTargetSdkVersion(target.getActivity()) >= 23 || PermissionUtils.hasSelfPermissions(target.getActivity(), storagePermissions)) {
          if (PermissionUtils.verifyPermissions(grantResults)) {
            target.setupFileView();
          }
        }
        break;
      default:
        break;
    }
  }
}
