package com.drabera.doudou.bimworks.module.doudou.widget.highlight.position;

import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * Where a highlight's tip goes relative to the highlighted view, offset by a distance in pixels.
 */
public abstract class OnBaseCallback {

    protected final float offset;

    public OnBaseCallback() {
        this(0f);
    }

    public OnBaseCallback(float offset) {
        this.offset = offset;
    }

    public abstract void place(RectF viewBounds, int parentHeight, FrameLayout.LayoutParams tipParams);
}
