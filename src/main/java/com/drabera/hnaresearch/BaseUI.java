/*
 * Binds click listeners to views through RxBinding and keeps the resulting subscriptions in one
 * CompositeSubscription so release can cancel them together.
 */
package com.drabera.hnaresearch;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseUI {
    private CompositeSubscription subscriptions;

    public BaseUI() {
        subscriptions = new CompositeSubscription();
    }

    public void release() {
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        subscriptions.clear();
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    protected void bindClicks(View... views) {
        bindClickListener(v -> onViewClicked(v), views);
    }

    protected void onViewClicked(View v) {
    }

    // 500ms内的重复点击只响应第一次
    protected void bindClickListener(final View.OnClickListener clickListener, View... views) {
        // Each view gets its own throttled stream: after a click passes, later clicks on that view
        // within 500 ms are dropped, e.g. taps at 0, 200 and 600 ms deliver the ones at 0 and 600.
        for (View view : views) {
            Subscription subscription = RxView.clicks(view)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(avoid -> {
                        clickListener.onClick(view);
                    });
            subscriptions.add(subscription);
        }
    }

}
