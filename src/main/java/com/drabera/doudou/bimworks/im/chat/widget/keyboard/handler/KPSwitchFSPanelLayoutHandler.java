/*
 * Records whether a full-screen panel is shown and tidies the panel when it is hidden.
 * setPanelShown(false) turns an INVISIBLE panel GONE. If a focus view is set, it then makes the
 * panel INVISIBLE, shows the keyboard on that view and clears it.
 */
package com.drabera.doudou.bimworks.im.chat.widget.keyboard.handler;

import android.view.View;

import com.drabera.doudou.bimworks.im.chat.widget.keyboard.IFSPanelConflictLayout;
import com.drabera.doudou.bimworks.im.chat.widget.keyboard.util.KeyboardUtil;

public class KPSwitchFSPanelLayoutHandler implements IFSPanelConflictLayout {
    private View panel;
    private View focusView;
    private boolean shown;

    public KPSwitchFSPanelLayoutHandler(View panel) {
        this.panel = panel;
    }

    public void setPanelShown(boolean shown) {
        this.shown = shown;
        if (panel == null) {
            return;
        }
        if (!shown) {
            if (panel.getVisibility() == View.INVISIBLE) {
                panel.setVisibility(View.GONE);
            }
        }
        if (!shown && focusView != null) {
            hideKeyboardPanel();
            focusView = null;
        }
    }

    private void hideKeyboardPanel() {
        panel.setVisibility(View.INVISIBLE);
        KeyboardUtil.showKeyboard(focusView);
    }
}
