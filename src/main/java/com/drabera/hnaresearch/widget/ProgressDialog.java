/*
 * Wraps a MaterialDialog with an indeterminate progress spinner so that several callers can share
 * one loading dialog. Each show call raises a counter and each dismiss lowers it, so the dialog
 * closes only when the last caller is done. Each show also restarts a ten-second RxJava timer that
 * makes the dialog cancelable if it is still visible. The dialog's dismiss listener clears the
 * counter, so a dismissal by any route starts the count again from zero.
 */
package com.drabera.hnaresearch.widget;

import android.content.Context;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscription;

/**
 * 封装带有进度条的加载动画的对话框
 */
public class ProgressDialog {

    private MaterialDialog dialog;

    //为了多次调用show()时能正确关闭对话框
    private AtomicInteger showCount = new AtomicInteger(0);

    private Subscription timeoutSubscription;

    /**
     * Builds the dialog once. It starts non-cancelable and shows a fixed loading text until
     * showWithMessage replaces it.
     */
    public ProgressDialog(Context context) {
        dialog = new MaterialDialog.Builder(context)
                .content("加载中...")
                .progress(true, 0)
                .dismissListener((DialogInterface.OnDismissListener) (dialogInterface) -> showCount.set(0))
                .cancelable(false)
                .build();
    }

    public void show() {
        dialog.show();
        showCount.getAndIncrement();
        resetTimeout();
    }

    public void showWithMessage(String message) {
        // The content set here stays for later plain show() calls, since show() does not restore
        // the default text.
        dialog.setCancelable(false);
        dialog.setContent(message);
        dialog.show();
        showCount.getAndIncrement();
        resetTimeout();
    }

    private void resetTimeout(){
        // Cancelling the earlier timer means only the latest show starts the ten-second wait, so
        // repeated shows push the timeout back.
        if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed()){
            timeoutSubscription.unsubscribe();
        }
        //超时后允许取消Dialog
        timeoutSubscription = Observable.just("timeout")
                .delay(10, TimeUnit.SECONDS)
                .subscribe(s -> {
                    if (null != dialog && dialog.isShowing()){
                        dialog.setCancelable(true);
                    }
                });
    }

    public void dismiss() {
        // For example, after two shows the first dismiss leaves 1 and the dialog stays open. The
        // second gives 0 and closes it. An extra dismiss gives -1, which also closes it, and the
        // counter is then reset to 0.
        int decrement = showCount.decrementAndGet();
        if (decrement <= 0) {
            dialog.dismiss();
            showCount.set(0);
        }
    }
}
