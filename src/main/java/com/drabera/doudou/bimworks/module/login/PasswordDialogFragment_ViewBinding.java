/*
 * Attaches click listeners to PasswordDialogFragment's cancel and goto views, forwarding each
 * click to onCancel or onGoto with the clicked view. References to both views are kept so that
 * unbind can detach the listeners again.
 */
package com.drabera.doudou.bimworks.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class PasswordDialogFragment_ViewBinding implements Unbinder {
    private PasswordDialogFragment target;

    /**
     * Held only so unbind can remove the listener from this view.
     */
    private View cancelView;
    private View gotoView;

    @UiThread
    public PasswordDialogFragment_ViewBinding(final PasswordDialogFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
        cancelView = view;
        // The debouncing listener suppresses rapid repeat clicks, so onCancel is not run several
        // times by one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancel(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_goto, "method 'onGoto'");
        gotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGoto(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Only one unbind is allowed; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners drops the views' hold on the fragment through the anonymous
        // classes.
        cancelView.setOnClickListener(null);
        cancelView = null;
        gotoView.setOnClickListener(null);
        gotoView = null;
    }
}
