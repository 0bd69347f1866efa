/*
 * Handles the record-audio permission for ChatActivity. showRecordAudioWithPermissionCheck either
 * records right away, asks the activity to show a rationale, or requests the permission with code
 * 4. ChatActivity must pass its permission result to onRequestPermissionsResult, which turns code
 * 4 into a granted, denied or never-ask callback.
 */
package com.drabera.doudou.bimworks.im.chat;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ChatActivityPermissionsDispatcher {

    // 检查权限
    private static final String[] RECORD_AUDIO_PERMISSIONS = new String[]{Manifest.permission.RECORD_AUDIO};

    private ChatActivityPermissionsDispatcher() {
    }

    /**
     * 录音
     */
    static void showRecordAudioWithPermissionCheck(ChatActivity target) {
        // Three paths: already granted records now, a needed rationale goes to the activity with a
        // request object, and otherwise the system is asked directly.
        if (PermissionUtils.hasSelfPermissions(target, RECORD_AUDIO_PERMISSIONS)) {
            target.recordAudioWithPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, RECORD_AUDIO_PERMISSIONS)) {
            target.showAudioRationale(new CheckRecordPermissionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, RECORD_AUDIO_PERMISSIONS, 4);
        }
    }

    /**
     * 在这里处理权限返回的结果
     */
    static void onRequestPermissionsResult(ChatActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {

            case 4:
                // Example: grant results all granted lead to recording. A denial with no rationale
                // wanted means never-ask was chosen. A denial with rationale wanted is a plain
                // denial. Other request codes are ignored.
                if (PermissionUtils.getTargetSdkVersion(target) >= 23 || PermissionUtils.hasSelfPermissions(target, RECORD_AUDIO_PERMISSIONS)) {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        target.recordAudioWithPermission();
                    } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, RECORD_AUDIO_PERMISSIONS)) {
                        target.onAudioPermissionNeverAsk();
                    } else {
                        target.onAudioPermissionDenied();
                    }
                } else {
                    target.onAudioPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so a pending rationale does not keep it alive; once it is gone,
     * proceed and cancel do nothing.
     */
    private static final class CheckRecordPermissionPermissionRequest implements PermissionRequest {

        private final WeakReference<ChatActivity> weakTarget;

        private CheckRecordPermissionPermissionRequest(ChatActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ChatActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, RECORD_AUDIO_PERMISSIONS, 4);
        }

        @Override
        public void cancel() {
            ChatActivity target = weakTarget.get();
            if (target == null) return;
            target.onAudioPermissionDenied();
        }
    }
}
