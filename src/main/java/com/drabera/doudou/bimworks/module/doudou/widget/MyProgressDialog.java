/*
 * Wraps an Android ProgressDialog whose title, message, icon, style, cancelability and optional
 * cancel button are fixed at construction, where createDialog builds it right away; show, cancel,
 * dismiss, setProgress and setMax then act on that stored dialog.
 */
package com.drabera.doudou.bimworks.module.doudou.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.R;

public class MyProgressDialog {

    private String title = ""; // 对话框的大标题
    private String message = ""; // 对话框的小文字标题
    private boolean cancelable = false; // 是否可取消
    private ProgressDialog progressDialog;
    private int icon;
    private Context context;
    private Boolean showCancelButton = false; // 是否有取消按钮

    /**
     * cancelable and showCancelButton are unboxed, so neither may be null.
     */
    public MyProgressDialog(Context context, String title, String message, int icon,
                            String style, Boolean cancelable, Boolean showCancelButton) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.icon = icon;
        this.style = style;
        this.cancelable = cancelable;
        this.showCancelButton = showCancelButton;
        createDialog();
    }

    private String style; // 样式（水平，圆圈）


    /**
     * 创建进度对话框
     */
    public ProgressDialog createDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIcon(icon);
        // An empty title or message is passed on as null rather than as an empty string.
        progressDialog.setTitle(TextUtils.isEmpty(title) ? null : title);
        progressDialog.setMessage(TextUtils.isEmpty(message) ? null : message);
        progressDialog
                .setProgressStyle("yes".equals(style) ? ProgressDialog.STYLE_HORIZONTAL
                        : ProgressDialog.STYLE_SPINNER);//设置水平还是圆圈
        progressDialog.setCancelable(cancelable);

        if (showCancelButton) {
            progressDialog.setButton(context.getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancel();
                }
            });
        }
        return progressDialog;

    }

    /**
     * 取消对话框
     */
    public void cancel() {
        progressDialog.cancel();
    }

    /**
     * 显示对话框
     */
    public void show() {
        progressDialog.show();
    }

    /**
     * 销毁对话框
     */
    public void dismiss() {
        // Goes through cancel on the wrapped dialog, the same call that cancel makes.
        progressDialog.cancel();
    }

    /**
     * 设置进度条的位置
     */
    public void setProgress(int progress) {
        progressDialog.setProgress(progress);
    }

    /**
     * 设置进度条的最大值
     */
    public void setMax(int max) {
        progressDialog.setMax(max);
    }
}
