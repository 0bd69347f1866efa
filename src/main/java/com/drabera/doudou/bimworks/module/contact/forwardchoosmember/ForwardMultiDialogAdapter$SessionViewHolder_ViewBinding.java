/*
 * Binds the grid cell's image view in ForwardMultiDialogAdapter.SessionViewHolder. The holder's
 * constructor triggers it through ButterKnife.bind, and unbind clears the field and throws if
 * called twice.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ForwardMultiDialogAdapter$SessionViewHolder_ViewBinding implements Unbinder {
    private ForwardMultiDialogAdapter.SessionViewHolder target;

    @UiThread
    public ForwardMultiDialogAdapter$SessionViewHolder_ViewBinding(ForwardMultiDialogAdapter.SessionViewHolder target, View source) {
        this.target = target;

        // Throws an exception naming the field if forward_item_img is missing from the cell layout
        // or is not an ImageView.
        target.mForwardImg = Utils.findRequiredViewAsType(source, R.id.forward_item_img, "field 'mForwardImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForwardMultiDialogAdapter.SessionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mForwardImg = null;
    }
}
