/*
 * Draws the left compound drawable and the text as one block centred in the button width, by
 * shifting the canvas before the normal drawing.
 */
package com.drabera.doudou.bimworks.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button whose left icon sits beside the text in the middle instead of at the left edge.
 */
public class CenteredIconButton extends AppCompatButton {

    public CenteredIconButton(Context context) {
        super(context);
    }

    public CenteredIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenteredIconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable icon = getCompoundDrawables()[0];
        if (icon != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float contentWidth = textWidth + icon.getIntrinsicWidth() + getCompoundDrawablePadding();
            canvas.save();
            // Moves the block from the left padding to the centre. For a 200 px button with 20 px
            // padding, 80 px of text, a 24 px icon and an 8 px gap, the block is 112 px and the
            // shift is (200 - 112) / 2 - 20 = 24 px.
            canvas.translate((getWidth() - contentWidth) / 2f - getPaddingLeft(), 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
