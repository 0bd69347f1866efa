/*
 * Stand-in for recyclerview-flexibledivider (com.yqritc:recyclerview-flexibledivider, not served): the base of the
 * divider decorations, with the paint that draws each divider.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    protected final PaintProvider paintProvider;

    protected FlexibleDividerDecoration(PaintProvider paintProvider) {
        this.paintProvider = paintProvider;
    }

    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }
}
