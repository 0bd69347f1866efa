/*
 * WebViewClient whose request-interception overloads change route only when the view is a
 * TbsWebView reporting isUseTbsWebView as false. In that case the Bundle overload delegates to the
 * two-argument request overload, which in turn delegates to the String-URL overload with the
 * request's URL. Any other view, or a TbsWebView reporting true, goes to the base class.
 */
package com.evdalix.cordova.widget;

import android.os.Bundle;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class TbsWebViewClient extends WebViewClient {

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        if (webView instanceof TbsWebView &&
                !((TbsWebView)webView).isUseTbsWebView()) {
            return shouldInterceptRequest(webView, webResourceRequest.getUrl().toString());
        }
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest, Bundle bundle) {
        if (webView instanceof TbsWebView &&
                !((TbsWebView)webView).isUseTbsWebView()) {
            return shouldInterceptRequest(webView, webResourceRequest);
        }
        return super.shouldInterceptRequest(webView, webResourceRequest, bundle);
    }
}
