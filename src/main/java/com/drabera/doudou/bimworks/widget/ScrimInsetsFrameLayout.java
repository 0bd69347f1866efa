/*
 * Stores the system window insets the FrameLayout receives, pads its content top and bottom by
 * them, and paints a scrim drawable over every inset strip after normal drawing. fitSystemWindows
 * records the insets, passes them to an optional callback and requests a redraw. draw reads them
 * back to place four strips along the edges.
 */
package com.drabera.doudou.bimworks.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScrimInsetsFrameLayout extends FrameLayout {
    private Drawable scrim;
    private Rect systemInsets;
    private Rect scrimBounds;
    private OnInsetsCallback insetsCallback;

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // A copy is kept so the stored values do not depend on the caller's Rect.
        this.systemInsets = new Rect(insets);
        // With no scrim the view skips its own drawing, since there would be nothing to paint.
        this.setWillNotDraw(this.scrim == null);
        ViewCompat.postInvalidateOnAnimation(ScrimInsetsFrameLayout.this);
        if(this.insetsCallback != null) {
            this.insetsCallback.onInsetsChanged(insets);
        }
        // Only the top and bottom insets become padding; the left and right insets are covered by
        // scrim strips but do not pad the content.
        setPadding(0, systemInsets.top, 0, systemInsets.bottom);
        // Returning true marks the insets as consumed, so they are not passed on to the children.
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        if(this.systemInsets != null && this.scrim != null) {
            int sc = canvas.save();
            // Offsetting by the scroll position keeps the strips on the view's edges even when its
            // content is scrolled.
            canvas.translate(this.getScrollX(), this.getScrollY());
            // With insets top 24 and bottom 48 on a 1080 x 1920 view, the strips are (0,0,1080,24)
            // and (0,1872,1080,1920); the side strips span only the height between them.
            this.scrimBounds.set(0, 0, width, this.systemInsets.top);
            this.scrim.setBounds(this.scrimBounds);
            this.scrim.draw(canvas);
            this.scrimBounds.set(0, height - this.systemInsets.bottom, width, height);
            this.scrim.setBounds(this.scrimBounds);
            this.scrim.draw(canvas);
            this.scrimBounds.set(0, this.systemInsets.top, this.systemInsets.left, height - this.systemInsets.bottom);
            this.scrim.setBounds(this.scrimBounds);
            this.scrim.draw(canvas);
            this.scrimBounds.set(width - this.systemInsets.right, this.systemInsets.top, width, height - this.systemInsets.bottom);
            this.scrim.setBounds(this.scrimBounds);
            this.scrim.draw(canvas);
            canvas.restoreToCount(sc);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(this.scrim != null) {
            // Setting the callback lets the scrim request redraws of this view; it is cleared on
            // detach so the drawable stops pointing at a detached view.
            this.scrim.setCallback(this);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(this.scrim != null) {
            this.scrim.setCallback(null);
        }

    }

    public void setOnInsetsCallback(ScrimInsetsFrameLayout.OnInsetsCallback insetsCallback) {
        this.insetsCallback = insetsCallback;
    }

    protected ScrimInsetsFrameLayout() {
        super(null);
    }

    public ScrimInsetsFrameLayout(Context context) {
        this(context, null);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bounds Rect is allocated once here and reused by every draw call.
        this.scrimBounds = new Rect();
    }

    public interface OnInsetsCallback {
        void onInsetsChanged(Rect insets);
    }
}
