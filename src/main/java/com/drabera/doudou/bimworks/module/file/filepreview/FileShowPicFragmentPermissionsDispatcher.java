/*
 * Gates `FileShowPicFragment.showPicture` behind the two external-storage permissions.
 * `showPictureWithPermissionCheck` calls `showPicture` at once when both are held. Otherwise it
 * shows the fragment's rationale dialog with a request object, or asks the system directly with
 * code 15. `onPermissionsResult` is fed from the fragment's `onRequestPermissionsResult` and calls
 * `showPicture` when that code's grant results pass. Request code 15 is what ties the request to
 * its result.
 */
package com.drabera.doudou.bimworks.module.file.filepreview;

import android.content.Context;
import android.os.Build;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FileShowPicFragmentPermissionsDispatcher {
  /**
   * Both permissions are checked and requested together; `hasSelfPermissions` must see all of them
   * held.
   */
  private static final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private FileShowPicFragmentPermissionsDispatcher() {
  }

  static void showPictureWithPermissionCheck(FileShowPicFragment target) {
    if (PermissionUtils.hasSelfPermissions((Context) target.getActivity(), storagePermissions)) {
      target.showPicture();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), storagePermissions)) {
      // The rationale path does not request anything itself; the dialog's accept button does,
      // through `proceed()`.
      target.showRationale(new InitViewsPermissionRequest(target));
    } else {
      // This code must equal the case handled in `onPermissionsResult` and the one used in
      // `proceed()`.
      target.requestPermissions(storagePermissions, 15);
    }
  }

  static void onPermissionsResult(FileShowPicFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 15:
      // Proceeds when the target SDK is at least M or access is already held; then every grant
      // result must pass, and otherwise `showPicture` is not called.
      if (PermissionUtils.getTargetSdkVersion(target.getActivity()) >= Build.VERSION_CODES.M
              || PermissionUtils.hasSelfPermissions((Context) target.getActivity(), storagePermissions)) {
          if (PermissionUtils.verifyPermissions(grantResults)) {
              target.showPicture();
          }
      }
      break;
      default:
      break;
    }
  }

  /**
   * Holds the fragment weakly so a rationale dialog outliving it does not keep it alive; proceed() then
   * does nothing. cancel() ignores the refusal.
   */
  private static final class InitViewsPermissionRequest implements PermissionRequest {
    private final WeakReference<FileShowPicFragment> weakTarget;

    private InitViewsPermissionRequest(FileShowPicFragment target) {
      this.weakTarget = new WeakReference<FileShowPicFragment>(target);
    }

    @Override
    public void proceed() {
      // The fragment may already be gone by the time the user accepts.
      FileShowPicFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(FileShowPicFragmentPermissionsDispatcher.storagePermissions, 15);
    }

    @Override
    public void cancel() {
    }
  }
}
