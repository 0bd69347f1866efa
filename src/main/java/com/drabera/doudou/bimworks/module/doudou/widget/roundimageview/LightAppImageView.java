/*
 * When showProgress is on, draws a translucent black pie wedge over the icon that covers the share
 * not yet downloaded.
 */
package com.drabera.doudou.bimworks.module.doudou.widget.roundimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * A light app's icon; while the app downloads, the part still to come is shaded over the icon.
 */
public class LightAppImageView extends AppCompatImageView {

    private final Paint shade = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean showProgress;
    private int progress;

    public LightAppImageView(Context context) {
        this(context, null);
    }

    public LightAppImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(Color.argb(150, 0, 0, 0));
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        invalidate();
    }

    /**
     * Progress from 0 to 100.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn after the image so the shade lies on top of it.
        super.onDraw(canvas);
        if (showProgress) {
            bounds.set(0, 0, getWidth(), getHeight());
            // The wedge starts where progress ends, measured clockwise from twelve o'clock, and
            // sweeps the rest: 25 percent starts at 0 degrees and sweeps 270, and 100 sweeps
            // nothing. The oval fills the view, so a square view's corners are never shaded.
            canvas.drawArc(bounds, -90 + 360f * progress / 100, 360f * (100 - progress) / 100, true, shade);
        }
    }
}
