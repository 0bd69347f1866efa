/*
 * Called before each measure of the root layout, it compares the new height with the last one it
 * saw. When the height shrinks, which is what the soft keyboard does when it opens, it hides the
 * panel layout if that panel is showing. The panel is found by a depth-first search under the root
 * the first time it is needed, and then kept.
 */
package com.drabera.doudou.bimworks.im.chat.widget.keyboard.handler;

import android.view.View;
import android.view.ViewGroup;

import com.drabera.doudou.bimworks.im.chat.widget.keyboard.IPanelConflictLayout;

/**
 * Watches the root layout's height before each measure: when it shrinks, the soft keyboard came
 * up, so a panel that is showing is hidden to leave the keyboard its place.
 */
public class KPSwitchRootLayoutHandler {
    private final View rootView;
    /**
     * The value -1 means no height has been recorded yet.
     */
    private int oldHeight = -1;
    private IPanelConflictLayout panelLayout;

    public KPSwitchRootLayoutHandler(View rootView) {
        this.rootView = rootView;
    }

    public void handleBeforeMeasure(int width, int height) {
        // The first call only records the height, because there is nothing to compare it with yet.
        if (oldHeight < 0) {
            oldHeight = height;
            return;
        }
        // A positive offset means the layout shrank. For example, going from 1800 to 1100 gives an
        // offset of 700, so the panel is hidden; going from 1100 back to 1800 gives -700 and
        // nothing happens.
        int offset = oldHeight - height;
        // The height is stored before the early return, so the next call compares with the latest
        // height and not an older one.
        oldHeight = height;
        if (offset <= 0) {
            return;
        }
        IPanelConflictLayout panel = getPanelLayout(rootView);
        if (panel != null && panel.isPanelShowing()) {
            panel.hidePanel();
        }
    }

    /**
     * Searches depth first, so the first IPanelConflictLayout found in child order is the one
     * kept.
     */
    private IPanelConflictLayout getPanelLayout(View view) {
        if (panelLayout != null) {
            return panelLayout;
        }
        if (view instanceof IPanelConflictLayout) {
            // The panel is stored inside the recursive call that finds it, so later calls return
            // it at once without walking the tree.
            panelLayout = (IPanelConflictLayout) view;
            return panelLayout;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                IPanelConflictLayout found = getPanelLayout(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
