package com.drabera.doudou.bimworks.module.doudou.utils;

import android.content.DialogInterface;

/**
 * Closes its dialog whichever button was pressed.
 */
final class DialogUtil$1 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
