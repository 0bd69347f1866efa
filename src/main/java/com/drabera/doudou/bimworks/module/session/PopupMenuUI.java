/*
 * Builds the popup lazily on the first showMenu and reuses it after that. Subclasses create the
 * window and route clicks through bindClickViews to onViewClicked, which does nothing here.
 */
package com.drabera.doudou.bimworks.module.session;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.drabera.hnaresearch.BaseUI;

/**
 * A menu shown under a toolbar button; subclasses build its window and handle its clicks.
 */
public abstract class PopupMenuUI extends BaseUI {
    protected Activity activity;
    protected PopupWindow popupWindow;

    protected PopupMenuUI(Activity activity) {
        this.activity = activity;
    }

    protected abstract PopupWindow createPopupWindow();

    protected void bindClickViews(View... views) {
        for (View view : views) {
            // Null views are skipped, so a subclass can pass views its layout may lack.
            if (view != null) {
                view.setOnClickListener(this::onViewClicked);
            }
        }
    }

    @Override
    public void onViewClicked(View view) {
    }

    public void showMenu(View anchor) {
        if (popupWindow == null) {
            // Created once; every later call shows the same window object again.
            popupWindow = createPopupWindow();
        }
        popupWindow.showAsDropDown(anchor);
    }
}
