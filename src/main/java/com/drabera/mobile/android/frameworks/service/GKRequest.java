/*
 * Fluent builder that collects named parameters for one route and sends them through
 * `GKNetWorkUtil`, either asynchronously returning an okhttp `Call` or synchronously returning the
 * response text. Parameters added by `with` default to per-parameter encode false, while `invoke`
 * defaults the request-level encode flag to true; both reach `RequestBodyUtil` through
 * `commonInvoke`.
 */
package com.drabera.mobile.android.frameworks.service;

import android.content.Context;
import android.text.TextUtils;

import com.evdalix.android.ekingutils.DebugLog;
import com.evdalix.httplibrary.callback.OnResultCallback;
import com.evdalix.httplibrary.request.RequestParam;
import com.evdalix.httplibrary.util.ErrorThrowable;

import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;

public class GKRequest {
    private final String routeName;
    /**
     * Ordered list of parameters, sent in insertion order; it starts empty and is never left null
     * by the list setter.
     */
    private List<RequestParam> parameters;

    private GKRequest(String name) {
        routeName = name;
        parameters = new LinkedList<>();
    }

    public static GKRequest of(String name) {
        return new GKRequest(name);
    }

    public GKRequest with(String paramName, String paramValue) {
        // Per-parameter encoding defaults to off.
        return with(paramName, paramValue, false);
    }

    public GKRequest with(String paramName, String paramValue, boolean encode) {
        // An empty or null name is logged and dropped; a null value is still kept.
        if (TextUtils.isEmpty(paramName)) {
            DebugLog.logError("Ignore param of name: (empty)");
            return this;
        }
        parameters.add(new RequestParam(paramName, paramValue, encode));
        return this;
    }

    public GKRequest with(List<RequestParam> parameters) {
        // Replaces the list instead of appending to it; the given list itself is kept, so later
        // `with` calls add to it.
        this.parameters = parameters;
        if (this.parameters == null) {
            this.parameters = new LinkedList<>();
        }
        return this;
    }

    public GKRequest with(String[] paramNames, String[] paramValues) {
        return with(paramNames, paramValues, false);
    }

    public GKRequest with(String[] paramNames, String[] paramValues, boolean encode) {
        if (paramNames != null && paramValues != null) {
            // Pairs names and values only up to the shorter array, e.g. 3 names and 2 values give
            // 2 parameters; if either array is null, nothing is added.
            int length = Math.min(paramNames.length, paramValues.length);
            for (int i = 0; i < length; i++) {
                parameters.add(new RequestParam(paramNames[i], paramValues[i], encode));
            }
        }
        if (parameters == null) {
            parameters = new LinkedList<>();
        }
        return this;
    }

    public Call invoke(Context context, OnResultCallback callback) {
        return invoke(context, true, callback);
    }

    public Call invoke(Context context, boolean encode, OnResultCallback callback) {
        // Uses the shared instance, so the context from its first creation is the one in effect.
        GKNetWorkUtil util = GKNetWorkUtil.getInstance(context);
        return invoke(util, encode, callback);
    }

    public Call invoke(GKNetWorkUtil util, OnResultCallback callback) {
        return invoke(util, true, callback);
    }

    public Call invoke(GKNetWorkUtil util, boolean encode, OnResultCallback callback) {
        // A null util yields a null `Call`, and the callback is never invoked.
        if (util != null) {
            return util.commonInvoke(routeName, parameters, encode, callback);
        }
        return null;
    }

    public String invoke(Context context) throws ErrorThrowable {
        return invoke(context, true);
    }

    public String invoke(Context context, boolean encode) throws ErrorThrowable {
        GKNetWorkUtil util = GKNetWorkUtil.getInstance(context);
        return invoke(util, encode);
    }

    public String invoke(GKNetWorkUtil util) throws ErrorThrowable {
        return invoke(util, true);
    }

    public String invoke(GKNetWorkUtil util, boolean encode) throws ErrorThrowable {
        // A null util yields an empty string instead of throwing.
        if (util != null) {
            return util.commonInvokeSync(routeName, parameters, encode);
        }
        return "";
    }
}
