/*
 * Places the tip just under the highlighted view, left edges aligned and offset pixels below it: a
 * bottom of 300 with offset 20 gives a top margin of 320.
 */
package com.drabera.doudou.bimworks.module.doudou.widget.highlight.position;

import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * The tip goes below the highlighted view.
 */
public class OnBottomPosCallback extends OnBaseCallback {

    public OnBottomPosCallback() {
        super();
    }

    public OnBottomPosCallback(float offset) {
        super(offset);
    }

    @Override
    public void place(RectF viewBounds, int parentHeight, FrameLayout.LayoutParams tipParams) {
        tipParams.leftMargin = (int) viewBounds.left;
        tipParams.topMargin = (int) (viewBounds.bottom + offset);
    }
}
