package com.drabera.doudou.bimworks.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The voice level while speaking to the bot: a row of bars whose height follows the rating
 * (0 to 3), scaled by the wave height.
 */
public class BotWaveView extends View {

    private static final int BARS = 9;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int rating;
    private float waveHeight = 1f;

    public BotWaveView(Context context) {
        this(context, null);
    }

    public BotWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x3A, 0x8E, 0xE6));
    }

    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(3, rating));
        invalidate();
    }

    public void setWaveHeight(float waveHeight) {
        this.waveHeight = waveHeight;
        invalidate();
    }

    public void reset() {
        setRating(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barWidth = getWidth() / (BARS * 2f - 1);
        float cy = getHeight() / 2f;
        for (int i = 0; i < BARS; i++) {
            // Bars rise towards the middle; with rating 0 they stay a thin line.
            float shape = 1f - Math.abs(i - (BARS - 1) / 2f) / BARS;
            float h = Math.max(barWidth, getHeight() * waveHeight * shape * rating / 3f);
            float x = i * barWidth * 2;
            canvas.drawRect(x, cy - h / 2, x + barWidth, cy + h / 2, paint);
        }
    }
}
