/*
 * Holds one page of CordovaPageActivity's stack: its url, title, animation name and flags, plus
 * the web view and content view that display it. Flags are kept as strings and read through
 * getRetainFlag and isLandscape, which reduce them to fixed values.
 */
package com.evdalix.cordova;

import android.text.TextUtils;
import android.view.View;

import org.apache.cordova.CordovaWebView;

public class PageInfo {
    private String url;
    private String title = "";
    /**
     * These defaults hold only for the no-argument constructor; the others overwrite them, with
     * null if null is passed.
     */
    private String animationName = "right";
    private String retainFlag = "false";
    private String landscape = "false";
    private CordovaWebView webView;
    private View contentView;
    private String tag = "";
    private boolean fullScreen = false;

    public PageInfo() {
    }

    public PageInfo(String url, String title, String animationName, String retainFlag, String landscape, String tag, boolean fullScreen, CordovaWebView webView, View contentView) {
        this.url = url;
        this.title = title;
        this.animationName = animationName;
        this.retainFlag = retainFlag;
        this.landscape = landscape;
        this.webView = webView;
        this.contentView = contentView;
        this.tag = tag;
        this.fullScreen = fullScreen;
    }

    public PageInfo(String url, String title, String animationName, String retainFlag, CordovaWebView webView, View contentView) {
        // Landscape is fixed to "false", tag to empty and fullScreen to false.
        this(url, title, animationName, retainFlag, "false", "", false, webView, contentView);
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getAnimationName() {
        return animationName;
    }

    /**
     * Only the exact string "true" gives "true"; null, empty, "TRUE" or anything else gives
     * "false", so callers can call equals on the result without a null check.
     */
    public String getRetainFlag() {
        if (TextUtils.isEmpty(retainFlag) || !retainFlag.equals("true")) {
            return "false";
        }
        return "true";
    }

    public CordovaWebView getWebView() {
        return webView;
    }

    public void setWebView(CordovaWebView webView) {
        this.webView = webView;
    }

    public View getContentView() {
        return contentView;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * Case-insensitive, so "TRUE" counts here, unlike for the retain flag.
     */
    public boolean isLandscape() {
        return "true".equalsIgnoreCase(landscape);
    }
}
