/*
 * Routes the permission result for request code 19 back to ACT_FileSearch, starting voice input
 * when PermissionUtils accepts the grant results; any other code is ignored.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.activity;

import android.content.Context;

import permissions.dispatcher.PermissionUtils;

final class ACT_FileSearchPermissionsDispatcher {
    private static final String[] RECORD_AUDIO_PERMISSION = new String[]{"android.permission.RECORD_AUDIO"};

    private ACT_FileSearchPermissionsDispatcher() {
    }

    static void dispatchPermissionResult(ACT_FileSearch target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 19:
                // On apps targeting below API 23, the permission actually held is checked instead
                // of trusting grantResults, and the method stops if it is missing.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions((Context) target, RECORD_AUDIO_PERMISSION)) {
                    return;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startVoiceInput();
                }
            // The handled case falls through into an empty default, so nothing else runs.
            default:
        }
    }
}
