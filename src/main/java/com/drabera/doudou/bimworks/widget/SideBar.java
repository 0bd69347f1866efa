/*
 * Draws the index labels centred in a column and turns a touch anywhere along the bar into the
 * label for that height, reported to a listener and shown in an optional overlay TextView.
 */
package com.drabera.doudou.bimworks.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical index bar that divides its height evenly among the indexList entries (A to Z and "#"
 * unless set).
 */
public class SideBar extends View {

    /**
     * Public and replaceable; setIndexList swaps in a new array and redraws the bar.
     */
    public String[] indexList = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Only changes to a different in-range index are reported, so holding a finger on one letter
     * fires once.
     */
    private int lastIndex = -1; //记上次字母点到第几号了，不存在是-1
    private Paint paint = new Paint();
    private OnTouchingLetterChangedListener touchingLetterListener;
    private TextView overlayView;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置提示文本框
     *
     * @param overlayView
     */
    public void setTextView(TextView overlayView) {
        this.overlayView = overlayView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();  //获取对应高度
        int width = getWidth();  //获取对应宽度
        float mHeight = height * 1.0f;
        // Row spacing leaves half a row of slack at the end: height 540 with 27 labels gives (540
        // - 10) / 27, about 19.6, with baselines at space * (i + 1).
        float space = (mHeight - mHeight / indexList.length / 2) / indexList.length;
        float x;
        for (int i = 0; i < indexList.length; i++) {
            paint.setColor(Color.parseColor("#666666"));
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);//指定是否使用抗锯齿功能，如果使用会使绘图速度变慢
            paint.setTextSize(spToPx(getContext(), 13));
            // Subtracting half the measured label width centres each label horizontally.
            x = width / 2 - paint.measureText(indexList[i]) / 2;
            canvas.drawText(indexList[i], x, space + i * space, paint);
            // The paint is reset after each label, so colour, typeface and size are set again for
            // the next one.
            paint.reset();
        }
    }


    public static int spToPx(Context context, float sp) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the cast rounds to the nearest pixel: 13 sp at a scaled density of 3
        // gives 39.5, which becomes 39.
        return (int) (sp * fontScale + 0.5f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldIndex = lastIndex;
        final OnTouchingLetterChangedListener mLetterChangedListener = touchingLetterListener;
        // The touch height is split into equal shares: y = 270 on a 540-pixel bar with 27 labels
        // gives index 13, which is N.
        final int index = (int) (y / getHeight() * indexList.length);

        switch (action) {
            // Every action except up, including down, move and cancel, goes through this change
            // check.
            default:
                if (oldIndex != index) {
                    if (index >= 0 && index < indexList.length) {
                        if (mLetterChangedListener != null) {
                            mLetterChangedListener.onTouchingLetterChanged(indexList[index]);
                        }

                        if (overlayView != null) {
                            overlayView.setText(indexList[index]);
                            overlayView.setVisibility(VISIBLE);
                        }

                        lastIndex = index;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP: //抬起时重置背景和选中位置，隐藏提示
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Resetting to -1 lets the same letter be reported again on the next touch.
                lastIndex = -1;
                invalidate();
                if (overlayView != null) {
                    overlayView.setVisibility(INVISIBLE);
                }
                break;
        }
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.touchingLetterListener = onTouchingLetterChangedListener;
    }

    public String[] getIndexList() {
        return indexList;
    }

    public void setIndexList(String[] indexList) {
        this.indexList = indexList;
        this.invalidate();
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
