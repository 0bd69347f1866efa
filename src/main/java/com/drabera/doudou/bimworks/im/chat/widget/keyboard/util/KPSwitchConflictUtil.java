/*
 * Attaches click handlers to trigger buttons so that the space under the input shows either the
 * soft keyboard or a panel. Inside the panel, only the sub-panel whose trigger was tapped is
 * visible. The helpers showPanel, showKeyboard and hidePanelAndKeyboard switch between these
 * states. They cast the panel's context to Activity, so the panel must live in an Activity.
 */
package com.drabera.doudou.bimworks.im.chat.widget.keyboard.util;

import android.app.Activity;
import android.view.View;

/**
 * Switches the place under the input box between the soft keyboard and a panel made of sub-panels
 * (emoji, menu ...), each opened by its trigger button.
 */
public class KPSwitchConflictUtil {

    /**
     * switchToPanel: the panel opened (true) or the keyboard came back (false).
     */
    public interface SwitchClickListener {
        void onClickSwitch(View v, boolean switchToPanel);
    }

    public interface OnSubPanelShownListener {
        void onSubPanelShown(View subPanel);
    }

    /**
     * Pairs one sub-panel with the button that opens it; attach takes any number of these pairs.
     */
    public static class SubPanelAndTrigger {
        final View subPanelView;
        final View triggerView;

        public SubPanelAndTrigger(View subPanelView, View triggerView) {
            this.subPanelView = subPanelView;
            this.triggerView = triggerView;
        }
    }

    /**
     * Each trigger toggles its own sub-panel: if that sub-panel is already showing, the tap brings
     * the keyboard back; otherwise the tap shows the panel with only this sub-panel. For example,
     * with emoji showing, tapping the menu trigger hides emoji and shows menu, and switchToPanel
     * is true.
     */
    public static void attach(View panelLayout, View focusView, SwitchClickListener switchClickListener,
                              OnSubPanelShownListener subPanelShownListener, SubPanelAndTrigger... subPanelAndTriggers) {
        for (SubPanelAndTrigger pair : subPanelAndTriggers) {
            pair.triggerView.setOnClickListener(v -> {
                boolean switchToPanel;
                // The test needs both visibilities, because the panel can be hidden while a
                // sub-panel still has VISIBLE left over from before.
                if (panelLayout.getVisibility() == View.VISIBLE && pair.subPanelView.getVisibility() == View.VISIBLE) {
                    showKeyboard(panelLayout, focusView);
                    switchToPanel = false;
                } else {
                    for (SubPanelAndTrigger other : subPanelAndTriggers) {
                        // Every sub-panel is set, so exactly one of them is visible afterwards.
                        other.subPanelView.setVisibility(other == pair ? View.VISIBLE : View.GONE);
                    }
                    showPanel(panelLayout);
                    switchToPanel = true;
                }
                // The switch listener always runs before the sub-panel listener, and the sub-panel
                // listener runs only when a panel was opened.
                if (switchClickListener != null) {
                    switchClickListener.onClickSwitch(v, switchToPanel);
                }
                if (switchToPanel && subPanelShownListener != null) {
                    subPanelShownListener.onSubPanelShown(pair.subPanelView);
                }
            });
        }
    }

    public static void showPanel(View panelLayout) {
        // The panel is made visible before the keyboard is hidden, so the space under the input
        // stays filled during the switch.
        panelLayout.setVisibility(View.VISIBLE);
        // getCurrentFocus can return null when no view has focus; the keyboard is then left as it
        // is.
        View focus = ((Activity) panelLayout.getContext()).getCurrentFocus();
        if (focus != null) {
            KeyboardUtil.hideKeyboard(focus);
        }
    }

    public static void showKeyboard(View panelLayout, View focusView) {
        // The panel is hidden first, so the keyboard takes its place instead of appearing on top
        // of it.
        panelLayout.setVisibility(View.GONE);
        KeyboardUtil.showKeyboard(focusView);
    }

    public static void hidePanelAndKeyboard(View panelLayout) {
        View focus = ((Activity) panelLayout.getContext()).getCurrentFocus();
        if (focus != null) {
            KeyboardUtil.hideKeyboard(focus);
            // Focus is cleared as well, so the input does not bring the keyboard back by itself.
            focus.clearFocus();
        }
        panelLayout.setVisibility(View.GONE);
    }
}
