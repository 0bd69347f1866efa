package com.drabera.doudou.bimworks.module.doudou.widget;

import android.view.View;

/**
 * Forwards a click to listener.onClick(). listener must be set before the first click.
 */
class CommonDialogOneButtonClickListener implements View.OnClickListener {
    CommonDialog.OnButtonClickListener listener;

    @Override
    public void onClick(View v) {
        listener.onClick();
    }
}
