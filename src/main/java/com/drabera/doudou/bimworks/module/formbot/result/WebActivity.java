/*
 * Shows one web page in a WebView under a toolbar that has a back button. The page address arrives
 * as a string extra on the launching Intent. onCreate binds the layout's views, and initViews then
 * reads the address, sets up the toolbar and WebView, and starts the load. The WebViewClient shows
 * the progress bar when a page starts loading and hides it when the page finishes or an error is
 * reported. A tap on the toolbar's back image reaches onViewClick, which closes the activity.
 */
package com.drabera.doudou.bimworks.module.formbot.result;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

/**
 * 显示网页的Activity
 */
public class WebActivity extends BaseActivity {

    /**
     * Key under which initViews looks up the URL extra; a caller must store the address under
     * exactly this string.
     */
    private static final String EXTRA_WEB_URL = "com.drabera.doudou.bimworks.module.formbot.result.WEB_URL";

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.web_view)
    WebView webView;

    private String url;
    private ToolbarUI toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Binding has to happen before initViews, which uses webView and progressBar straight
        // away.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // When the extra is absent this is null, and the null value is still passed on to loadUrl
        // below.
        url = getIntent().getStringExtra(EXTRA_WEB_URL);

        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setBackVisibility(View.VISIBLE);
        toolbar.setTitle(getString(R.string.formbot_detail));

        WebSettings settings = webView.getSettings();
        // JavaScript and the built-in pinch zoom controls are switched on before any page is
        // loaded.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        // Loading starts only after the client is set, so onPageStarted already fires for this
        // first page and the progress bar appears.
        webView.loadUrl(url);

        // The back image is registered here, and onViewClick compares each tap against this same
        // view instance.
        bindClicks(toolbar.getBackImageView());
    }

    @Override
    public void onViewClick(View view) {
        if (view == toolbar.getBackImageView()) {
            finish();
        }
    }
}
