/*
 * Extends HNAHttpImpl with a lazily created shared instance (getInstance) or fresh ones
 * (newInstance), and turns its HNARequestCallBack results into OnResultCallback calls.
 * requestWithCallback merges concurrent initialisation requests: callers queue callbacks, only the
 * first starts a call through initialize, and completion notifies every queued caller. requestXml
 * fixes the content type to "XML" for callService, and callWithParams builds that body from
 * RequestParam entries with RequestBodyUtil.buildParams.
 */
package com.evdalix.android.phone.framework.net;

import android.content.Context;

import com.evdalix.android.phone.framework.net.httpimpl.HNAHttpImpl;
import com.evdalix.android.phone.framework.net.request.RequestBodyUtil;
import com.evdalix.httplibrary.callback.HNARequestCallBack;
import com.evdalix.httplibrary.callback.OnResultCallback;
import com.evdalix.httplibrary.request.RequestParam;
import com.evdalix.httplibrary.respone.HNARespone;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

/**
 * 网络请求的封装
 *
 * @see com.evdalix.android.phone.framework.net.httpimpl.HNAHttpImpl
 */
public class HNANetWorkUtil extends HNAHttpImpl {

    /**
     * Created on the first getInstance call; later calls ignore their context argument.
     */
    private static HNANetWorkUtil instance = null;
    /**
     * Non-null while an initialisation call is in flight; every caller that joins gets this same
     * Call back.
     */
    private Call pendingCall = null;
    /**
     * Callbacks waiting for the in-flight initialisation, emptied when it completes.
     */
    private List<OnResultCallback> callbacks
            = new CopyOnWriteArrayList<OnResultCallback>();

    public HNANetWorkUtil(Context context) {
        super(context);
    }

    public static HNANetWorkUtil getInstance(Context context) {
        if (instance == null)
            instance = new HNANetWorkUtil(context);
        return instance;
    }

    public static HNANetWorkUtil newInstance(Context context)
    {
        return new HNANetWorkUtil(context);
    }

    /**
     * Example: caller A adds its callback and starts the call; caller B arrives before the reply,
     * adds its callback, sees pendingCall set and gets the same Call. On success, A and B both
     * receive the message, in the order they were added.
     */
    public synchronized Call requestWithCallback(OnResultCallback callback) {
        callbacks.add(callback);

        if (pendingCall == null) {
            pendingCall = initialize(new HNARequestCallBack() {

                @Override
                public void onSuccess(HNARespone respone) {
                    List<OnResultCallback> localCallbacks
                            = new ArrayList<OnResultCallback>();
                    // Copying, clearing and resetting pendingCall before notifying means a
                    // callback that calls requestWithCallback again starts a fresh initialisation
                    // instead of joining the finished one.
                    localCallbacks.addAll(callbacks);
                    callbacks.clear();
                    pendingCall = null;
                    for (OnResultCallback cb : localCallbacks) {
                        cb.resultCallback(respone.getMessage());
                    }
                }

                @Override
                public void onFailure(HNARespone respone) {
                    List<OnResultCallback> localCallbacks
                            = new ArrayList<OnResultCallback>();
                    localCallbacks.addAll(callbacks);
                    callbacks.clear();
                    pendingCall = null;
                    for (OnResultCallback localCallback : localCallbacks) {
                        // The error code is passed as both the code and the errorCode argument.
                        localCallback.resultCodeCallback(respone.getErrorCode(),
                                respone.getErrorCode(), respone.getErrorMsg());
                    }
                }
            });
        }
        return pendingCall;
    }

    public Call requestXml(String route, String soapRequest, OnResultCallback callback)
    {
        return callService(route,"XML",soapRequest,callback);
    }

    /**
     * 调用某一服务
     */
    public Call callService(String route, String contentType,
                                            String content, final OnResultCallback callback) {

        // The callback must be non-null: both delivery paths call it directly.
        return postRequest(route, contentType, content,
                new HNARequestCallBack() {
                    @Override
                    public void onSuccess(HNARespone respone) {
                        callback.resultCallback(respone.getMessage());
                    }

                    @Override
                    public void onFailure(HNARespone respone) {
                        callback.resultCodeCallback(respone.getErrorCode(),
                                respone.getErrorCode(), respone.getErrorMsg());
                    }
                });
    }

    public Call callWithParams(String route, List<RequestParam> params,boolean encrypted ,OnResultCallback callback)
    {
        return requestXml(route, RequestBodyUtil.buildParams(params,encrypted),callback);
    }

    /**
     * Wraps a callback so that a successful result first clears the owner's config init info and
     * then forwards; failures are forwarded unchanged, and a null inner callback is skipped.
     */
    private static class ClearInitInfoCallback implements OnResultCallback {
        OnResultCallback callback;
        HNANetWorkUtil owner;

        ClearInitInfoCallback(final HNANetWorkUtil owner, final OnResultCallback callback) {
            super();
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void resultCallback(String result) {
            // Clears the stored init info before the wrapped callback sees the result.
            this.owner.config.setInitInfo(null);

            if (this.callback != null) {
                this.callback.resultCallback(result);
            }
        }

        @Override
        public void resultCodeCallback(String code, String errorCode, String errorMsg) {
            if (this.callback != null) {
                this.callback.resultCodeCallback(code, errorCode, errorMsg);
            }
        }
    }
}
