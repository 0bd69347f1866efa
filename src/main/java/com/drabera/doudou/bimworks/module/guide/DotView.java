/*
 * Draws a centered horizontal row of short line marks and colors the one whose index equals
 * currentId. setDotNum and setCurrentId only store a value and call postInvalidate, so the row is
 * redrawn from scratch on each onDraw. onMeasure writes the width and height fields that drawDots
 * uses to find the center. Before the first measure pass, their defaults of 1000 by 30 px stand
 * in. Marks are 100 px apart and each is 2 × dotRadius long.
 */
package com.drabera.doudou.bimworks.module.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotView extends View {

    private int width = 1000;
    private int height = 30;
    private Paint paint;
    private int dotNum = 0;
    private int currentId = 0;
    /**
     * Half-length of each mark in px: a mark spans from startX − 30 to startX + 30, drawn with the
     * 6 px stroke set in initPaint.
     */
    private int dotRadius = 30;
    private float alpha = 1.0f;
    private int activeColor = Color.parseColor("#46C3FF");
    private int inactiveColor = Color.parseColor("#E9F6FE");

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
        paint.setAlpha((int) (255f * alpha));
        paint.setColor(inactiveColor);
        paint.setStrokeWidth(6.0f);
    }

    public void setDotNum(int dotNum){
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

    private void drawDots(Canvas canvas) {
        int startX = 0;
        int centerX = width/2;
        int centerY = height/2;
        // num is the count of marks left of center and rem is 1 only for an odd count. dotNum of 0
        // draws nothing in either branch.
        int num = dotNum/2;
        int rem = dotNum % 2;
        // An even count is laid out symmetrically around the center, an odd count puts the middle dot on it
        boolean evenNum = rem == 0 ? true : false;
        if (evenNum) {
            for (int i = 0; i < dotNum; i++) {
                if (i < num) {
                    // With an even count, marks sit 50 px either side of center and then every 100
                    // px. Example: dotNum 4, width 1000 gives num 2 and centers at 350, 450, 550
                    // and 650.
                    startX = centerX - 100 * (num - i - 1) - 50;
                } else {
                    startX = centerX + 100 * (i - num) + 50;
                }
                // A currentId outside 0..dotNum−1 leaves every mark in the inactive color.
                if (i == currentId) {
                    paint.setColor(activeColor);
                } else {
                    paint.setColor(inactiveColor);
                }
                canvas.drawLine(startX - dotRadius, centerY, startX + dotRadius, centerY, paint);
            }
        } else {
            for (int i = 0; i < dotNum; i++) {
                if (i < num) {
                    // With an odd count, the middle mark sits on the center. Example: dotNum 3,
                    // width 1000 gives num 1 and centers at 400, 500 and 600.
                    startX = centerX - 100 * (num - i);
                } else {
                    startX = centerX + 100 * (i - num);
                }
                if (i == currentId) {
                    paint.setColor(activeColor);
                } else {
                    paint.setColor(inactiveColor);
                }
                canvas.drawLine(startX - dotRadius, centerY, startX + dotRadius, centerY, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // If the parent gives only an upper bound or no constraint, width is forced to exactly
        // 1000 px, even past an AT_MOST limit. Under EXACTLY, the given size is kept, and that
        // size moves the drawing center.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            width = 1000;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        } else {
            width = widthSize;
        }
        // Height follows the same rule with a 30 px default, which puts the marks at y = 15.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            height = 30;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            height = heightSize;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
