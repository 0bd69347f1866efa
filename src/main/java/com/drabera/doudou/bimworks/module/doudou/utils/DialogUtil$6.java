package com.drabera.doudou.bimworks.module.doudou.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class DialogUtil$6 implements DialogInterface.OnClickListener {
    Context context;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog and finishes the Activity. With any other context, or null, the click
        // does nothing.
        if (context instanceof Activity) {
            dialog.dismiss();
            ((Activity) context).finish();
        }
    }
}
