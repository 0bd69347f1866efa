/*
 * Binds ACT_WorkAppSort's title, grid and two toolbar text views, and routes clicks on the left
 * and right text to onCancel and onSure. Each lookup fails if the view is missing or has another
 * type. The two clickable views are kept in their own fields so unbind can remove their listeners
 * after clearing the target's fields. A second unbind throws IllegalStateException.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ACT_WorkAppSort_ViewBinding implements Unbinder {
    private ACT_WorkAppSort target;

    private View cancelView;
    private View sureView;

    @UiThread
    public ACT_WorkAppSort_ViewBinding(final ACT_WorkAppSort target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitleView'", TextView.class);
        target.mAppRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_workapp_recycler, "field 'mAppRecyclerView'", RecyclerView.class);
        // One local holds each clickable view in turn while it is cast into the target field, kept
        // for unbind and given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_toolbar_left, "field 'mCancelView' and method 'onCancel'");
        target.mCancelView = Utils.castView(view, R.id.tv_toolbar_left, "field 'mCancelView'", TextView.class);
        cancelView = view;
        // The debouncing listener ignores a click that follows another too quickly, so a double
        // tap cannot run onCancel twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'mSureView' and method 'onSure'");
        target.mSureView = Utils.castView(view, R.id.tv_toolbar_right, "field 'mSureView'", TextView.class);
        sureView = view;
        // The same debouncing applies to onSure, so a double tap cannot save the order and post
        // the sort event twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSure();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ACT_WorkAppSort target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mAppRecyclerView = null;
        target.mCancelView = null;
        target.mSureView = null;

        // The listeners are removed so these views no longer call into the activity after
        // unbinding.
        cancelView.setOnClickListener(null);
        cancelView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
