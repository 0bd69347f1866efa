/*
 * Checks the five storage, phone-state and contacts permissions; when all are held it calls
 * startAfterPermissionGranted directly, otherwise it asks the system with request code 28, whose
 * answer arrives in MainActivity.onRequestPermissionsResult.
 */
package com.drabera.doudou.bimworks;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  private static final String[] requiredPermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};

  private MainActivityPermissionsDispatcher() {
  }

  static void checkAndRequestPermissions(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, requiredPermissions)) {
      target.startAfterPermissionGranted();
    } else {
      ActivityCompat.requestPermissions(target, requiredPermissions, 28);
    }

  }
}
