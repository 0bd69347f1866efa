/*
 * Decides between starting ScanActivity's camera scan and asking for the camera permission.
 * checkAndShowCamera starts the scan at once when the permission is held, or requests it with code
 * 0. handleRequestResult turns the answer for code 0 into startCameraScan or
 * onCameraPermissionDenied and ignores other codes.
 */
package com.drabera.doudou.bimworks.module.scan;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ScanActivityPermissionsDispatcher {
  private static final String[] CAMERA_PERMISSIONS = {
      android.Manifest.permission.CAMERA
  };

  private ScanActivityPermissionsDispatcher() {
  }

  static void checkAndShowCamera(ScanActivity target) {
    if (PermissionUtils.hasSelfPermissions((Context) target, CAMERA_PERMISSIONS)) {
      target.startCameraScan();
    } else {
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, 0);
    }
  }

  static void handleRequestResult(ScanActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 0:
        // For a target SDK below 23 the grant array is not relied on, and the permission is
        // checked directly instead.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions((Context) target, CAMERA_PERMISSIONS)) {
          target.onCameraPermissionDenied();
        } else if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startCameraScan();
        } else {
          target.onCameraPermissionDenied();
        }
        break;
      default:
        break;
    }
  }
}
