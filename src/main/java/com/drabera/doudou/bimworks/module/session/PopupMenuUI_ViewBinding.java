/*
 * Satisfies ButterKnife's Unbinder for PopupMenuUI: the constructor stores nothing and unbind has
 * nothing to release.
 */
package com.drabera.doudou.bimworks.module.session;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * PopupMenuUI binds no views of its own.
 */
public class PopupMenuUI_ViewBinding implements Unbinder {
    @UiThread
    public PopupMenuUI_ViewBinding(PopupMenuUI target, View source) {
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
