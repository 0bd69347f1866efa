/*
 * onInterceptTouchEvent decides whether a vertical drag past the touch slop is a pull that the
 * mode and the content's scroll position allow. Once it is, onTouchEvent moves the first child by
 * half the finger's travel. On release, a pull beyond the trigger distance sets refreshing or
 * loadingMore and calls the listener, and the content stays moved. Otherwise, or on cancel, the
 * content animates back. While a request is open no new drag starts, until finishRefresh or
 * finishLoadMore clears the flag and springs back.
 */
package com.drabera.doudou.bimworks.module.doudou.widget.refreshandload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Wraps one scrolling view: pulling it down from the top asks for a refresh, pulling it up at the
 * end asks for more. The content follows the finger and springs back on release; the listener is
 * told once per pull and the request stays open until finishRefresh or finishLoadMore.
 */
public class MaterialRefreshLayout extends FrameLayout {

    public enum Mode {
        BOTH,
        PULL_FROM_START,
        PULL_FROM_END,
        DISABLED
    }

    private Mode mode = Mode.BOTH;
    private MaterialRefreshListener listener;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Off by default, so a list shorter than the view cannot load more.
     */
    private boolean loadNoFull;
    private final int touchSlop;
    /**
     * 64 dp in pixels, e.g. 128 at density 2; it is compared with half the finger's travel.
     */
    private final int triggerDistance;
    private float downY;
    private boolean dragging;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = Util.dp2px(context, 64);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Whether loading more is allowed while the content does not fill the view.
     */
    public void setLoadNoFull(boolean loadNoFull) {
        this.loadNoFull = loadNoFull;
    }

    public void finishRefresh() {
        refreshing = false;
        springBack();
    }

    public void finishLoadMore() {
        loadingMore = false;
        springBack();
    }

    /**
     * Only the first child is treated as the scrolling content.
     */
    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPullDown() {
        View content = content();
        // The content must be unable to scroll further up, meaning it is at its top.
        return (mode == Mode.BOTH || mode == Mode.PULL_FROM_START) && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = content();
        // Blocked while the content can still scroll down, meaning before its end.
        if ((mode != Mode.BOTH && mode != Mode.PULL_FROM_END) || content == null || content.canScrollVertically(1)) {
            return false;
        }
        // Content that does not scroll at all does not fill the view.
        return loadNoFull || content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture measures from its own down point and starts undecided.
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Moves within the slop stay with the child; with slop 16, a 20-pixel downward
                // move at the top starts a drag.
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = content();
        if (!dragging || content == null) {
            return super.onTouchEvent(event);
        }
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Following at half speed gives the pull its resistance.
                content.setTranslationY(dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                float pulled = dy / 2;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
                    // At density 2 the trigger is 128, so a 300-pixel pull moves the content 150
                    // and requests a refresh.
                    if (pulled > triggerDistance) {
                        refreshing = true;
                        listener.onRefresh(this);
                    } else if (pulled < -triggerDistance && canPullUp()) {
                        loadingMore = true;
                        listener.onLoadMore(this);
                    }
                }
                // With a request open, the content stays moved until the matching finish call.
                if (!refreshing && !loadingMore) {
                    springBack();
                }
                return true;
            default:
                return true;
        }
    }

    private void springBack() {
        View content = content();
        if (content != null) {
            content.animate().translationY(0).setDuration(200).start();
        }
    }
}
