package com.drabera.doudou.bimworks.module.doudou.lightapp.webbrowser;

import com.tencent.smtt.sdk.WebChromeClient;

import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * The chrome client of an X5 page inside a light app's Cordova page stack.
 */
public class EvdalixWebChromeClient4LightApp extends WebChromeClient {

    protected final SystemWebViewEngine parentEngine;

    public EvdalixWebChromeClient4LightApp(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }
}
