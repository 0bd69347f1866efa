/*
 * Looks up the confirm TextView in the given root view and stores it on CardSdkExpiredActivity.
 * unbind clears that field and drops the target, and it may be called only once.
 */
package com.drabera.doudou.bimworks.module.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class CardSdkExpiredActivity_ViewBinding implements Unbinder {
    private CardSdkExpiredActivity target;

    @UiThread
    public CardSdkExpiredActivity_ViewBinding(CardSdkExpiredActivity target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or is not a TextView.
        target.confirm = Utils.findRequiredViewAsType(source, R.id.tv_sdk_expired_confirm, "field 'confirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CardSdkExpiredActivity target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.confirm = null;
    }
}
