/*
 * A LinearLayout that serves as the panel in a full-screen keyboard and panel switch, taking a
 * height and a visibility flag through the panel interfaces. Height changes go straight to
 * ViewUtil.refreshHeight on this view. Visibility changes are forwarded to a
 * KPSwitchFSPanelLayoutHandler that each constructor builds around this view.
 */
package com.drabera.doudou.bimworks.im.chat.widget.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.drabera.doudou.bimworks.im.chat.widget.keyboard.IFSPanelConflictLayout;
import com.drabera.doudou.bimworks.im.chat.widget.keyboard.IPanelHeightTarget;
import com.drabera.doudou.bimworks.im.chat.widget.keyboard.handler.KPSwitchFSPanelLayoutHandler;
import com.drabera.doudou.bimworks.im.chat.widget.keyboard.util.ViewUtil;

/**
 * {@link android.widget.LinearLayout} implementation of
 * {@link IFSPanelConflictLayout}
 *
 * @see IFSPanelConflictLayout
 * @see IPanelHeightTarget
 */

public class KPSwitchFSPanelLinearLayout extends LinearLayout implements IFSPanelConflictLayout, IPanelHeightTarget {

    /**
     * Set in both constructors. setPanelVisible uses it without a null check, so a new constructor
     * must create it too.
     */
    private KPSwitchFSPanelLayoutHandler layoutHandler;

    @Override
    public void setPanelHeight(int height) {
        // Resizes this view itself; the handler is not consulted for height.
        ViewUtil.refreshHeight(this, height);
    }

    @Override
    public void setPanelVisible(boolean visible) {
        layoutHandler.setPanelShown(visible);
    }

    public KPSwitchFSPanelLinearLayout(Context context) {
        super(context);
        layoutHandler = new KPSwitchFSPanelLayoutHandler(this);
    }

    public KPSwitchFSPanelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutHandler = new KPSwitchFSPanelLayoutHandler(this);
    }
}
