/*
 * Routes permission results back to ACT_FocusOrg: for request code 3 it calls startVoiceInput once
 * RECORD_AUDIO is granted, and it ignores every other code.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.activity;

import permissions.dispatcher.PermissionUtils;

final class ACT_FocusOrgPermissionsDispatcher {
    private static final String[] audioPermissions = {"android.permission.RECORD_AUDIO"};

    private ACT_FocusOrgPermissionsDispatcher() {
    }

    static void handlePermissionResult(ACT_FocusOrg target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 3:
                // When the app targets an SDK below 23, the actual permission state is checked
                // first, and the call returns if the permission is missing.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, audioPermissions)) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startVoiceInput();
                }
                break;
            default:
                break;
        }
    }
}
