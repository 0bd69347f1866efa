/*
 * Package-private click listener whose onClick takes no action for any view.
 */
package com.drabera.doudou.bimworks.module.workbench.card;

import android.view.View;

class CardBimClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
