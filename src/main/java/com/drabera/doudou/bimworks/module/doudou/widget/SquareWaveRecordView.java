package com.drabera.doudou.bimworks.module.doudou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The hold-to-talk button of the voice input: pressing starts recording, sliding out of it arms a
 * cancel, releasing inside finishes and outside cancels. Bars show the voice level (progress out
 * of the maximum); while locked (recording) the bars are coloured.
 */
public class SquareWaveRecordView extends View {

    public interface OnRecordViewListener {
        void onRecordStart();

        void onLeaveArea();

        void onEnterArea();

        void onCancel();

        void onFinish();
    }

    private static final int BARS = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRecordViewListener listener;
    private int progress;
    private int maxProgress = 30;
    private boolean locked;
    private boolean inside;

    public SquareWaveRecordView(Context context) {
        this(context, null);
    }

    public SquareWaveRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnRecordViewListener listener) {
        this.listener = listener;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(maxProgress, progress));
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    public void setLock(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean within = event.getX() >= 0 && event.getX() <= getWidth() && event.getY() >= 0 && event.getY() <= getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                inside = true;
                if (listener != null) {
                    listener.onRecordStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (within != inside) {
                    inside = within;
                    if (listener != null) {
                        if (within) {
                            listener.onEnterArea();
                        } else {
                            listener.onLeaveArea();
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    if (within) {
                        listener.onFinish();
                    } else {
                        listener.onCancel();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onCancel();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(locked ? Color.rgb(0x3A, 0x8E, 0xE6) : Color.GRAY);
        float barWidth = getWidth() / (BARS * 2f - 1);
        float level = (float) progress / maxProgress;
        for (int i = 0; i < BARS; i++) {
            float shape = 1f - Math.abs(i - (BARS - 1) / 2f) / BARS;
            float h = Math.max(barWidth, getHeight() * level * shape);
            float x = i * barWidth * 2;
            canvas.drawRect(x, (getHeight() - h) / 2, x + barWidth, (getHeight() + h) / 2, paint);
        }
    }
}
