/*
 * Asks for storage read and write permission before ACT_PicShow shows or downloads a picture. The
 * activity calls requestStorageWithPermissionCheck and must forward its permission results to
 * handlePermissionResult. Both of these, and the rationale's proceed, use request code 18.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.activity;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ACT_PicShowPermissionsDispatcher {

    private static final String[] storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE"};

    private ACT_PicShowPermissionsDispatcher() {
    }

    /**
     * If permission is already granted, the action runs now. If a rationale is due, the activity
     * gets a request it can proceed with. Otherwise the system prompt opens.
     */
    static void requestStorageWithPermissionCheck(ACT_PicShow target) {
        if (PermissionUtils.hasSelfPermissions((Context)target, storagePermissions)) {
            target.showPicOrDownload();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
            target.showRationaleDialog(new InitPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, storagePermissions, 18);
        }

    }

    static void handlePermissionResult(ACT_PicShow target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 18:
                // Below target SDK 23 the grants are fixed at install, so a missing permission
                // ends the flow silently.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions((Context)target, storagePermissions)) {
                    return;
                }

                // Runs the action only if every entry in grantResults is a grant.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showPicOrDownload();
                }
            default:
        }
    }

    private static final class InitPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so that a pending rationale dialog does not keep the activity alive; proceed
         * then does nothing.
         */
        private final WeakReference<ACT_PicShow> weakTarget;

        private InitPermissionRequest(ACT_PicShow target) {
            this.weakTarget = new WeakReference(target);
        }

        @Override
        public void proceed() {
            ACT_PicShow target = (ACT_PicShow)this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, ACT_PicShowPermissionsDispatcher.storagePermissions, 18);
            }
        }

        @Override
        public void cancel() {
        }
    }
}
