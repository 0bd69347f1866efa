package com.evdalix.cordova;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * In a full-screen window the soft keyboard covers the page instead of resizing it (Android issue
 * 5497). When the point last touched would sit under the keyboard, this fits the content to the
 * part of the window that stays visible.
 */
public class AndroidBug5497Workaround {

    /** Where the user last touched, in screen pixels. */
    public interface OnGetTouchEventCallback {
        int getTouchEventOffset();
    }

    public static void assistActivity(Activity activity, OnGetTouchEventCallback callback) {
        new AndroidBug5497Workaround(activity, callback);
    }

    private final View childOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private final OnGetTouchEventCallback callback;
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity, OnGetTouchEventCallback callback) {
        this.callback = callback;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        frameLayoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
        int heightDifference = usableHeightSansKeyboard - usableHeightNow;
        int touchY = callback == null ? usableHeightSansKeyboard : callback.getTouchEventOffset();
        if (heightDifference > usableHeightSansKeyboard / 4 && touchY > usableHeightNow) {
            // the keyboard is shown over the point touched
            frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
        } else {
            frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        childOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }
}
