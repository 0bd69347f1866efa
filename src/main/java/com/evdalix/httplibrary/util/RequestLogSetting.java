/*
 * Process-wide switches for request, response, header and body logging, plus a shared request
 * callback. All of them live in static fields, so every caller reads the same values.
 */
package com.evdalix.httplibrary.util;

import com.evdalix.httplibrary.callback.IRequestCallBack;

public class RequestLogSetting {

    /** 是否打印请求Log */
    private static boolean requestLogEnabled;
    /** 是否打印响应Log */
    private static boolean responseLogEnabled;
    /** 是否打印响应header Log */
    private static boolean headerLogEnabled;
    /** 是否打印响应body Log */
    private static boolean bodyLogEnabled;
    /** 请求回调 */
    private static IRequestCallBack requestCallBack;

    /**
     * Each flag starts false, as static booleans do, so that kind of logging stays off until its
     * setter enables it.
     */
    public static boolean getRequestLogEnabled() {
        return requestLogEnabled;
    }

    /**
     * Each setter changes the value for every caller at once, since it is stored statically rather
     * than per request.
     */
    public static void setRequestLogEnabled(boolean requestLogEnabled) {
        RequestLogSetting.requestLogEnabled = requestLogEnabled;
    }

    public static boolean getResponseLogEnabled() {
        return responseLogEnabled;
    }

    public static void setResponseLogEnabled(boolean responseLogEnabled) {
        RequestLogSetting.responseLogEnabled = responseLogEnabled;
    }

    public static boolean getHeaderLogEnabled() {
        return headerLogEnabled;
    }

    public static void setHeaderLogEnabled(boolean headerLogEnabled) {
        RequestLogSetting.headerLogEnabled = headerLogEnabled;
    }

    public static boolean getBodyLogEnabled() {
        return bodyLogEnabled;
    }

    public static void setBodyLogEnabled(boolean bodyLogEnabled) {
        RequestLogSetting.bodyLogEnabled = bodyLogEnabled;
    }

    /**
     * Returns the static callback field, which defaults to null.
     */
    public static IRequestCallBack getRequestCallBack() {
        return requestCallBack;
    }

}
