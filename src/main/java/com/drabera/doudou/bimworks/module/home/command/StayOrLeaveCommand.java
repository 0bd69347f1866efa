package com.drabera.doudou.bimworks.module.home.command;

import android.app.Activity;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.widget.CustomDialog;

/**
 * After something shared from another app has been sent: asks whether to stay in this app or go
 * back to the other one.
 */
public class StayOrLeaveCommand extends BaseStartupCommand {

    @Override
    public boolean execute(Activity activity) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessage(activity.getString(R.string.core_share_stay_or_leave));
        dialog.setNegativeButton(R.string.core_share_leave, v -> {
            dialog.dismiss();
            activity.moveTaskToBack(true);
        });
        dialog.setPositiveButton(R.string.core_share_stay, v -> {
            dialog.dismiss();
            HomeActivity.start(activity);
        });
        dialog.show();
        return true;
    }
}
