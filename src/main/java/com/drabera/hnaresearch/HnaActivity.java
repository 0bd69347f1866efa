/*
 * Base activity that delegates loading dialogs, click binding, EventBus registration, and resumed
 * and focus tracking to a BaseComponent created with the activity as click target. The component
 * is initialized in onCreate after super, so its dialog is ready for subclasses calling
 * showLoading after that point, and it is released and unregistered in onDestroy before super
 * runs.
 */
package com.drabera.hnaresearch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class HnaActivity extends AppCompatActivity implements BaseComponent.IBaseComponent {
    BaseComponent component = new BaseComponent(this);

    protected void registerEventBus() {
        component.registerEventBus();
    }

    protected void unregisterEventBus() {
        component.unregisterEventBus();
    }

    protected boolean isWindowFocused() {
        return component.isWindowFocused();
    }

    protected boolean isActivityResumed() {
        return component.isResumed();
    }

    protected void showLoading() {
        component.showLoading();
    }

    protected void showLoadingWithMessage(String message) {
        component.showLoadingWithMessage(message);
    }

    protected void dismissLoading() {
        component.hideLoading();
    }

    protected void bindClicks(View... views) {
        component.bindClicks(views);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component.init(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        component.setResumed(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        component.setWindowFocused(hasFocus);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Resumed is cleared in onStop rather than onPause, so isActivityResumed stays true while
        // the activity is paused but still visible.
        component.setResumed(false);
    }

    @Override protected void onDestroy() {
        component.release();
        unregisterEventBus();
        super.onDestroy();
    }


    @Override
    public void onViewClick(View v) {
    }
}
