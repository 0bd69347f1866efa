/*
 * Binds the select-all row's holder. The constructor finds the CheckBox with id select_all_cb in
 * the row view and stores it in mCheckBox, throwing if it is missing or of another class. unbind
 * clears that field and throws on a second call.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.roomcreatemeeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class SelectViewBinder$SelectViewHolder_ViewBinding implements Unbinder {
    private SelectViewBinder.SelectViewHolder target;

    @UiThread
    public SelectViewBinder$SelectViewHolder_ViewBinding(SelectViewBinder.SelectViewHolder target, View source) {
        this.target = target;

        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.select_all_cb, "field 'mCheckBox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectViewBinder.SelectViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCheckBox = null;
    }
}
