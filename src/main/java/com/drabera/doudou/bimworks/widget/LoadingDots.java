/*
 * Draws three dots in a row and moves the highlight one dot every 300 ms with a runnable that
 * posts itself again; visibility changes start or stop that chain, and detaching stops it.
 */
package com.drabera.doudou.bimworks.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three dots lighting up in turn while something loads; it animates only while visible.
 */
public class LoadingDots extends View {

    private static final long STEP_MS = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Cycles 0, 1, 2, 0, and onDraw gives full alpha to the dot whose index equals step.
            step = (step + 1) % 3;
            invalidate();
            if (getVisibility() == VISIBLE) {
                postDelayed(this, STEP_MS);
            }
        }
    };

    public LoadingDots(Context context) {
        this(context, null);
    }

    public LoadingDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Removing first keeps a single chain of posts going even if visibility changes twice in a
        // row.
        removeCallbacks(ticker);
        if (visibility == VISIBLE) {
            postDelayed(ticker, STEP_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is split into six slots with the dot centres in slots 1, 3 and 5: at 120 by
        // 30, r is 15, and the dots have radius 9 at x 20, 60 and 100.
        float r = Math.min(getWidth() / 6f, getHeight() / 2f);
        for (int i = 0; i < 3; i++) {
            paint.setAlpha(i == step ? 255 : 90);
            canvas.drawCircle(getWidth() / 6f * (2 * i + 1), getHeight() / 2f, r * 0.6f, paint);
        }
    }
}
