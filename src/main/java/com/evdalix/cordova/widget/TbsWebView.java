/*
 * Subclass of the com.tencent.smtt.sdk WebView that passes all constructors and setWebViewClient
 * straight to the base class. It adds isUseTbsWebView, which reads by reflection the private
 * boolean field "e" declared on the base class. TbsWebViewClient uses that value to choose how it
 * intercepts requests.
 */
package com.evdalix.cordova.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.Field;
import java.util.Map;

public class TbsWebView extends com.tencent.smtt.sdk.WebView {

    /**
     * Cached after the first lookup so later calls skip getDeclaredField.
     */
    private Field useTbsField;

    public TbsWebView(Context context) {
        super(context);
    }

    public TbsWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TbsWebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public TbsWebView(Context context, AttributeSet attributeSet, int defStyleAttr, Map<String, Object> javaScriptInterfaces, boolean privateBrowsing) {
        super(context, attributeSet, defStyleAttr, javaScriptInterfaces, privateBrowsing);
    }

    public TbsWebView(Context context, AttributeSet attributeSet, int defStyleAttr, boolean privateBrowsing) {
        super(context, attributeSet, defStyleAttr, privateBrowsing);
    }

    @Override
    public void setWebViewClient(WebViewClient webViewClient) {
        super.setWebViewClient(webViewClient);
    }

    public boolean isUseTbsWebView() {
        boolean isUseTbs = false;
        // Any reflection failure, such as the field being absent or not boolean, is printed and
        // the method returns false.
        try {
            if (useTbsField == null) {
                useTbsField = com.tencent.smtt.sdk.WebView.class.getDeclaredField("e");
            }
            useTbsField.setAccessible(true);
            isUseTbs = useTbsField.getBoolean(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUseTbs;
    }
}
