/*
 * Connects MeetPartnerMoreDialog's four buttons and two divider views to its fields and sends
 * button clicks to its no-argument handlers. Each button is looked up, cast to TextView,
 * remembered in a private field and given a DebouncingOnClickListener. The dividers are stored as
 * plain views with no listener. unbind reverses this once, nulling the dialog's fields and
 * detaching every listener; a second call throws IllegalStateException.
 */
package com.drabera.doudou.bimworks.module.meet.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MeetPartnerMoreDialog_ViewBinding implements Unbinder {
    private MeetPartnerMoreDialog target;

    /**
     * Raw button references are kept here so unbind can detach their listeners. The dividers have
     * no counterpart because they get no listener.
     */
    private View partButtonView;
    private View refuseButtonView;
    private View determinedButtonView;
    private View cancelButtonView;

    /**
     * source must contain all six ids. A missing id, or a button that is not a TextView, makes
     * Utils throw with the quoted field name in the message.
     */
    @UiThread
    public MeetPartnerMoreDialog_ViewBinding(final MeetPartnerMoreDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.dialog_modify_part_button_view, "field 'mPartButton' and method 'setPartButton'");
        target.mPartButton = Utils.castView(view, R.id.dialog_modify_part_button_view, "field 'mPartButton'", TextView.class);
        partButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is not passed on because the dialog's handlers take no
                // parameters.
                target.setPartButton();
            }
        });

        // Dividers are bound directly as View, so any view type at these ids is accepted.
        target.mRefuseLine = Utils.findRequiredView(source, R.id.dialog_line_view, "field 'mRefuseLine'");
        view = Utils.findRequiredView(source, R.id.dialog_modify_refuse_button_view, "field 'mRefuseButton' and method 'setRefuseButton'");
        target.mRefuseButton = Utils.castView(view, R.id.dialog_modify_refuse_button_view, "field 'mRefuseButton'", TextView.class);
        refuseButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setRefuseButton();
            }
        });

        view = Utils.findRequiredView(source, R.id.dialog_modify_determined_button_view, "field 'mDeterminedButton' and method 'setDeterminedButton'");
        target.mDeterminedButton = Utils.castView(view, R.id.dialog_modify_determined_button_view, "field 'mDeterminedButton'", TextView.class);
        determinedButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setDeterminedButton();
            }
        });

        view = Utils.findRequiredView(source, R.id.dialog_cancel_button_view, "field 'mCancelButton' and method 'setCancelButton'");
        target.mCancelButton = Utils.castView(view, R.id.dialog_cancel_button_view, "field 'mCancelButton'", TextView.class);
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setCancelButton();
            }
        });

        target.mPartLine = Utils.findRequiredView(source, R.id.dialog_line2_view, "field 'mPartLine'");
    }

    /**
     * target is nulled first so a repeated call is caught by the check. The button views are then
     * detached from their listeners, which hold the dialog.
     */
    @CallSuper
    @Override
    public void unbind() {
        MeetPartnerMoreDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPartButton = null;
        target.mRefuseLine = null;
        target.mRefuseButton = null;
        target.mDeterminedButton = null;
        target.mCancelButton = null;
        target.mPartLine = null;

        partButtonView.setOnClickListener(null);
        partButtonView = null;
        refuseButtonView.setOnClickListener(null);
        refuseButtonView = null;
        determinedButtonView.setOnClickListener(null);
        determinedButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
