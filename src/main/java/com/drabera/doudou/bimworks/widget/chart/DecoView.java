/*
 * Holds a list of arc series and a queue of events. addEvent starts the queue when nothing is
 * running. runNextEvent applies show and hide at once and moves on, while a move animates one
 * series and continues when its animator ends. The running field marks the chain as active, and
 * executeReset empties the queue and cancels that animator. onDraw fits every visible arc into one
 * centred square.
 */
package com.drabera.doudou.bimworks.widget.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.drabera.doudou.bimworks.widget.chart.charts.SeriesItem;
import com.drabera.doudou.bimworks.widget.chart.events.DecoEvent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A ring chart: each series is an arc drawn clockwise from the top. Events run one after another:
 * a show or hide event switches every series, a move event animates one series to a new position.
 */
public class DecoView extends View {

    private final List<SeriesItem> series = new ArrayList<>();
    private final LinkedList<DecoEvent> events = new LinkedList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Animator of the current move, or null when the queue is idle; addEvent checks it to tell
     * whether a chain is already going.
     */
    private ValueAnimator running;

    public DecoView(Context context) {
        this(context, null);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * The returned index is the one a move event's setIndex must name.
     */
    public int addSeries(SeriesItem item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    public void addEvent(DecoEvent event) {
        events.add(event);
        if (running == null) {
            runNextEvent();
        }
    }

    /**
     * Stops the running event and drops the waiting ones.
     */
    public void executeReset() {
        events.clear();
        if (running != null) {
            running.cancel();
            running = null;
        }
        invalidate();
    }

    public void deleteAll() {
        executeReset();
        series.clear();
        invalidate();
    }

    private void runNextEvent() {
        DecoEvent event = events.poll();
        if (event == null) {
            running = null;
            return;
        }
        // Show or hide touches every series and needs no animation, so the next event runs
        // straight away.
        if (event.getEventType() != DecoEvent.EventType.EVENT_MOVE) {
            for (SeriesItem item : series) {
                item.setVisible(event.getEventType() == DecoEvent.EventType.EVENT_SHOW);
            }
            invalidate();
            runNextEvent();
            return;
        }
        // A move without a valid index, including the builder's default of -1, is dropped.
        if (event.getIndex() < 0 || event.getIndex() >= series.size()) {
            runNextEvent();
            return;
        }
        SeriesItem item = series.get(event.getIndex());
        item.setVisible(true);
        // Starts from the series' current position, so a move continues from wherever an earlier
        // move left it.
        ValueAnimator animator = ValueAnimator.ofFloat(item.getPosition(), event.getEndPosition());
        animator.setDuration(event.getDuration());
        animator.addUpdateListener(animation -> {
            item.setPosition((float) animation.getAnimatedValue(), animation.getAnimatedFraction());
            invalidate();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Cancelling also ends an animator, so the flag keeps executeReset from starting
                // queued events; the identity check ignores an animator that is no longer the
                // running one.
                if (!cancelled && running == animator) {
                    runNextEvent();
                }
            }
        });
        running = animator;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Side of the largest square inside the padding: at 300 by 200 with no padding it is 200,
        // placed at left 50 and top 0.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        for (SeriesItem item : series) {
            if (!item.isVisible()) {
                continue;
            }
            // Half the stroke width keeps the stroke inside the square; in that example a 30-wide
            // line gives bounds 65, 15, 235, 185.
            float inset = item.getLineWidth() / 2;
            float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
            float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
            bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
            paint.setColor(item.getColor());
            paint.setStrokeWidth(item.getLineWidth());
            // Starts at -90 degrees, the top, and sweeps clockwise, so a percent of 0.25 ends at
            // the right side.
            canvas.drawArc(bounds, -90, 360 * item.getPercent(), false, paint);
        }
    }
}
