/*
 * A RelativeLayout used as the panel that trades places with the soft keyboard, handing every
 * decision to a KPSwitchPanelLayoutHandler. The handler filters visibility requests, rewrites the
 * measure specs, answers whether the panel is showing or may be shown, and receives height and
 * open-state updates. showPanel bypasses the filtered setVisibility, while hidePanel goes through
 * the handler.
 */
package com.drabera.doudou.bimworks.im.chat.widget.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.drabera.doudou.bimworks.im.chat.widget.keyboard.IPanelConflictLayout;
import com.drabera.doudou.bimworks.im.chat.widget.keyboard.IPanelHeightTarget;
import com.drabera.doudou.bimworks.im.chat.widget.keyboard.handler.KPSwitchPanelLayoutHandler;

/**
 * {@link android.widget.RelativeLayout} implementation of
 * {@link IPanelConflictLayout}
 *
 * @see IPanelConflictLayout
 * @see IPanelHeightTarget
 */

public class KPSwitchPanelRelativeLayout extends RelativeLayout implements IPanelConflictLayout, IPanelHeightTarget {

    private KPSwitchPanelLayoutHandler layoutHandler;

    @Override
    public void setVisibility(int visibility) {
        // When the handler reports a match for this visibility, the request is dropped and the
        // view keeps its current visibility.
        if (layoutHandler.matchesVisibility(visibility)) {
            return;
        }
        super.setVisibility(visibility);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The handler returns a two-element array: index 0 is the width spec and index 1 the
        // height spec passed on to the superclass.
        int[] values = layoutHandler.measure(widthMeasureSpec, heightMeasureSpec);
        int targetWidthSpec = values[0];
        int targetHeightSpec = values[1];
        super.onMeasure(targetWidthSpec, targetHeightSpec);
    }

    @Override
    public boolean isPanelShowing() {
        return layoutHandler.isPanelShowing();
    }

    @Override
    public boolean canShowPanel() {
        return layoutHandler.canShowPanel();
    }

    @Override
    public void showPanel() {
        // Calls the superclass directly, so showing the panel skips the handler check in the
        // overridden setVisibility.
        super.setVisibility(VISIBLE);
    }

    @Override
    public void hidePanel() {
        layoutHandler.hidePanel();
    }

    public void setIgnoreRecommendHeight(boolean ignoreRecommendHeight) {
        layoutHandler.setSuppressPanel(ignoreRecommendHeight);
    }

    @Override
    public void setPanelHeight(int height) {
        layoutHandler.applyVisibility(height);
    }

    @Override
    public void setPanelVisible(boolean visible) {
        layoutHandler.setPanelOpen(visible);
    }

    public KPSwitchPanelRelativeLayout(Context context) {
        super(context);
        // No attribute set is available here, so the handler receives null.
        layoutHandler = new KPSwitchPanelLayoutHandler(this, null);
    }

    public KPSwitchPanelRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutHandler = new KPSwitchPanelLayoutHandler(this, attrs);
    }
}
