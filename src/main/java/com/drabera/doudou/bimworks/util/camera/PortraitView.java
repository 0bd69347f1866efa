/*
 * Custom view that draws a face bitmap centred in the band between an 88dp header and a 96dp
 * footer, only while showPortrait is true. The bitmap comes from the first attribute of the
 * CameraFrameView styleable, or from the camera_face resource when none is set. initAttributes
 * loads it and must run before the portrait is shown, since the constructor leaves it unset.
 * updateBounds recomputes the band from the view size on load and on every size change.
 */
package com.drabera.doudou.bimworks.util.camera;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.drabera.doudou.bimworks.R;

public class PortraitView extends View {
    private Paint paint;
    private Drawable drawable;
    private Bitmap portrait;
    private Rect bounds;
    private boolean showPortrait;

    public PortraitView(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        drawable = null;
    }

    /**
     * Only stores the flag; the change appears on the next draw, since no invalidate is requested
     * here.
     */
    public void setShowPortrait(boolean show) {
        showPortrait = show;
    }

    public void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray attr = context.obtainStyledAttributes(attributeSet, R.styleable.CameraFrameView);

        final int N = attr.getIndexCount();
        for (int i = 0; i < N; i++) {
            int index = attr.getIndex(i);
            applyAttribute(index, attr);
        }

        attr.recycle();
        loadPortrait();
    }

    private void applyAttribute(int index, TypedArray attr) {
        switch (index) {
            // Index 0 is the first attribute of the CameraFrameView styleable; the drawable must
            // be a BitmapDrawable because loadPortrait casts it.
            case 0:
                drawable = attr.getDrawable(index);
                break;
        }
    }

    private void loadPortrait() {
        if (drawable != null) {
            portrait = ((BitmapDrawable) drawable).getBitmap();
        }

        if (portrait == null) {
            portrait = BitmapFactory.decodeResource(getResources(), R.drawable.camera_face);
        }

        updateBounds();
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bounds == null) {
            return;
        }

        if (showPortrait) {
            drawPortrait(canvas);
        }
    }

    private void drawPortrait(Canvas canvas) {
        // These insets centre the bitmap at its own pixel size. Bounds of 1080x1200 and a 600x800
        // bitmap give insets 240 and 200, so the target rect is exactly 600x800. A bitmap larger
        // than the band gives negative insets and spills past it.
        final int paddingH = (bounds.width() - portrait.getWidth()) / 2;
        final int paddingW = (bounds.height() - portrait.getHeight()) / 2;

        RectF rect = new RectF(bounds.left + paddingH, bounds.top + paddingW, bounds.right - paddingH, bounds.bottom - paddingW);
        canvas.drawBitmap(portrait, null, rect, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds();
    }

    private void updateBounds() {
        //顺序: 顶部区域, 人像框, 底部区域
        final int headerHeight = CameraUtil.dpToPx(getContext(), 88);
        final int footerHeight = CameraUtil.dpToPx(getContext(), 96);
        // At a height of 1920px and density 3.0: header 264, footer 288, middle band 1368, so
        // bounds run from top 264 to bottom 1632.
        final int heightOfMiddle = getHeight() - headerHeight - footerHeight;
        bounds = new Rect(0, headerHeight, getWidth(), heightOfMiddle + headerHeight);
    }
}
