package com.drabera.doudou.bimworks.module.doudou.lightapp.webbrowser;

import android.graphics.Bitmap;

import com.evdalix.cordova.widget.TbsWebViewClient;
import com.tencent.smtt.sdk.WebView;

import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * The client of an X5 page inside a light app's Cordova page stack: tells the stack's plugins when a
 * page starts and finishes, as Cordova's own client does.
 */
public class EvdalixWebViewClient4LightApp extends TbsWebViewClient {

    protected final SystemWebViewEngine parentEngine;

    public EvdalixWebViewClient4LightApp(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        parentEngine.getCordovaWebView().getPluginManager().postMessage("onPageStarted", url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        parentEngine.getCordovaWebView().getPluginManager().postMessage("onPageFinished", url);
    }
}
