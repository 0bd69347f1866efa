/*
 * Looks up the search input and cancel views in the given root view and stores them on
 * CardSearchActivity. unbind clears both fields and drops the target, and it may be called only
 * once.
 */
package com.drabera.doudou.bimworks.module.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class CardSearchActivity_ViewBinding implements Unbinder {
    private CardSearchActivity target;

    @UiThread
    public CardSearchActivity_ViewBinding(CardSearchActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or has the wrong view type.
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search_input, "field 'searchEditText'", EditText.class);
        target.cancelTextView = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'cancelTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CardSearchActivity target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchEditText = null;
        target.cancelTextView = null;
    }
}
