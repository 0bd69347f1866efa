/*
 * Builder for one named route that collects RequestParam entries and sends them through
 * HNANetWorkUtil.callWithParams. The Context overloads use the shared instance. If its config has
 * no init info yet, they first start or join the initialisation through requestWithCallback and
 * send the route only after that succeeds. An initialisation failure goes straight to the caller's
 * resultCodeCallback.
 */
package com.evdalix.android.phone.framework.net;

import android.content.Context;

import com.evdalix.httplibrary.callback.OnResultCallback;
import com.evdalix.httplibrary.request.RequestParam;

import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;

public class WPTRequest {

    private final String routeName;
    private List<RequestParam> params;

    private WPTRequest(String routeName) {
        this.routeName = routeName;
        this.params = new LinkedList<RequestParam>();
    }

    public static WPTRequest create(String routeName)
    {
        return new WPTRequest(routeName);
    }

    /**
     * Parameters added through this overload are marked not to be encrypted.
     */
    public WPTRequest addParams(String[] names, String[] values) {
        return addParams(names, values, false);
    }

    public WPTRequest addParams(String[] names, String[] values, boolean needEncrypt) {
        if (names != null && values != null) {
            // Names and values pair by index and extra entries in the longer array are dropped; 3
            // names and 2 values give 2 params.
            int minLength = Math.min(names.length, values.length);
            for (int i = 0; i < minLength; ++i) {
                params.add(new RequestParam(names[i], values[i], needEncrypt));
            }
        }
        if (params == null) {
            params = new LinkedList<RequestParam>();
        }
        return this;
    }

    /**
     * @see #execute(HNANetWorkUtil, boolean, OnResultCallback)
     * @see #execute(android.content.Context, boolean, OnResultCallback)
     */
    public Call execute(Context context, OnResultCallback callback)
    {
        // Defaults needEncrypt to true, unlike addParams, which defaults to false.
        return execute(context,true,callback);
    }

    public Call execute(Context context, final boolean needEncrypt , final OnResultCallback callback)
    {
        // The shared HNANetWorkUtil instance is used; its session is initialised (Init) before its first route.
        final HNANetWorkUtil impl = HNANetWorkUtil.getInstance(context);
        // Already initialised, so the route is sent at once and its own Call is returned.
        if (impl.getConfig().hasInitInfo()) {
            return execute(impl, needEncrypt, callback);
        }
        // Here the returned Call is the initialisation call; the route's Call created later in
        // resultCallback is not returned to the caller.
        return impl.requestWithCallback(new OnResultCallback() {
            @Override
            public void resultCallback(String message) {
                execute(impl, needEncrypt, callback);
            }

            @Override
            public void resultCodeCallback(String code, String errorCode, String errorMsg) {
                callback.resultCodeCallback(code, errorCode, errorMsg);
            }
        });
    }

    public Call execute(HNANetWorkUtil impl, boolean needEncrypt, OnResultCallback callback) {
        // With a null impl nothing is sent, the callback is never invoked, and null is returned.
        if (impl != null) {
            return impl.callWithParams(routeName, params, needEncrypt, callback);
        }
        return null;
    }
}
