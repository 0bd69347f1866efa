/*
 * A LinearLayout for the root view. On each measure pass it first gives a
 * KPSwitchRootLayoutHandler the plain pixel sizes it was offered, and only then lets LinearLayout
 * measure its children.
 */
package com.drabera.doudou.bimworks.im.chat.widget.keyboard.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.drabera.doudou.bimworks.im.chat.widget.keyboard.handler.KPSwitchRootLayoutHandler;

/**
 * {@link android.widget.LinearLayout} implementation of root view layout
 *
 * @see KPSwitchRootLayoutHandler
 */

public class KPSwitchRootLinearLayout extends LinearLayout {

    private KPSwitchRootLayoutHandler layoutHandler;

    public KPSwitchRootLinearLayout(Context context) {
        super(context);
        initHandler();
    }

    public KPSwitchRootLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    /**
     * Marked for Honeycomb and later; it builds the handler through initHandler like the other
     * constructors.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public KPSwitchRootLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHandler();
    }

    /**
     * Marked for Lollipop and later; it also ends in initHandler.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public KPSwitchRootLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initHandler();
    }

    /**
     * All four constructors create the handler here, so onMeasure never sees it unset.
     */
    private void initHandler() {
        layoutHandler = new KPSwitchRootLayoutHandler(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec.getSize drops the mode, so an exact 1080 by 1920 spec reaches the handler as
        // 1080 and 1920. The call comes before super.onMeasure, so its effects apply to this pass.
        layoutHandler.handleBeforeMeasure(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
