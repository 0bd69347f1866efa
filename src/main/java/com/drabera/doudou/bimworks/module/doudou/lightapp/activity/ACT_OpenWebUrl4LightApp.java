/*
 * Hosts a light-app web page inside the Cordova-based ACT_WebApp. It adds a toolbar with back,
 * close and optional info actions, a load progress bar and a download listener. loadStartPage sets
 * up the toolbar from intent extras, makes sure the web view exists and loads launchUrl.
 * makeWebView supplies that view and attaches the download listener, a JavaScript bridge named
 * "native", and client callbacks that drive the progress bar and the title. The page client sets
 * pageFinished, which NativeJsApi reads to decide whether getSsoInfo still hands out ssoInfo, and
 * back presses step through web history before the screen closes.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.evdalix.cordova.anima.IntentAnimUtil;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webbrowser.EvdalixWebChromeClient4LightApp;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webbrowser.EvdalixWebViewClient4LightApp;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webbrowser.MyWebDownloadListener;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webbrowser.WebBrowserUtils;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.engine.SystemWebViewEngine;

public class ACT_OpenWebUrl4LightApp extends ACT_WebApp {

    private ProgressBar progressBar;
    private View titleBar;
    private ToolbarUI toolbar;
    /**
     * Each download listener created in makeWebView is kept here so that onDestroy can call
     * resumeAllDownloads on it and then empty the list.
     */
    private List<MyWebDownloadListener> downloadListeners = new ArrayList<>();
    /**
     * Address opened by the info icon; it stays empty unless the SHOW_INFO extra supplies one.
     */
    private String infoUrl = "";
    private String ssoInfo = "";
    private String reservedInfo = "";
    /**
     * Together with pageFinished this gates getSsoInfo; neither flag is reset anywhere in this
     * class, so they cover the whole activity lifetime.
     */
    private boolean ssoInfoRequested = false;
    private boolean pageFinished = false;

    @Override
    public void loadStartPage() {
        Intent intent = getIntent();
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        progressBar = (ProgressBar) findViewById(R.id.progress_loading);
        progressBar.setVisibility(View.VISIBLE);
        titleBar = findViewById(R.id.title_bar);
        // A missing or empty TITLE_KEY falls back to the stock web page label; a page title
        // received later replaces either one.
        String title = intent.getStringExtra("TITLE_KEY");
        if (TextUtils.isEmpty(title)) {
            toolbar.setTitle(getString(R.string.light_common_webpage));
        } else {
            toolbar.setTitle(title);
        }
        // The title bar is hidden only when SHOWTITLE_KEY is present and false; without the extra,
        // the default of true keeps it shown.
        if (intent.hasExtra("SHOWTITLE_KEY") && !getIntent().getBooleanExtra("SHOWTITLE_KEY", true)) {
            titleBar.setVisibility(View.GONE);
        }
        toolbar.setBackVisibility(View.VISIBLE);
        toolbar.getBackImageView().setOnClickListener(new View.OnClickListener() {//web返回键
            @Override
            public void onClick(View v) {
                // Goes back in web history only when the view is the imported WebView type and
                // history exists; in every other case, including a null view, the activity closes.
                View webView = appView.getView();
                if (webView != null) {
                    if (webView instanceof WebView) {
                        if (appView.canGoBack()) {
                            ((WebView) webView).goBack();
                            return;
                        }
                    }
                }
                finish();
            }
        });
        toolbar.setRightText(getString(R.string.light_close));
        toolbar.getRightTextView().setOnClickListener(new View.OnClickListener() {//关闭
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This listener is attached even when no icon is set, and it opens ACT_OpenWebUrl with the
        // current infoUrl and empty parameters.
        toolbar.getRightImageView().setOnClickListener(new View.OnClickListener() {//轻应用详情
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ACT_OpenWebUrl4LightApp.this, ACT_OpenWebUrl.class);
                intent.putExtra("URL_KEY", infoUrl);
                intent.putExtra("PARAMS_KEY", "");
                IntentAnimUtil.startActivityWithAnimation(ACT_OpenWebUrl4LightApp.this, intent);
            }
        });
        if (intent.hasExtra("SHOW_INFO")) {
            infoUrl = intent.getStringExtra("SHOW_INFO");
            // The info icon appears only for a non-empty SHOW_INFO value.
            if (!TextUtils.isEmpty(infoUrl)) {
                toolbar.setRightImageResource(R.drawable.ic_i);
            }
        }

        // launchUrl is normalized before the emptiness check and the load below use it.
        launchUrl = WebBrowserUtils.normalizeUrl(launchUrl);

        // The web view must exist before loadPageWithInfo runs, so init builds it only when it is
        // still null at this point.
        if (appView == null) {
            init();
        }

        // An empty launchUrl loads nothing, and any exception from loading is printed and
        // swallowed, which leaves the screen open with only the toolbar.
        try {
            if (!TextUtils.isEmpty(launchUrl)) {
                this.loadPageWithInfo(launchUrl, launchParams, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected CordovaWebView makeWebView() {
        // Downloads, the bridge and the clients are attached only when the engine's view is the
        // imported WebView type; otherwise the view built by super is returned unchanged.
        CordovaWebView cordovaWebView = super.makeWebView();
        View webView = cordovaWebView.getView();
        if (webView != null) {
            if (webView instanceof WebView) {
                MyWebDownloadListener mDownloadListener = new MyWebDownloadListener(this, (WebView) webView);
                ((WebView) webView).setDownloadListener(mDownloadListener);
                downloadListeners.add(mDownloadListener);
                ((WebView) webView).addJavascriptInterface(new NativeJsApi(), "native");
                // The custom clients need a SystemWebViewEngine; with any other engine the view
                // still gets downloads and the bridge but keeps its existing clients.
                CordovaWebViewEngine cordovaWebViewEngine = cordovaWebView.getEngine();
                if (cordovaWebViewEngine != null) {
                    if (cordovaWebViewEngine instanceof SystemWebViewEngine) {
                        ((WebView) webView).setWebViewClient(new MyWebViewClient((SystemWebViewEngine) cordovaWebViewEngine));
                        ((WebView) webView).setWebChromeClient(new EvdalixWebChromeClient4LightApp((SystemWebViewEngine) cordovaWebViewEngine) {
                            @Override
                            public void onProgressChanged(WebView webView, int newProgress) {
                                progressBar.setProgress(newProgress);
                                super.onProgressChanged(webView, newProgress);
                            }

                            @Override
                            public void onReceivedTitle(WebView view, String title) {
                                super.onReceivedTitle(view, title);
                                // Empty titles are ignored so the intent title or the default
                                // title stays.
                                if (!TextUtils.isEmpty(title)) {
                                    toolbar.setTitle(title);
                                }
                            }
                        });
                    }
                }
            }
        }
        return cordovaWebView;
    }

    /**
     * Page client that shows the progress bar when a load starts, hides it when the load finishes,
     * and then records pageFinished.
     */
    private class MyWebViewClient extends EvdalixWebViewClient4LightApp {

        public MyWebViewClient(SystemWebViewEngine engine) {
            super(engine);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            progressBar.setVisibility(View.GONE);
            // Uses the finished page's title when it has one, overriding the intent title.
            if (!TextUtils.isEmpty(webView.getTitle())) {
                toolbar.setTitle(webView.getTitle());
            }
            pageFinished = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back is consumed here only when there is history to return to; every other key, and back
        // with no history, goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && appView.canGoBack()) {
            View webView = appView.getView();
            if (webView != null) {
                if (webView instanceof WebView) {
                    ((WebView) webView).goBack();
                }
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each tracked listener gets resumeAllDownloads before the list is cleared.
        if (downloadListeners != null) {
            for (MyWebDownloadListener mDownloadListener : downloadListeners) {
                mDownloadListener.resumeAllDownloads();
            }
            downloadListeners.clear();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ui_openweburl_lightapp;
    }

    /**
     * Bridge exposed to page scripts as the object "native"; only its methods marked
     * JavascriptInterface can be called from the page.
     */
    private class NativeJsApi {
        @JavascriptInterface
        public String getSsoInfo() {
            String info = "";
            // Returns ssoInfo unless a call has already happened and the page has finished. For
            // example, two calls made while loading both get the value, and after pageFinished
            // turns true every later call gets "". If the first call comes only after loading
            // finished, that call gets the value and later ones get "". A null ssoInfo also yields
            // "".
            if (!(ssoInfoRequested && pageFinished)) {
                ssoInfoRequested = true;
                if (ssoInfo != null) {
                    info = ssoInfo;
                }
            }
            return info;
        }

        @JavascriptInterface
        public String getSsoInfoAlways() {
            if (ssoInfo == null) {
                return "";
            } else {
                return ssoInfo;
            }
        }
    }
}
