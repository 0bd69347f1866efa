package com.drabera.doudou.bimworks.module.doudou.lightapp.jb;

import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * A function that the page handed to a bridge method: apply calls it back through the injected
 * object's callback(index, keep, args...), which runs it and then forgets it.
 */
public class JsCallback {

    private final WeakReference<WebView> webView;
    private final String injectedName;
    private final int index;

    public JsCallback(WebView webView, String injectedName, int index) {
        this.webView = new WeakReference<>(webView);
        this.injectedName = injectedName;
        this.index = index;
    }

    public void apply(Object... args) throws JsCallbackException {
        WebView view = webView.get();
        if (view == null) {
            throw new JsCallbackException("the page of this callback is gone");
        }
        StringBuilder script = new StringBuilder("javascript:").append(injectedName).append(".callback(")
                .append(index).append(",false");
        for (Object arg : args) {
            script.append(",").append(arg instanceof String ? JSONObject.quote((String) arg) : String.valueOf(arg));
        }
        view.loadUrl(script.append(");").toString());
    }

    public static class JsCallbackException extends Exception {
        public JsCallbackException(String message) {
            super(message);
        }
    }
}
