package com.drabera.doudou.bimworks.module.meet.order;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Passes the picked list position unchanged to updateState, so the item order must match its
 * cases.
 */
class OrderMeetDialog$1 implements MaterialDialog.ListCallback {
    OrderMeetDialog this$0;

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        this.this$0.updateState(position);
    }
}
