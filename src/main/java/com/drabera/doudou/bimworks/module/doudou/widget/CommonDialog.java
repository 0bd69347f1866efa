/*
 * Builds and immediately shows a dialog whose window content is the view_common_dialog layout,
 * then lets callers reshape it into a titled text message, a list of strings with an item
 * listener, or a custom layout added to the content area, with a button bar that can be hidden.
 * Both constructors do all setup through initDialog, so every view field is bound once
 * construction returns, and the other methods rely on that. Width is fixed from the screen
 * proportions at creation. Height, outside-touch cancelling and the dismiss listener are forwarded
 * to the wrapped AlertDialog.
 */
package com.drabera.doudou.bimworks.module.doudou.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.util.DensityUtil;

/**
 * Describe: 通用dialog
 */

public class CommonDialog {

    private LinearLayout rootLayout;
    private TextView titleText;
    private TextView contentText;
    private ListView listView;
    private LinearLayout titleLayout;
    private LinearLayout contentLayout;
    private Button leftButton;
    private Button middleButton;
    private Button rightButton;
    private View topLine;
    private View bottomLine;
    private View buttonBar;
    private AlertDialog alertDialog;
    private Window window;
    private Button[] buttons;
    /**
     * Used by setContentLayout for inflating; showList takes its own context instead.
     */
    private Context context;

    public CommonDialog(Context context) {
        this.context = context;
        initDialog(context, null, null);
    }

    public CommonDialog(Context context, String title, String content) {
        this.context = context;
        initDialog(context, title, content);
    }

    /**
     * Each call creates and shows a new AlertDialog and rebinds every view field to that dialog's
     * window.
     */
    public void initDialog(Context context, String title, String content) {
        alertDialog = new AlertDialog.Builder(context).create();
        // Showing first lets the AlertDialog build its own window content, so the custom layout
        // set on the next line replaces it and stays.
        alertDialog.show();
        window = alertDialog.getWindow();
        window.setContentView(R.layout.view_common_dialog);
        // Clearing these two flags lets views inside the custom layout take focus and bring up the
        // soft keyboard, which the next line asks to be visible.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // 屏幕宽高比（千分比）
        int min = DensityUtil.getScreenWidth(context) * 1000 / DensityUtil.getScreenHeight(context);
        // Example: a 1080 x 1920 screen gives 1080000 / 1920 = 562 by integer division, which is
        // not above 562, so the width is 1080 * 9 / 10 = 972 px; a 1080 x 1800 screen gives 600,
        // so the width is 1080 * 4 / 5 = 864 px.
        setWidth(min > 562 ? DensityUtil.getScreenWidth(context) * 4 / 5 : DensityUtil.getScreenWidth(context) * 9 / 10);
        rootLayout = (LinearLayout) window.findViewById(R.id.layout_common_dialog_root);
        titleText = (TextView) window.findViewById(R.id.text_common_dialog_title);
        contentText = (TextView) window.findViewById(R.id.text_common_dialog_content);
        titleLayout = (LinearLayout) window.findViewById(R.id.layout_common_dialog_title_root);
        contentLayout = (LinearLayout) window.findViewById(R.id.layout_common_dialog_content_root);
        listView = (ListView) window.findViewById(R.id.list_common_dialog_list);
        leftButton = (Button) window.findViewById(R.id.btn_common_dialog_left);
        middleButton = (Button) window.findViewById(R.id.btn_common_dialog_middle);
        rightButton = (Button) window.findViewById(R.id.btn_common_dialog_right);
        topLine = window.findViewById(R.id.view_common_dialog_line_top);
        bottomLine = window.findViewById(R.id.view_common_dialog_line_bottom);
        buttonBar = window.findViewById(R.id.view_common_dialog_button_root);
        buttons = new Button[]{leftButton, middleButton, rightButton};
        titleText.setText(title);
        contentText.setText(content);
        // An empty or null title hides the whole title row; the content text stays visible until
        // showList or setContentLayout hides it.
        titleLayout.setVisibility(!TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
        // Only the left button gets an action here, which closes the dialog.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    public void dismiss() {
        alertDialog.dismiss();
    }

    /**
     * Swaps the text body for a list of the given strings; the listener receives the clicked
     * position, which indexes items directly since the adapter's item id is the position.
     */
    public void showList(Context context, String[] items, AdapterView.OnItemClickListener listener) {
        listView.setVisibility(View.VISIBLE);
        SimpleListAdapter adapter = new SimpleListAdapter(context, items);
        listView.setAdapter(adapter);
        contentText.setVisibility(View.GONE);
        listView.setOnItemClickListener(listener);
    }

    public void hideTitle() {
        titleLayout.setVisibility(View.GONE);
    }

    /**
     * Inflates contentId without a parent and appends it to the content area at full width and
     * wrapped height, hiding the text body; callback must be non-null and is called afterwards
     * with the dialog window so the caller can find views inside the added layout.
     */
    public void setContentLayout(int contentId, OnViewCallback callback) {
        View customView = LayoutInflater.from(context).inflate(contentId, null);
        if (customView != null) {
            contentText.setVisibility(View.GONE);
            contentLayout.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            contentLayout.setVisibility(View.GONE);
        }
        callback.onViewReady(alertDialog.getWindow());
    }

    public void setButtonBarVisible(boolean visible) {
        if (visible) {
            buttonBar.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            buttonBar.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        }
    }

    public void setCancelableOnTouchOutside(boolean cancelableOnTouchOutside) {
        alertDialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
    }

    /**
     * 设置dialog的高度，像素值
     */
    public void setHeight(int height) {
        // Takes pixels, not dp; the current window attributes are read, changed and set back so
        // only the height changes.
        if (alertDialog != null) {
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = height;
            window.setAttributes(params);
        }
    }

    /**
     * 设置dialog的宽度，像素值
     */
    public void setWidth(int width) {
        if (alertDialog != null) {
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            window.setAttributes(params);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        alertDialog.setOnDismissListener(listener);
    }


    public interface OnViewCallback {
        void onViewReady(Window window);
    }

    public interface OnButtonClickListener {
        void onClick();
    }

    public interface OnTwoButtonClickListener {
        void onLeftClick();

        void onRightClick();
    }

    public interface OnThreeButtonClickListener {
        void onLeftClick();

        void onMiddleClick();

        void onRightClick();
    }

}
