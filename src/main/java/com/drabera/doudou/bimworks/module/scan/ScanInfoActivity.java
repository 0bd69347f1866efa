/*
 * Shows scanned text that no other route handled, read-only, in a black 16sp edit field under a
 * toolbar titled scan_result. start passes the text under the "info" extra, onCreate binds the
 * views and hands the text to showScanInfo, and the toolbar's back image closes the screen.
 */
package com.drabera.doudou.bimworks.module.scan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

public class ScanInfoActivity extends BaseActivity {

    @BindView(R.id.speech_edit_text_view)
    EditText mShowScanInfo;
    ToolbarUI toolbar;

    public static void start(Context context,String ScanInfo) {
        Intent intent = new Intent(context, ScanInfoActivity.class);
        intent.putExtra("info",ScanInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech_edit);
        ButterKnife.bind(this);
        showScanInfo(getIntent().getStringExtra("info"));
    }

    private void showScanInfo(String info) {
        // The toolbar is created here, so onViewClick relies on this method having run in onCreate
        // before any click arrives.
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setTitleRes(R.string.scan_result);
        toolbar.getBackImageView().setVisibility(View.VISIBLE);

        // Turning focus off keeps the text from being edited or raising the keyboard while it is
        // still shown.
        mShowScanInfo.setFocusable(false);
        mShowScanInfo.setText(info);
        mShowScanInfo.setTextColor(Color.BLACK);
        mShowScanInfo.setTextSize(16f);

        bindClicks(toolbar.getBackImageView());
    }


    @Override
    public void onViewClick(View view) {
        if (view == toolbar.getBackImageView()) {
            finish();
        }
    }
}
