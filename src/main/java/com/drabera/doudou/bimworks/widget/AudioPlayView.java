package com.drabera.doudou.bimworks.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The speaker of a voice message: a dot and three sound waves. While playing, the waves light up
 * one after another with each second played; idle (play count 0) all three show. A received
 * message's speaker faces right, a sent one's left.
 */
public class AudioPlayView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private boolean left = true;
    private int playCount;

    public AudioPlayView(Context context) {
        this(context, null);
    }

    public AudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * True for a received message (the bubble on the left).
     */
    public void setLeft(boolean left) {
        this.left = left;
        invalidate();
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        canvas.save();
        if (!left) {
            canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        }
        float cy = getHeight() / 2f;
        float x = (getWidth() - size) / 2f;
        float stroke = size / 12f;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x + stroke, cy, stroke, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        int waves = playCount == 0 ? 3 : (playCount - 1) % 3 + 1;
        for (int i = 1; i <= waves; i++) {
            float r = i * size / 3.5f;
            arc.set(x + stroke - r, cy - r, x + stroke + r, cy + r);
            canvas.drawArc(arc, -45, 90, false, paint);
        }
        canvas.restore();
    }
}
