/*
 * Forwards a button click to OnThreeButtonClickListener.onRightClick; listener must be set before
 * the first click.
 */
package com.drabera.doudou.bimworks.module.doudou.widget;

import android.view.View;

class CommonDialogThreeButtonRightClickListener implements View.OnClickListener {
    CommonDialog.OnThreeButtonClickListener listener;

    @Override
    public void onClick(View v) {
        listener.onRightClick();
    }
}
