/*
 * Draws a horizontal row of dotNum filled circles centered in the view, painting the dot at index
 * currentId in selectedColor and all others in normalColor. onMeasure stores the measured size in
 * viewWidth and viewHeight, and drawDots reads them to find the center, so the row is placed from
 * the last measured size. setDotNum and setCurrentId store a value and call postInvalidate, which
 * schedules the redraw and can also be used off the UI thread.
 */
package com.drabera.doudou.bimworks.module.workbench.mircoapp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Description: 圆点
 */
public class DotView extends View {

    /**
     * 画圆点
     */
    private Paint paint;
    /**
     * 控件宽高
     */
    private int viewWidth = 1000;
    /**
     * Fallback size that drawDots uses until onMeasure overwrites both fields; onMeasure also
     * forces these values, 1000 by 30, when the parent does not fix the size.
     */
    private int viewHeight = 30;
    /**
     * 圆点的数量
     */
    private int dotNum = 0;
    /**
     * 当前圆点的id
     */
    private int currentId = 0;
    /**
     * 圆点之间的距离
     */
    private int dotSpacing = 30;
    /**
     * Radius in pixels of every dot; with dotSpacing 30, neighbouring dots leave a 14 pixel gap.
     */
    private int dotRadius = 8;
    /**
     * 变长圆点的放大比例
     */
    private float dotScale = 1;

    /**
     * 选中颜色
     */
    private int selectedColor = Color.parseColor("#2196F3");
    /**
     * 未选中颜色
     */
    private int normalColor = Color.parseColor("#CCCCCC");

    public DotView(Context context) {
        super(context);
        initPaint();
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(normalColor);
        paint.setStrokeWidth(5);
    }

    public void setDotNum(int dotNum) {
        this.dotNum = dotNum;
        postInvalidate();
    }

    public int getCurrentId() {
        return currentId;
    }

    public void setCurrentId(int currentId) {
        this.currentId = currentId;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDots(canvas);
    }

    /**
     * 画圆点
     *
     * @param canvas c
     */
    private void drawDots(Canvas canvas) {
        int centerX = viewWidth / 2;
        int centerY = viewHeight / 2;
        // True for an even count. Example: dotNum 4 gives tempNum 2, so i 0 and 1 go left of
        // center and i 2 and 3 go right; dotNum 0 draws nothing.
        boolean single = dotNum % 2 == 0 ? true : false;
        int tempNum = dotNum / 2;
        if (single) {
            for (int i = 0; i < dotNum; i++) {
                int x;
                if (i < tempNum) {
                    // Even count: the two inner dots sit 18 pixels either side of center and the
                    // rest step 30 outward, so with centerX 500 the x values are 452, 482, 518,
                    // 548, leaving a 36 pixel gap across the middle.
                    x = centerX - (tempNum - i - 1) * dotSpacing - 18;
                } else {
                    x = (i - tempNum) * dotSpacing + centerX + 18;
                }
                // A currentId outside 0 to dotNum - 1 leaves every dot in normalColor.
                if (i == currentId) {
                    paint.setColor(selectedColor);
                } else {
                    paint.setColor(normalColor);
                }
                canvas.drawCircle(x, centerY, dotRadius, paint);
            }
        } else {
            for (int i = 0; i < dotNum; i++) {
                int x;
                if (i < tempNum) {
                    // Odd count: the dot at i == tempNum lands exactly on center; dotNum 3 with
                    // centerX 500 gives 470, 500, 530.
                    x = centerX - (tempNum - i) * dotSpacing;
                } else {
                    x = (i - tempNum) * dotSpacing + centerX;
                }
                if (i == currentId) {
                    paint.setColor(selectedColor);
                } else {
                    paint.setColor(normalColor);
                }
                canvas.drawCircle(x, centerY, dotRadius, paint);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // UNSPECIFIED and AT_MOST both become an exact 1000, even when an AT_MOST limit is
        // smaller; the rewritten spec is what super.onMeasure records as the measured width.
        if (widthSpecMode == MeasureSpec.UNSPECIFIED || widthSpecMode == MeasureSpec.AT_MOST) {
            widthSpecSize = 1000;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY);
        }
        viewWidth = widthSpecSize;
        if (heightSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.AT_MOST) {
            heightSpecSize = 30;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(30, MeasureSpec.EXACTLY);
        }
        viewHeight = heightSpecSize;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
