/*
 * Builds MaterialDialog builders tinted with the accent color, and shows the dialog offered after
 * a share completes so the user can stay in the app or go back to the named room.
 */
package com.drabera.doudou.bimworks.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.contact.forwardchoosmember.ForwardEvent;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.greenrobot.eventbus.EventBus;

public class MaterialDialogUtil {

    /**
     * Colors all three action buttons and the title with the accent color; callers add content and
     * call show.
     */
    public static MaterialDialog.Builder createThemedDialogBuilder(Context context) {
        return new MaterialDialog.Builder(context)
                .positiveColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent)))
                .negativeColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent)))
                .neutralColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent)))
                .titleColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    /**
     * A null room name yields a bare back label. autoDismiss is off, so each button finishes the
     * activity itself, and any dismissal clears AppManager's startup commands. The stay button
     * posts a ForwardEvent and opens HomeActivity after finishing.
     */
    public static void showShareSuccessDialog(Activity activity, String roomName) {
        String name = roomName == null ? "" : roomName;

        createThemedDialogBuilder(activity)
                .title("分享完成")
                .positiveText("留在" + activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()).toString())
                .negativeText("返回" + name).autoDismiss(false)
                .dismissListener((DialogInterface.OnDismissListener) dialog -> AppManager.getInstance().clearStartupCommands())
                .onPositive((dialog, which) -> {
                    EventBus.getDefault().post(new ForwardEvent());
                    activity.finish();
                    HomeActivity.start(activity);
                }).onNegative((dialog, which) -> {
                    activity.finish();
        }).show();
    }
}
