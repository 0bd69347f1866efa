/*
 * Stand-in for aphid FlipView (openaphid android-flip, never published): shows the adapter's view at the current
 * position and flips to the next page on an upward swipe, to the previous on a downward one, telling the
 * ViewFlipListener; the 3D page animation is left out.
 */
package com.aphidmobile.flip;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class FlipViewController extends FrameLayout {
    public interface ViewFlipListener {
        void onViewFlipped(View view, int position);
    }

    private final int touchSlop;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            show(position);
        }

        @Override
        public void onInvalidated() {
            show(position);
        }
    };
    private Adapter adapter;
    private ViewFlipListener listener;
    private int position;
    private float downY;

    public FlipViewController(Context context) {
        this(context, null);
    }

    public FlipViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        show(0);
    }

    public void setSelection(int position) {
        show(position);
    }

    public void setOnViewFlipListener(ViewFlipListener listener) {
        this.listener = listener;
    }

    /**
     * Aphid's controller draws its pages and flips through a GLSurfaceView. This stub instead
     * keeps only the page at the clamped position as its single child, and hands the old child to
     * getView as the view to reuse.
     */
    private void show(int newPosition) {
        int count = adapter != null ? adapter.getCount() : 0;
        position = Math.max(0, Math.min(newPosition, count - 1));
        View old = getChildCount() > 0 ? getChildAt(0) : null;
        removeAllViews();
        if (count > 0) {
            addView(adapter.getView(position, old, this));
        }
    }

    private void flip(int newPosition) {
        if (adapter == null || newPosition < 0 || newPosition >= adapter.getCount()) {
            return;
        }
        show(newPosition);
        if (listener != null) {
            listener.onViewFlipped(getChildAt(0), position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(ev.getY() - downY) > touchSlop) {
            flip(position + (ev.getY() < downY ? 1 : -1));
        }
        return true;
    }
}
