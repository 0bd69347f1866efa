/*
 * expand records the current width once as the collapsed width and animates the layout width to
 * the parent's inner width; collapse animates back to that recorded width. Both go through
 * animateWidth, which sets PROGRESSING and writes the end state when the animator finishes.
 */
package com.drabera.doudou.bimworks.widget.scalinglayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A panel that grows from its laid-out (collapsed) width to the full width of its parent and back.
 */
public class ScalingLayout extends FrameLayout {

    /**
     * Used for both directions and returned by getAnimDuration, in milliseconds.
     */
    private static final long ANIM_DURATION = 300;

    private State state = State.COLLAPSED;
    /**
     * Stays -1 until the first expand, and collapse does nothing before then.
     */
    private int collapsedWidth = -1;

    public ScalingLayout(Context context) {
        super(context);
    }

    public ScalingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public State getState() {
        return state;
    }

    public boolean isExpanded() {
        return state == State.EXPANDED;
    }

    public long getAnimDuration() {
        return ANIM_DURATION;
    }

    public void expand() {
        if (collapsedWidth < 0) {
            collapsedWidth = getWidth();
        }
        View parent = (View) getParent();
        // The parent's width minus its horizontal padding; with no parent the width stays as it
        // is.
        int full = parent == null ? getWidth() : parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        animateWidth(full, State.EXPANDED);
    }

    public void collapse() {
        if (collapsedWidth < 0) {
            return;
        }
        animateWidth(collapsedWidth, State.COLLAPSED);
    }

    private void animateWidth(int target, State end) {
        state = State.PROGRESSING;
        ValueAnimator animator = ValueAnimator.ofInt(getWidth(), target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = getLayoutParams();
            // Setting the params again on each frame makes the parent lay the panel out at the new
            // width.
            params.width = (int) animation.getAnimatedValue();
            setLayoutParams(params);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                state = end;
            }
        });
        animator.start();
    }
}
