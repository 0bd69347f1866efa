/*
 * Glide Transformation that redraws a bitmap so that chosen corners come out rounded. transform
 * checks the requested size, takes a bitmap from Glide's pool with the source's dimensions, and
 * paints the source through a BitmapShader, so only pixels inside the shapes drawn receive the
 * image. drawCorners picks the shapes from cornerType: one or two rounded rectangles give the
 * round corners, and plain rectangles laid over them fill the rest and square off every other
 * corner. The disk cache key is built from the descriptor and the radius.
 */
package com.drabera.doudou.bimworks.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersTransformation implements Transformation<Bitmap> {

    /**
     * Corner radius in pixels, used both as the corner rounding and as the depth of the plain fill
     * rectangles.
     */
    private int radius;
    /**
     * Twice the radius, the side of the box that holds one full corner arc; radius 10 gives 20.
     */
    private int diameter;
    /**
     * Inset applied on all four sides; the shapes are drawn inside it.
     */
    private int margin;
    private CornerType cornerType;

    /**
     * 构造函数
     *
     * @param radius     半径
     * @param margin     偏移量
     * @param cornerType 圆角位置
     */
    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.diameter = this.radius * 2;
        this.margin = margin;
        this.cornerType = cornerType;
    }


    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int width, int height) {
        // Util.isValidDimensions accepts positive sizes or Glide's Target.SIZE_ORIGINAL and
        // rejects anything else.
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + width + " or height: " + height
                    + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }
        BitmapPool pool = Glide.get(context).getBitmapPool();

        Bitmap source = resource.get();

        // Integer.MIN_VALUE is the value of Target.SIZE_ORIGINAL, so an original-size request
        // falls back to the source's own size.
        int finalWidth = width == Integer.MIN_VALUE ? source.getWidth() : width;
        int finalHeight = height == Integer.MIN_VALUE ? source.getHeight() : height;
        Bitmap outBitmap = createRoundedBitmap(context.getApplicationContext(),pool, source, finalWidth, finalHeight);

        // If the result is the source bitmap, the input resource is returned as is rather than
        // wrapped in a second resource over the same bitmap.
        if (source.equals(outBitmap)) {
            return resource;
        }

        // The new bitmap is wrapped so that it goes back to the pool when Glide releases the
        // resource.
        return BitmapResource.obtain(outBitmap, pool);
    }

    /**
     * 创建圆角的bitmap
     */
    protected Bitmap createRoundedBitmap(@NonNull Context context, @NonNull BitmapPool pool,
                                         @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output bitmap takes the source's dimensions, and the shader maps source pixels one
        // to one onto it.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap toReturn = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha is needed so the area outside the rounded shapes can stay transparent.
        toReturn.setHasAlpha(true);
        Canvas canvas = new Canvas(toReturn);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // CLAMP only matters past the source's edges; inside the shapes every pixel comes straight
        // from the source.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        drawCorners(canvas, paint, width, height);
        return toReturn;
    }

    /**
     * 根据圆角位置类型画圆角
     *
     * @param canvas
     * @param paint
     * @param width
     * @param height
     */
    private void drawCorners(Canvas canvas, Paint paint, float width, float height) {
        // After this, width and height are the right and bottom edges of the inset area: a 200 x
        // 100 bitmap with margin 5 draws in (5,5)-(195,95).
        width = width - margin;
        height = height - margin;
        switch (cornerType) {
            case ALL:
            default:
                // ALL, and any value without its own case, draws one rectangle rounded on all four
                // corners.
                canvas.drawRoundRect(new RectF(margin, margin, width, height), radius, radius, paint);
                break;
            case TOP_LEFT:
                drawTopLeftCorner(canvas, paint, width, height);
                break;
            case TOP_RIGHT:
                drawTopRightCorner(canvas, paint, width, height);
                break;
            case BOTTOM_LEFT:
                drawBottomLeftCorner(canvas, paint, width, height);
                break;
            case BOTTOM_RIGHT:
                drawBottomRightCorner(canvas, paint, width, height);
                break;
            case TOP:
                drawTopCorners(canvas, paint, width, height);
                break;
            case BOTTOM:
                drawBottomCorners(canvas, paint, width, height);
                break;
            case LEFT:
                drawLeftCorners(canvas, paint, width, height);
                break;
            case RIGHT:
                drawRightCorners(canvas, paint, width, height);
                break;
            case OTHER_TOP_LEFT:
                drawOtherTopLeftCorner(canvas, paint, width, height);
                break;
            case OTHER_TOP_RIGHT:
                drawOtherTopRightCorner(canvas, paint, width, height);
                break;
            case OTHER_BOTTOM_LEFT:
                drawOtherBottomLeftCorner(canvas, paint, width, height);
                break;
            case OTHER_BOTTOM_RIGHT:
                drawOtherBottomRightCorner(canvas, paint, width, height);
                break;
            case DIAGONAL_FROM_TOP_LEFT:
                drawDiagonalFromTopLeft(canvas, paint, width, height);
                break;
            case DIAGONAL_FROM_TOP_RIGHT:
                drawDiagonalFromTopRight(canvas, paint, width, height);
                break;
        }
    }

    /**
     * 画左上角圆角
     *
     * @param canvas
     * @param paint
     * @param width
     * @param height
     */
    private void drawTopLeftCorner(Canvas canvas, Paint paint, float width, float height) {
        // The rounded square gives the top-left arc; the strip under it and the body to its right
        // cover the rest with square corners. With radius 10, margin 0 and a 200 x 100 bitmap:
        // round rect (0,0,20,20), strip (0,10,10,100), body (10,0,200,100).
        canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, margin + diameter), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin + radius, margin + radius, height), paint);
        canvas.drawRect(new RectF(margin + radius, margin, width, height), paint);
    }

    /**
     * 画右上角圆角
     */
    private void drawTopRightCorner(Canvas canvas, Paint paint, float width, float height) {
        // The rounded square at the top right supplies the arc; the body left of width - radius
        // and the strip below the arc fill the rest.
        canvas.drawRoundRect(new RectF(width - diameter, margin, width, margin + diameter), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, width - radius, height), paint);
        canvas.drawRect(new RectF(width - radius, margin + radius, width, height), paint);
    }

    /**
     * 画左下角圆角
     */
    private void drawBottomLeftCorner(Canvas canvas, Paint paint, float width, float height) {
        // The bottom-left arc comes from the rounded square; the two rectangles cover the other
        // three corners square.
        canvas.drawRoundRect(new RectF(margin, height - diameter, margin + diameter, height), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, margin + diameter, height - radius), paint);
        canvas.drawRect(new RectF(margin + radius, margin, width, height), paint);
    }

    /**
     * 画右下角圆角
     */
    private void drawBottomRightCorner(Canvas canvas, Paint paint, float width, float height) {
        // Only the bottom-right rounded square is left uncovered at its outer corner, so that is
        // the only round one.
        canvas.drawRoundRect(new RectF(width - diameter, height - diameter, width, height), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, width - radius, height), paint);
        canvas.drawRect(new RectF(width - radius, margin, width, height - radius), paint);
    }

    /**
     * 画两个顶部圆角
     */
    private void drawTopCorners(Canvas canvas, Paint paint, float width, float height) {
        // A rounded strip one diameter tall runs across the top; the rectangle from margin +
        // radius down covers its lower rounded corners, leaving only the top two round.
        canvas.drawRoundRect(new RectF(margin, margin, width, margin + diameter), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin + radius, width, height), paint);
    }

    /**
     * 画两个底部圆角
     */
    private void drawBottomCorners(Canvas canvas, Paint paint, float width, float height) {
        // Mirror of the top case: the rectangle above height - radius squares off the strip's
        // upper corners.
        canvas.drawRoundRect(new RectF(margin, height - diameter, width, height), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, width, height - radius), paint);
    }

    /**
     * 画两个左边圆角
     */
    private void drawLeftCorners(Canvas canvas, Paint paint, float width, float height) {
        // A rounded column one diameter wide down the left; the body from margin + radius
        // rightward squares its right-hand corners.
        canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, height), radius, radius, paint);
        canvas.drawRect(new RectF(margin + radius, margin, width, height), paint);
    }

    /**
     * 画两个右边圆角
     */
    private void drawRightCorners(Canvas canvas, Paint paint, float width, float height) {
        // Mirror of the left case, with the body ending at width - radius.
        canvas.drawRoundRect(new RectF(width - diameter, margin, width, height), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, width - radius, height), paint);
    }

    /**
     * 画其他的（右上、左下、右下）弧角
     */
    private void drawOtherTopLeftCorner(Canvas canvas, Paint paint, float width, float height) {
        // The rounded bottom strip and right column round the top-right, bottom-left and
        // bottom-right corners; the rectangle anchored at the top-left squares that corner and
        // fills the middle.
        canvas.drawRoundRect(new RectF(margin, height - diameter, width, height), radius, radius, paint);
        canvas.drawRoundRect(new RectF(width - diameter, margin, width, height), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, width - radius, height - radius), paint);
    }

    /**
     * 画其他的（左上、左下、右下）弧角
     */
    private void drawOtherTopRightCorner(Canvas canvas, Paint paint, float width, float height) {
        // The left column and bottom strip leave the top-right to the square rectangle, so every
        // other corner comes out round.
        canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, height), radius, radius, paint);
        canvas.drawRoundRect(new RectF(margin, height - diameter, width, height), radius, radius, paint);
        canvas.drawRect(new RectF(margin + radius, margin, width, height - radius), paint);
    }

    /**
     * 画其他的（左上、右上、右下）弧角
     */
    private void drawOtherBottomLeftCorner(Canvas canvas, Paint paint, float width, float height) {
        // The top strip and right column give three round corners; the rectangle reaching down to
        // the bottom edge keeps the bottom-left square.
        canvas.drawRoundRect(new RectF(margin, margin, width, margin + diameter), radius, radius, paint);
        canvas.drawRoundRect(new RectF(width - diameter, margin, width, height), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin + radius, width - radius, height), paint);
    }

    /**
     * 画其他的（左上、右上、左下）弧角
     */
    private void drawOtherBottomRightCorner(Canvas canvas, Paint paint, float width, float height) {
        // Top strip and left column round the top-left, top-right and bottom-left corners; the
        // rectangle from (margin + radius, margin + radius) to the far corner keeps the
        // bottom-right square.
        canvas.drawRoundRect(new RectF(margin, margin, width, margin + diameter), radius, radius, paint);
        canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, height), radius, radius, paint);
        canvas.drawRect(new RectF(margin + radius, margin + radius, width, height), paint);
    }

    /**
     * 画两个对角弧角
     */
    private void drawDiagonalFromTopLeft(Canvas canvas, Paint paint, float width, float height) {
        // Rounded squares at the top-left and bottom-right, and two overlapping rectangles that
        // reach the other two corners and square them.
        canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, margin + diameter), radius, radius, paint);
        canvas.drawRoundRect(new RectF(width - diameter, height - diameter, width, height), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin + radius, width - diameter, height), paint);
        canvas.drawRect(new RectF(margin + diameter, margin, width, height - radius), paint);
    }

    /**
     * 画两个对角弧角
     */
    private void drawDiagonalFromTopRight(Canvas canvas, Paint paint, float width, float height) {
        // Same construction mirrored: round top-right and bottom-left, with the rectangles filling
        // out to square top-left and bottom-right corners.
        canvas.drawRoundRect(new RectF(width - diameter, margin, width, margin + diameter), radius, radius, paint);
        canvas.drawRoundRect(new RectF(margin, height - diameter, margin + diameter, height), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, width - radius, height - radius), paint);
        canvas.drawRect(new RectF(margin + radius, margin + radius, width, height), paint);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The descriptor already includes radius, margin, diameter and corner type, so
        // transformations that differ in any of these get different disk cache keys.
        messageDigest.update(getDescriptor().getBytes());
        // The radius is added a second time as four big-endian bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    public String getDescriptor() {
        // For radius 8, margin 0 and TOP this yields RoundedTransformation(radius=8, margin=0,
        // diameter=16, cornerType=TOP).
        return "RoundedTransformation(radius=" + radius + ", margin=" + margin + ", diameter=" +
                diameter + ", cornerType=" + cornerType.name() + ")";
    }

    /**
     * 圆角的类型
     */
    public enum CornerType {
        /**
         * Names give the corners that come out round: an OTHER_ value rounds every corner except
         * the named one, and a DIAGONAL_ value rounds the named corner and its opposite.
         */
        ALL,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        OTHER_TOP_LEFT,
        OTHER_TOP_RIGHT,
        OTHER_BOTTOM_LEFT,
        OTHER_BOTTOM_RIGHT,
        DIAGONAL_FROM_TOP_LEFT,
        DIAGONAL_FROM_TOP_RIGHT
    }
}
