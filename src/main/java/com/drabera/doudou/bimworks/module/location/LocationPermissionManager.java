/*
 * Shows a non-cancelable dialog asking the user to grant location permission and wires its two
 * buttons to the given activity. The negative button shows a toast, dismisses the dialog and
 * finishes the activity 1.5 seconds later. The positive button dismisses the dialog and opens the
 * app's details settings through MeetUtil. The dialog is built once per manager instance and
 * reused on later calls.
 */
package com.drabera.doudou.bimworks.module.location;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.meet.MeetUtil;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;

public class LocationPermissionManager {
    /**
     * Built lazily on the first call and kept afterwards, so the button callbacks passed on any
     * later call to the same instance are never attached.
     */
    MaterialDialog dialog;
    private void showPermissionDialog(Context context, MaterialDialog.SingleButtonCallback leftSingleButtonCallback, MaterialDialog.SingleButtonCallback rightSingleButtonCallback) {
        if (dialog == null) {
            dialog = MaterialDialogUtil.createThemedDialogBuilder(context)
                    .title(R.string.permission_request)
                    .content(R.string.location_permission_content)
                    .positiveText(R.string.to_set)
                    .negativeText(R.string.card_cancel)
                    .cancelable(false)
                    .onPositive(rightSingleButtonCallback)
                    .onNegative(leftSingleButtonCallback)
                    .build();
        }
        // Runs on every call, whether the dialog was just built or reused.
        dialog.show();
    }
    public void showLocationPermissionPrompt(final Activity activity) {
        showPermissionDialog(activity, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                // The toast appears at once; the finish is posted to a Handler on the calling
                // thread's looper and runs 1500 ms later.
                ToastUtil.showShortRes(activity, R.string.quit_team_text_ing);
                dialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        activity.finish();
                    }
                }, 1500);
            }
        }, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                // Dismissing first keeps the dialog from staying over the activity, which remains
                // open while the settings screen is in front.
                MeetUtil.openAppDetailsSettings(activity);
            }
        });
    }
}
