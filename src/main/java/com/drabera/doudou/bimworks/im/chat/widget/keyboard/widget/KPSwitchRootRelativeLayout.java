/*
 * A RelativeLayout for the root view. On each measure pass it first gives a
 * KPSwitchRootLayoutHandler the plain pixel sizes it was offered, and only then lets
 * RelativeLayout measure its children.
 */
package com.drabera.doudou.bimworks.im.chat.widget.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.drabera.doudou.bimworks.im.chat.widget.keyboard.handler.KPSwitchRootLayoutHandler;

/**
 * {@link android.widget.RelativeLayout} implementation of root view layout
 *
 * @see KPSwitchRootLayoutHandler
 */
public class KPSwitchRootRelativeLayout extends RelativeLayout {

    private KPSwitchRootLayoutHandler layoutHandler;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec.getSize drops the mode, so an exact 1080 by 1920 spec reaches the handler as
        // 1080 and 1920. The call comes before super.onMeasure, so its effects apply to this pass.
        layoutHandler.handleBeforeMeasure(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public KPSwitchRootRelativeLayout(Context context) {
        super(context);
        layoutHandler = new KPSwitchRootLayoutHandler(this);
    }

    public KPSwitchRootRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutHandler = new KPSwitchRootLayoutHandler(this);
    }
}
