/*
 * Holds panel visibility state so a host panel view can delegate its visibility and measuring
 * logic here. hidePanel only records a pending hide. The next measure then sets the host GONE and
 * replaces both specs with exact zero, so the panel takes no space. matchesVisibility lets the
 * host skip redundant changes and clears the pending hide when VISIBLE is requested. panelOpen
 * comes from setPanelOpen, and suppressPanel makes applyVisibility ignore requests.
 */
package com.drabera.doudou.bimworks.im.chat.widget.keyboard.handler;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.widget.keyboard.IPanelConflictLayout;
import com.drabera.doudou.bimworks.im.chat.widget.keyboard.util.ViewUtil;

/**
 * Class {@link KPSwitchPanelLayoutHandler} : 面板布局的代理。
 */
public class KPSwitchPanelLayoutHandler implements IPanelConflictLayout {

    private final View host;

    private final int[] location = new int[2];

    private boolean hidden = false; // Last action of invisibility
    private boolean suppressPanel = false;
    private boolean panelOpen = false;

    public KPSwitchPanelLayoutHandler(View view, AttributeSet attributeSet) {
        host = view;
        if (attributeSet != null) {
            TypedArray typedArray = null;
            try {
                typedArray = view.getContext().obtainStyledAttributes(attributeSet, R.styleable.KPSwitchPanelLayout);
                // Index 0 is the first attribute of the KPSwitchPanelLayout styleable. The default
                // false leaves visibility changes enabled.
                suppressPanel = typedArray.getBoolean(0, false);
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }
    }

    /**
     * True when v already equals the host's visibility, or when VISIBLE is asked while the panel
     * is flagged open. For example, a GONE host with panelOpen true and v VISIBLE returns true.
     */
    public boolean matchesVisibility(int v) {
        if (v == View.VISIBLE) {
            hidden = false;
        }
        return v == host.getVisibility() || (isPanelShowing() && v == View.VISIBLE);
    }

    public int[] measure(int widthMeasureSpec, int heightMeasureSpec) {
        if (hidden) {
            host.setVisibility(View.GONE);
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY); // Disable measure
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
        }
        // The same array is returned on every call, so callers must read both specs before
        // measuring again.
        location[0] = widthMeasureSpec;
        location[1] = heightMeasureSpec;
        return location;
    }

    public void setPanelOpen(boolean open) {
        panelOpen = open;
    }

    @Override
    public boolean isPanelShowing() {
        return panelOpen;
    }

    @Override
    public boolean canShowPanel() {
        return !hidden;
    }

    @Override
    public void showPanel() {
        // Showing has to go through the host view's own visibility, so this always throws.
        throw new IllegalAccessError("You can't invoke handle show in handler, please instead of handling in the panel layout, maybe just need invoke super.setVisibility(View.VISIBLE)");
    }

    @Override
    public void hidePanel() {

        hidden = true;
    }

    public void applyVisibility(int v) {
        if (suppressPanel) {
            return;
        }
        ViewUtil.refreshView(host, v);
    }

    public void setSuppressPanel(boolean suppress) {
        suppressPanel = suppress;
    }

}
