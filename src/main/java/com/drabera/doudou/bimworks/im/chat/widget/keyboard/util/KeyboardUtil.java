/*
 * Shows or hides the soft input for a view, and watches the keyboard by hooking a global-layout
 * listener onto the activity's content view. On each layout pass the listener measures the
 * keyboard from the visible window frame. It resizes the panel on every pass where the keyboard is
 * up, but calls setPanelVisible and the callback only when the shown state flips. attach returns
 * the registered listener, which the caller needs later to remove it from the same observer.
 */
package com.drabera.doudou.bimworks.im.chat.widget.keyboard.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.drabera.doudou.bimworks.im.chat.widget.keyboard.IPanelHeightTarget;

/**
 * Watches the soft keyboard of an activity: tells whether it shows and sizes the panel to the
 * keyboard's height, so switching between keyboard and panel keeps the layout still.
 */
public class KeyboardUtil {

    /**
     * Fires only on a change of state, not on every layout pass.
     */
    public interface OnKeyboardShowingListener {
        void onKeyboardShowing(boolean isShowing);
    }

    public static void showKeyboard(View view) {
        // The input method serves the focused view, so focus is requested before asking it to
        // show.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Goes by the view's window token, so any attached view of the same window can be
            // passed.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static ViewTreeObserver.OnGlobalLayoutListener attach(Activity activity, IPanelHeightTarget target,
                                                                 OnKeyboardShowingListener listener) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Kept per attach call and starts false, so a first pass with the keyboard down
            // reports nothing.
            private boolean showing;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                int screenHeight = content.getRootView().getHeight();
                // Example: a root height of 1920 and a visible bottom of 1100 give 820, above 1920
                // / 6 = 320, so it counts as showing; a bottom of 1794 gives 126, so hidden.
                int keyboardHeight = screenHeight - visible.bottom;
                // Less than a sixth of the screen is the navigation bar, not a keyboard.
                boolean nowShowing = keyboardHeight > screenHeight / 6;
                // Sent on every showing pass, so a keyboard that changes height while up still
                // resizes the panel.
                if (nowShowing && target != null) {
                    target.setPanelHeight(keyboardHeight);
                }
                // Only transitions reach the target and listener, so repeated layout passes don't
                // repeat callbacks.
                if (nowShowing != showing) {
                    showing = nowShowing;
                    if (target != null) {
                        target.setPanelVisible(nowShowing);
                    }
                    if (listener != null) {
                        listener.onKeyboardShowing(nowShowing);
                    }
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }
}
