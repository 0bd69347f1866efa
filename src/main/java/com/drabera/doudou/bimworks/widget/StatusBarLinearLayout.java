/*
 * Linear layout that paints a gradient drawable across a top strip as tall as the status-bar
 * inset, below its children. onApplyWindowInsets records that height from the insets and then
 * offers the insets to each child in order.
 */
package com.drabera.doudou.bimworks.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.WindowInsets;

import com.drabera.doudou.bimworks.R;

/**
 * 绘制状态栏背景的线性容器
 */
public class StatusBarLinearLayout extends LinearLayoutCompat {
    Drawable background;
    int statusBarHeight;
    public StatusBarLinearLayout(Context context) {
        super(context);
        // Layouts skip onDraw by default; this makes sure the strip gets painted.
        setWillNotDraw(false);
        background = ContextCompat.getDrawable(context, R.drawable.bg_title_gradient);
    }

    public StatusBarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        background = ContextCompat.getDrawable(context, R.drawable.bg_title_gradient);
    }

    public StatusBarLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        background = ContextCompat.getDrawable(context, R.drawable.bg_title_gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until insets arrive the height is zero, so the bounds are empty and nothing shows.
        background.setBounds(0,0,getWidth(),statusBarHeight);
        background.draw(canvas);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && !insets.isConsumed()) {
            // Stores the top inset, then passes the insets to each child in order; the first child
            // that consumes them stops the loop and the superclass handles the result. Below API
            // 21, or when the insets arrive already consumed, they are returned unchanged.
            statusBarHeight = insets.getSystemWindowInsetTop();
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                insets = getChildAt(i).dispatchApplyWindowInsets(insets);
                if (insets.isConsumed()) {
                    return super.onApplyWindowInsets(insets);
                }
            }
        }
        return insets;
    }
}
