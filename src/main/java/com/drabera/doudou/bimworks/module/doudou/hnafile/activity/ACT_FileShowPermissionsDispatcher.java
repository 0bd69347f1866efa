/*
 * Gates ACT_FileShow.refreshFileState on both storage permissions. If both are already held it is
 * called at once; otherwise they are requested with code 1 and the call happens in the permission
 * result.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ACT_FileShowPermissionsDispatcher {
    private static final String[] STORAGE_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private ACT_FileShowPermissionsDispatcher() {
    }

    static void requestStoragePermissions(ACT_FileShow target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.refreshFileState();
        } else {
            // Request code 1 must match the case handled in dispatchPermissionResult, or the
            // result would be dropped.
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, 1);
        }
    }

    static void dispatchPermissionResult(ACT_FileShow target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // For apps targeting below API 23, the permissions actually held are checked
                // instead of trusting grantResults.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
                    return;
                }

                // On denial nothing is called, so the file's name, icon and label are never filled
                // in.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.refreshFileState();
                }
            // The handled case falls through into an empty default.
            default:
        }
    }

}
