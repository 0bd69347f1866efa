/*
 * Connects MircoAppFragment's RecyclerView field to the view with id rv_office_rv inside the given
 * root view, and clears it again on unbind. The constructor does the lookup and assignment; unbind
 * nulls both the field and the stored target.
 */
package com.drabera.doudou.bimworks.module.workbench.mircoapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MircoAppFragment_ViewBinding implements Unbinder {

    private MircoAppFragment target;

    @UiThread
    public MircoAppFragment_ViewBinding(MircoAppFragment target, View source) {
        this.target = target;

        target.mRvOfficeApp = Utils.findRequiredViewAsType(source, R.id.rv_office_rv, "field 'mRvOfficeApp'",
                RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MircoAppFragment target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws instead of clearing twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRvOfficeApp = null;
    }
}
