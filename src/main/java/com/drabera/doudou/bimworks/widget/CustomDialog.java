/*
 * Builds a vertical layout in code: title, message and a right-aligned button row, with the views
 * kept in final fields for the setters. The title shows only while non-empty. Each button shows
 * only once one of its setters has run, and a button given no listener dismisses the dialog when
 * tapped.
 */
package com.drabera.doudou.bimworks.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabera.doudou.bimworks.util.DensityUtil;

/**
 * A notice dialog: a title, a message and a negative and a positive button. A button stays hidden
 * until it is given a text.
 */
public class CustomDialog extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final Button negativeButton;
    private final Button positiveButton;

    public CustomDialog(Context context) {
        super(context);
        // Removes the window title; setTitle is overridden so titles go to titleView instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = DensityUtil.dp2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Bottom padding is halved, leaving the buttons closer to the edge.
        root.setPadding(padding, padding, padding, padding / 2);
        root.setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.BLACK);
        titleView.setVisibility(View.GONE);
        messageView = new TextView(context);
        messageView.setTextSize(15);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setPadding(0, padding / 2, 0, padding);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        negativeButton = new Button(context);
        positiveButton = new Button(context);
        negativeButton.setVisibility(View.GONE);
        positiveButton.setVisibility(View.GONE);
        // Negative is added before positive, so with end gravity the positive button sits at the
        // far right.
        buttons.addView(negativeButton);
        buttons.addView(positiveButton);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(buttons);
        setContentView(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        // An empty or null title hides the view again, so a title can be cleared.
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * Same as setTitle.
     */
    public void setTitleText(CharSequence title) {
        setTitle(title);
    }

    public void setMessage(CharSequence message) {
        // Unlike the title, the message view stays visible even when empty.
        messageView.setText(message);
    }

    /**
     * Same as setMessage.
     */
    public void setMessageText(CharSequence message) {
        setMessage(message);
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        setButton(positiveButton, text, listener);
    }

    /**
     * Resolves the string resource at call time with the dialog's context.
     */
    public void setPositiveButton(@StringRes int textRes, View.OnClickListener listener) {
        setButton(positiveButton, getContext().getString(textRes), listener);
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        setButton(negativeButton, text, listener);
    }

    public void setNegativeButton(@StringRes int textRes, View.OnClickListener listener) {
        setButton(negativeButton, getContext().getString(textRes), listener);
    }

    /**
     * Shared by all four button setters. Calling a setter again replaces both the text and the
     * listener.
     */
    private void setButton(Button button, CharSequence text, View.OnClickListener listener) {
        button.setText(text);
        // A null listener becomes one that only dismisses. A given listener must dismiss the
        // dialog itself if the dialog should close.
        button.setOnClickListener(listener != null ? listener : v -> dismiss());
        button.setVisibility(View.VISIBLE);
    }
}
