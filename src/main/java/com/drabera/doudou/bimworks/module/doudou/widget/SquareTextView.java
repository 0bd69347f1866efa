/*
 * Caps the height of a text view at its width after normal measuring, so it is never taller than
 * it is wide.
 */
package com.drabera.doudou.bimworks.module.doudou.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Describe: 等宽高的textview
 */

public class SquareTextView extends AppCompatTextView {
    public SquareTextView(Context context) {
        super(context);
    }

    public SquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Example: 200 x 260 becomes 200 x 200, while 200 x 150 is kept; a zero width leaves the
        // measure untouched.
        if (width != 0 && height > width) {
            height = width;
            setMeasuredDimension(width, height);
        }
    }
}
