/*
 * Progress dialog with the Transparent style whose content comes from view_dialog_progress. Its
 * message goes to that layout's own text view and cannot be closed by touching outside.
 */
package com.drabera.doudou.bimworks.module.doudou.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;

public class CustomProgressDialog extends ProgressDialog {

    private TextView messageView;

    public CustomProgressDialog(Context context) {
        super(context, R.style.Transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.view_dialog_progress);
        this.setCanceledOnTouchOutside(false);
        messageView = (TextView) findViewById(R.id.textview_progress_text);
    }

    /**
     * messageView is assigned in onCreate, which the first show() triggers, so call this only
     * after show(). DialogUtil does so.
     */
    public void setMessage(String messageStr) {
        messageView.setText(messageStr);
    }
}
