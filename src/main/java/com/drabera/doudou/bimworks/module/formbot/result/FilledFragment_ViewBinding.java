/*
 * Connects FilledFragment's recyclerView field to the rv_formbot_list view in a given root view,
 * and clears the field again on unbind.
 */
package com.drabera.doudou.bimworks.module.formbot.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FilledFragment_ViewBinding implements Unbinder {
    private FilledFragment target;

    @UiThread
    public FilledFragment_ViewBinding(FilledFragment target, View source) {
        this.target = target;

        // Fails at bind time if the layout has no view with this id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_formbot_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilledFragment target = this.target;
        // unbind works once: a second call finds target already null and throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
