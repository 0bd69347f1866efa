/*
 * Shared helper that activities and fragments delegate to: it owns a loading dialog, click
 * throttling through BaseUI, EventBus registration for the host, and flags for resumed and
 * window-focus state. The host passes itself as IBaseComponent, and throttled clicks are routed
 * back to its onViewClick. init must run before showLoading, hideLoading or release, since it
 * creates the dialog and the subscription set those calls use.
 */
package com.drabera.hnaresearch;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.drabera.hnaresearch.widget.ProgressDialog;

import org.greenrobot.eventbus.EventBus;

import rx.subscriptions.CompositeSubscription;

public class BaseComponent {
    /**
     * Host that receives clicks and is registered on EventBus; the constructor rejects null, so it
     * is never null afterwards.
     */
    @NonNull private IBaseComponent component;

    private boolean windowFocused;  // 是否聚焦
    private boolean resumed; // 当前是否在可操作的栈顶
    private ProgressDialog progressDialog; //loading框
    private BaseUI baseUI;
    private CompositeSubscription subscriptions;

    BaseComponent(@NonNull IBaseComponent component) {
        if (component == null) {
            throw new NullPointerException("component must NOT be null");
        }
        this.component = component;
        baseUI = new BaseUI();
    }

    public void init(Context context) {
        progressDialog = new ProgressDialog(context);
        subscriptions = new CompositeSubscription();
    }

    public void release() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        //界面销毁后置空
        subscriptions.clear();
    }


    protected void showLoading() {
        progressDialog.show();
    }

    protected void showLoadingWithMessage(String message) {
        progressDialog.showWithMessage(message);
    }

    protected void hideLoading() {
        progressDialog.dismiss();
    }

    protected void bindClicks(View... views) {
        // Each view's clicks pass through BaseUI's 500 ms throttle before reaching
        // dispatchViewClick and then the host's onViewClick.
        baseUI.bindClickListener(v -> dispatchViewClick(v), views);
    }

    public void dispatchViewClick(View v) {
        component.onViewClick(v);
    }

    void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

    boolean isResumed() {
        return this.resumed;
    }

    void setWindowFocused(boolean windowFocused) {
        this.windowFocused = windowFocused;
    }

    boolean isWindowFocused() {
        return windowFocused;
    }

    protected void registerEventBus() {
        // Checking first avoids the exception EventBus throws when the same subscriber is
        // registered twice.
        if (EventBus.getDefault().isRegistered(component)) {
            return;
        }
        EventBus.getDefault().register(component);
    }

    protected void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(component)) {
            EventBus.getDefault().unregister(component);
        }
    }

    public interface IBaseComponent {
        void onViewClick(View v);
    }
}
