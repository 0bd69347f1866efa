/*
 * Places the tip above the highlighted view by anchoring it to the parent's bottom edge.
 */
package com.drabera.doudou.bimworks.module.doudou.widget.highlight.position;

import android.graphics.RectF;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * The tip goes above the highlighted view.
 */
public class OnTopPosCallback extends OnBaseCallback {

    public OnTopPosCallback() {
        super();
    }

    public OnTopPosCallback(float offset) {
        super(offset);
    }

    @Override
    public void place(RectF viewBounds, int parentHeight, FrameLayout.LayoutParams tipParams) {
        tipParams.gravity = Gravity.BOTTOM | Gravity.START;
        tipParams.leftMargin = (int) viewBounds.left;
        // Height 1920, view top 500 and offset 20 give a bottom margin of 1440, so the tip ends 20
        // pixels above the view.
        tipParams.bottomMargin = (int) (parentHeight - viewBounds.top + offset);
    }
}
