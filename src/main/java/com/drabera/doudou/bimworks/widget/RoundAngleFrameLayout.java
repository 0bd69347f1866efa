/*
 * Rounds a FrameLayout's corners by drawing its children into an offscreen layer and then erasing
 * the part of each corner outside its arc. The radii come from styled attributes: a shared radius
 * that each corner's own attribute may override. Without attributes every radius stays zero and
 * nothing is erased. The DST_OUT paint removes the layer's pixels wherever a corner shape is
 * drawn, and restoring the layer composites the trimmed result onto the screen.
 */
package com.drabera.doudou.bimworks.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.drabera.doudou.bimworks.R;

/**
 * 四角边的FrameLayout
 */
public class RoundAngleFrameLayout extends FrameLayout {

    private Paint cornerPaint;//弧形的画笔
    private float topRightRadius;//右上角半径
    private float topLeftRadius;//左上角半径
    private float bottomRightRadius;//右下角半径
    private float bottomLeftRadius;//左下角半径
    /**
     * Has no transfer mode, so the finished layer is merged back with normal blending.
     */
    private Paint layerPaint;

    public RoundAngleFrameLayout(Context context) {
        this(context, null);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built from code with no attributes, all four radii keep their default of zero, so the
        // layout draws square corners.
        if (null != attrs) {
            float defRadius = 0;
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleFrameLayout);
            /**
             * 1，默认的值
             * 2，如果单独设置了四个角之一，使用单独的值
             */
            defRadius = typedArray.getDimension(R.styleable.RoundAngleFrameLayout_radius, defRadius);
            // The shared radius comes first, and each corner's own attribute overrides it
            // only when set. For example, a shared 8dp with top-left set to 0 gives three rounded
            // corners and one square one.
            topLeftRadius = typedArray.getDimension(R.styleable.RoundAngleFrameLayout_topLeftRadius, defRadius);
            topRightRadius = typedArray.getDimension(R.styleable.RoundAngleFrameLayout_topRightRadius, defRadius);
            bottomLeftRadius = typedArray.getDimension(R.styleable.RoundAngleFrameLayout_bottomLeftRadius, defRadius);
            bottomRightRadius = typedArray.getDimension(R.styleable.RoundAngleFrameLayout_bottomRightRadius, defRadius);
            typedArray.recycle();
        }
        //初始化画笔
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        // With DST_OUT the colour is irrelevant; the shape's coverage clears the layer, and the
        // opaque white makes the clearing complete, with anti-aliased edges only partly cleared.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        layerPaint = new Paint();
        layerPaint.setXfermode(null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The layer confines the erasing to this view's own drawing; drawing DST_OUT straight onto
        // the shared canvas would also clear whatever lies beneath the view.
        canvas.saveLayer(new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight())
                , layerPaint
                , Canvas.ALL_SAVE_FLAG);
        // Children are drawn first so the corner shapes that follow erase on top of them; drawing
        // the corners earlier would leave nothing to erase.
        super.dispatchDraw(canvas);
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
        // Pops the layer, compositing the trimmed children through layerPaint.
        canvas.restore();
    }


    /**
     * Traces the region between the corner point and the quarter arc: from (0,r) to (0,0) to
     * (r,0), then along the arc of the circle centred at (r,r) back to (0,r). With r = 20 it
     * erases the sliver outside a circle centred at (20,20).
     */
    private void drawTopLeftCorner (Canvas canvas) {
        if (topLeftRadius > 0) {
            //弧线那个框的top和left的长度的长度
            float radius = topLeftRadius;

            Path mPath = new Path();
            mPath.moveTo(0, radius);
            mPath.lineTo(0, 0);
            mPath.lineTo(radius, 0);
            RectF oval = new RectF(0, 0, radius * 2, radius * 2);
            //第二个是开始的角度，第三个是扫过的角度
            mPath.arcTo(oval, -90, -90);
            mPath.close();
            canvas.drawPath(mPath, cornerPaint);
        }
    }

    /**
     * The arc starts at angle 0, the point (width, r) that the path has just reached, and sweeps
     * back to (width - r, 0), so the closed shape is only the corner sliver.
     */
    private void drawTopRightCorner (Canvas canvas) {
        if (topRightRadius > 0) {
            //弧线那个框的top和right的长度的长度
            float radius = topRightRadius;
            int width = getWidth();
            Path mPath = new Path();
            mPath.moveTo(width - radius, 0);
            mPath.lineTo(width, 0);
            mPath.lineTo(width, radius);
            RectF oval = new RectF(width - radius * 2, 0, width, radius * 2);
            //第二个是开始的角度，第三个是扫过的角度
            mPath.arcTo(oval, 0, -90);
            mPath.close();
            canvas.drawPath(mPath, cornerPaint);
        }
    }

    /**
     * Starting at 90 degrees puts the arc's first point at (r, height), the current point, and
     * sweeping 90 more ends it at (0, height - r).
     */
    private void drawBottomLeftCorner (Canvas canvas) {
        if (bottomLeftRadius > 0) {
            //弧线那个框bottom和left的长度的长度
            float radius = bottomLeftRadius;
            int height = getHeight();
            Path mPath = new Path();
            mPath.moveTo(0, height - radius);
            mPath.lineTo(0, height);
            mPath.lineTo(radius, height);
            RectF oval = new RectF(0, height - radius * 2, radius * 2, height);
            //第二个是开始的角度，第三个是扫过的角度
            mPath.arcTo(oval, 90, 90);
            mPath.close();
            canvas.drawPath(mPath, cornerPaint);
        }
    }

    /**
     * The arc runs from (width, height - r) to (width - r, height) around the circle centred at
     * (width - r, height - r), closing off the bottom-right sliver.
     */
    private void drawBottomRightCorner (Canvas canvas) {
        if (bottomRightRadius > 0) {
            //弧线那个框bottom和right的长度的长度
            float radius = bottomRightRadius;
            int height = getHeight();
            int width = getWidth();
            Path mPath = new Path();
            mPath.moveTo(width - radius, height);
            mPath.lineTo(width, height);
            mPath.lineTo(width, height - radius);
            RectF oval = new RectF(width - radius * 2, height - radius * 2, width, height);
            //第二个是开始的角度，第三个是扫过的角度
            mPath.arcTo(oval, 0, 90);
            mPath.close();
            canvas.drawPath(mPath, cornerPaint);
        }
    }

}
