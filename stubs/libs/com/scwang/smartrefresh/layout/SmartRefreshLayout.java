/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh:SmartRefreshLayout), which no registry serves.
 * A layout around one content view: pulling the content down past the header height at its top starts a refresh,
 * pulling it up past the footer height at its bottom starts a load-more (each when enabled; also started by
 * autoRefresh/autoLoadmore); the listener is called and the content stays moved until the caller finishes.
 * The layout attributes srlEnableRefresh and srlEnableLoadmore are read when present.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = false;
    private float headerMaxDragRate = 2.5f;
    private int reboundDuration = 250;
    private final int headerHeight;
    private final int footerHeight;
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private RefreshState state = RefreshState.None;
    private float downY;
    private float spinner;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (100 * density);
        footerHeight = (int) (60 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Only these two attributes are read here, matched by name alone; SmartRefreshLayout also
        // reads its other srl attributes, such as the primary colour.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("srlEnableRefresh".equals(attrs.getAttributeName(i))) {
                enableRefresh = attrs.getAttributeBooleanValue(i, enableRefresh);
            } else if ("srlEnableLoadmore".equals(attrs.getAttributeName(i))) {
                enableLoadmore = attrs.getAttributeBooleanValue(i, enableLoadmore);
            }
        }
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    @Override
    public boolean isEnableLoadmore() {
        return enableLoadmore;
    }

    @Override
    public RefreshLayout setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setReboundDuration(int duration) {
        reboundDuration = duration;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        runAfter(this::startRefresh, delayed);
        return true;
    }

    @Override
    public boolean autoLoadmore(int delayed) {
        if (state != RefreshState.None || !enableLoadmore) {
            return false;
        }
        runAfter(this::startLoadmore, delayed);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        runAfter(() -> finish(RefreshState.Refreshing), delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore(int delayed) {
        runAfter(() -> finish(RefreshState.Loading), delayed);
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == RefreshState.None && content != null) {
            float dy = ev.getY() - downY;
            if ((dy > touchSlop && enableRefresh && !content.canScrollVertically(-1))
                    || (dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1))) {
                downY = ev.getY();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return state == RefreshState.None;
            case MotionEvent.ACTION_MOVE:
                float drag = (ev.getY() - downY) * DRAG_RATE;
                if (drag > 0 && enableRefresh) {
                    moveSpinner(Math.min(drag, headerHeight * headerMaxDragRate));
                    state = RefreshState.PullDownToRefresh;
                } else if (drag < 0 && enableLoadmore) {
                    moveSpinner(Math.max(drag, -footerHeight * 2f));
                    state = RefreshState.PullToUpLoad;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RefreshState.PullDownToRefresh && spinner >= headerHeight) {
                    startRefresh();
                } else if (state == RefreshState.PullToUpLoad && spinner <= -footerHeight) {
                    startLoadmore();
                } else if (state == RefreshState.PullDownToRefresh || state == RefreshState.PullToUpLoad) {
                    finish(state);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startRefresh() {
        state = RefreshState.Refreshing;
        // In this stub the content jumps straight to the header height and no header view is
        // shown; SmartRefreshLayout animates the move and draws a header in the space it opens.
        moveSpinner(headerHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        state = RefreshState.Loading;
        // Likewise the content jumps to the footer height at once and no footer view is shown,
        // where SmartRefreshLayout animates the move and draws a footer.
        moveSpinner(-footerHeight);
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    private void finish(RefreshState from) {
        if (state != from) {
            return;
        }
        state = RefreshState.None;
        spinner = 0;
        if (getChildCount() > 0) {
            getChildAt(0).animate().translationY(0).setDuration(reboundDuration).start();
        }
    }

    private void moveSpinner(float offset) {
        spinner = offset;
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(offset);
        }
    }

    private void runAfter(Runnable action, int delayed) {
        if (delayed > 0) {
            postDelayed(action, delayed);
        } else {
            action.run();
        }
    }
}
