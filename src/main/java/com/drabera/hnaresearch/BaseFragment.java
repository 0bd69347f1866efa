/*
 * Base fragment that forwards lifecycle, loading-dialog, click-binding and EventBus calls to a
 * BaseComponent created with the fragment as its click target. The root view is inflated from
 * getLayoutId once and kept across view re-creation; ButterKnife binds it and onRootViewReady
 * gives subclasses a hook. The component is initialized in onAttach, released in onDestroyView,
 * and EventBus is unregistered in onDestroy.
 */
package com.drabera.hnaresearch;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment implements BaseComponent.IBaseComponent {
    BaseComponent component = new BaseComponent(this);
    protected View rootView;

    protected void unregisterEventBus() {
        component.unregisterEventBus();
    }

    protected void registerEventBus() {
        component.registerEventBus();
    }

    @Override
    public void onResume() {
        super.onResume();
        component.setResumed(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        component.setResumed(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Override
    public void onDestroyView() {
        // The retained root view may still sit in its old parent, and adding a view that already
        // has a parent throws, so it is detached before the view is destroyed.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        component.release();
        super.onDestroyView();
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
    public void onAttach(Context context) {
        super.onAttach(context);
        // getContext() is available here because super.onAttach has already run.
        component.init(getContext());
    }

    @LayoutRes
    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated only when absent, so later onCreateView calls return the same view without
        // rebinding or calling onRootViewReady again.
        if (null == rootView) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, rootView);
            onRootViewReady(rootView);

        }
        return rootView;
    }

    protected void onRootViewReady(View rootView) {
    }

    @Override
    public void onViewClick(View v) {
    }
}
