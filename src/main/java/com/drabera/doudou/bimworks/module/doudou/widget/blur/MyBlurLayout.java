/*
 * Overlays a full-size container, tinted translucent black, on this layout and puts the hover view
 * inside it. initHover builds the container once and moves the hover view into it. showHover adds
 * the container, fades it in over blurDuration and runs the optional appear animator. dismissHover
 * runs the optional disappear animator and only then detaches the container. The status field
 * guards both calls against repeats; showHover moves it from APPEARING to APPEARED within the same
 * call, so it reads APPEARED as soon as showHover returns.
 */
package com.drabera.doudou.bimworks.module.doudou.widget.blur;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Shows a hover view (for instance the voice input panel) over the screen's content, which is
 * dimmed behind it. A tap outside the hover view dismisses it unless the layout is locked.
 */
public class MyBlurLayout extends FrameLayout {

    public enum HOVER_STATUS {
        APPEARING,
        APPEARED,
        DISAPPEARING,
        DISAPPEARED
    }

    private HOVER_STATUS status = HOVER_STATUS.DISAPPEARED;
    private View hoverView;
    private FrameLayout hoverContainer;
    private Animator appearAnimator;
    private Animator disappearAnimator;
    private long blurDuration = 300;
    private int blurRadius = 10;
    private boolean locked;

    public MyBlurLayout(Context context) {
        super(context);
    }

    public MyBlurLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoverView(View hoverView) {
        this.hoverView = hoverView;
    }

    public void setBlurDuration(long blurDuration) {
        this.blurDuration = blurDuration;
    }

    /**
     * The stronger the blur, the darker the content behind the hover view.
     */
    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    public void setHoverAppearAnimator(Animator animator) {
        this.appearAnimator = animator;
    }

    public void setHoverDisappearAnimator(Animator animator) {
        this.disappearAnimator = animator;
    }

    /**
     * While locked, a tap outside the hover view does not dismiss it.
     */
    public void setLock(boolean locked) {
        this.locked = locked;
    }

    public HOVER_STATUS getHoverStatus() {
        return status;
    }

    /**
     * Puts the hover view into its (still hidden) dimmed container.
     */
    public void initHover() {
        if (hoverContainer == null) {
            hoverContainer = new FrameLayout(getContext());
            // The listener returns true for every event, so no touch on the dimmed area reaches
            // the content beneath; only the release (ACTION_UP) dismisses, and only while
            // unlocked.
            hoverContainer.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP && !locked) {
                    dismissHover();
                }
                return true;
            });
        }
        // Recomputed on each call so a radius set later still applies: alpha is 60 plus 6 per
        // radius unit, capped at 200, e.g. radius 10 gives 120 and radius 24 gives 204, capped to
        // 200.
        hoverContainer.setBackgroundColor(Color.argb(Math.min(200, 60 + blurRadius * 6), 0, 0, 0));
        // A view can have only one parent, so the hover view leaves any earlier parent before it
        // is added; if it already sits in the container nothing is rebuilt.
        if (hoverView != null && hoverView.getParent() != hoverContainer) {
            if (hoverView.getParent() instanceof ViewGroup) {
                ((ViewGroup) hoverView.getParent()).removeView(hoverView);
            }
            hoverContainer.removeAllViews();
            hoverContainer.addView(hoverView);
        }
    }

    public void showHover() {
        if (status == HOVER_STATUS.APPEARED || status == HOVER_STATUS.APPEARING) {
            return;
        }
        initHover();
        // removeHover detaches the container, so each show re-adds it at full size on top of the
        // content.
        if (hoverContainer.getParent() == null) {
            addView(hoverContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        status = HOVER_STATUS.APPEARING;
        // Resetting alpha makes every show fade in from fully transparent.
        hoverContainer.setAlpha(0f);
        hoverContainer.animate().alpha(1f).setDuration(blurDuration).start();
        if (appearAnimator != null) {
            appearAnimator.start();
        }
        status = HOVER_STATUS.APPEARED;
    }

    public void dismissHover() {
        if (hoverContainer == null || status == HOVER_STATUS.DISAPPEARED || status == HOVER_STATUS.DISAPPEARING) {
            return;
        }
        status = HOVER_STATUS.DISAPPEARING;
        if (disappearAnimator != null) {
            // The listener removes itself on end, so repeated dismissals do not pile up listeners
            // that would each call removeHover.
            disappearAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    disappearAnimator.removeListener(this);
                    removeHover();
                }
            });
            disappearAnimator.start();
        } else {
            removeHover();
        }
    }

    private void removeHover() {
        removeView(hoverContainer);
        status = HOVER_STATUS.DISAPPEARED;
    }
}
