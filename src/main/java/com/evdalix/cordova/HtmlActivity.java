/*
 * Shows one web page under a title bar in a screen that uses slide-in-bottom and slide-out-bottom
 * transitions. onCreate lets CordovaPageActivity build the first web view inside the light_ui_html
 * layout, then styles the title bar from intent extras and loads the url extra. Both the back key
 * and the back button finish the screen with the slide-out transition.
 */
package com.evdalix.cordova;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.apache.cordova.R;

public class HtmlActivity extends CordovaPageActivity implements View.OnClickListener {
    private TextView titleView;
    private View backButton;
    private View titleBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the slide-in-bottom enter animation and the slide-none animation for the screen
        // underneath.
        overridePendingTransition(R.anim.light_slide_in_bottom, R.anim.light_intent_slide_none);
        Intent intent = getIntent();
        // Views are looked up after super.onCreate, which has already set the layout from
        // getLayoutId.
        titleBar = findViewById(R.id.view_title);
        backButton = findViewById(R.id.txtViewBack);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.txt_title);

        // A colour string that Color.parseColor cannot read throws IllegalArgumentException, which
        // is caught, leaving the layout's default colour.
        try {
            if (intent.hasExtra("strTitleBackgroundColor")) {
                int color = Color.parseColor(intent.getStringExtra("strTitleBackgroundColor"));
                titleBar.setBackgroundColor(color);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }

        if (intent.hasExtra("strName")) {
            titleView.setText(intent.getStringExtra("strName"));
        }

        try {
            if (intent.hasExtra("strTitleTextColor")) {
                int color = Color.parseColor(intent.getStringExtra("strTitleTextColor"));
                titleView.setTextColor(color);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }

        String remoteWeb = intent.getStringExtra("url");
        loadUrl(remoteWeb);
    }

    @Override
    public int getLayoutId() {
        return R.layout.light_ui_html;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key release is consumed and only back finishes the screen, so
        // CordovaPageActivity's rapid-repeat check and page popping are not used here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.light_intent_slide_none, R.anim.light_intent_slide_out_bottom);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
            overridePendingTransition(R.anim.light_intent_slide_none, R.anim.light_intent_slide_out_bottom);
        }
    }
}
