/*
 * Forwards a button click to OnTwoButtonClickListener.onLeftClick; listener must be set before the
 * first click.
 */
package com.drabera.doudou.bimworks.module.doudou.widget;

import android.view.View;

class CommonDialogTwoButtonLeftClickListener implements View.OnClickListener {
    CommonDialog.OnTwoButtonClickListener listener;

    @Override
    public void onClick(View v) {
        listener.onLeftClick();
    }
}
