/*
 * Builds and sends one call to a named business route. Parameters are queued with addParam or
 * addParams, or a ready body is set with setParams; then send posts it asynchronously through an
 * RxJava subscription, or executeSync posts it on the calling thread. Before either send,
 * encodeParams turns the queued list into the body string unless setParams was the last call. A
 * reply counts as success only when its ReturnCode tag is "0"; every other outcome goes to
 * resultCodeCallback or an ErrorThrowable. body, response, error and startTime are shared with the
 * three log methods, so setResponse and setError run before the matching log call.
 */
package com.drabera.doudou.bimworks.module.doudou.webrequest;

import android.content.Context;
import android.text.TextUtils;

import com.evdalix.android.phone.framework.net.request.RequestBodyUtil;
import com.evdalix.httplibrary.callback.OnResultCallback;
import com.evdalix.httplibrary.request.RequestParam;
import com.evdalix.httplibrary.util.ErrorThrowable;
import com.evdalix.httplibrary.util.FrameworkNetUtil;
import com.evdalix.httplibrary.util.RequestLogSetting;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.DouDouWPTRepo;
import com.drabera.doudou.bimworks.module.doudou.lightapp.cordovautils.CordovaApplication;
import com.drabera.doudou.bimworks.util.Logger;
import com.drabera.doudou.bimworks.util.NetWorkUtil;

import java.util.LinkedList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BimWPTRequest {

    private final String route; //当前业务接口地址（业务路由名字）
    /**
     * Payload posted as the params of the post body: either the encoded parameter list or the
     * string given to setParams.
     */
    private String body;

    private List<RequestParam> requestParams;
    /**
     * Set only by the asynchronous send and used by cancel; it stays null after executeSync or
     * when there is no network.
     */
    private Subscription subscription = null;
    /**
     * Set by logRequestStart and subtracted from the current time by both result logs; a failure
     * logged with no prior start measures from 0.
     */
    private long startTime = 0;
    /**
     * addParam and addParams set this and setParams clears it, so whichever of these ran last
     * decides whether encodeParams overwrites body at send time.
     */
    private boolean needsEncode = true;

    /**
     * The failure log prints this only when it is non-empty.
     */
    private String response = "";
    private String error = "";

    /**
     * body starts empty until encodeParams or setParams replaces it.
     */
    private BimWPTRequest(String name) {
        this.body="";
        this.route = name;
        requestParams =  new LinkedList<>();
    }

    public static BimWPTRequest newRequest(String routeName) {
        return new BimWPTRequest(routeName);
    }


    public BimWPTRequest addParam(String name, String value) {
        return addParam(name, value, false);
    }

    /**
     * A null or empty name is skipped without touching needsEncode; otherwise the pair is appended
     * in call order, duplicates kept, and isClear is passed to RequestParam unchanged.
     */
    public BimWPTRequest addParam(String name, String value, boolean isClear) {
        if (TextUtils.isEmpty(name)) {
            return this;
        }
        needsEncode = true;
        requestParams.add(new RequestParam(name, value, isClear));
        return this;
    }

    public BimWPTRequest addParams(String[] names, String[] values) {
        return addParams(names, values, false);
    }

    /**
     * Pairs names[i] with values[i] up to the shorter length, e.g. 3 names and 2 values add 2
     * params; if either array is null nothing is added but needsEncode is still set.
     */
    public BimWPTRequest addParams(String[] names, String[] values, boolean isClear) {
        if (names != null && values != null) {
            int size = Math.min(names.length, values.length);
            for (int i = 0; i < size; i++) {
                requestParams.add(new RequestParam(names[i], values[i], isClear));
            }
        }
        if (requestParams == null) {
            requestParams = new LinkedList<>();
        }
        needsEncode = true;
        return this;
    }

    /**
     * A later addParam sets needsEncode again, and then the queued list replaces this body at send
     * time.
     */
    public BimWPTRequest setParams(String body) {
        this.body = body;
        needsEncode = false;
        return this;
    }

    public BimWPTRequest send(Context context, OnResultCallback callback) {
        return send(context,true,callback);
    }

    /**
     * needEncode is handed to RequestBodyUtil.buildParams and is separate from the needsEncode
     * field, which decides whether building happens at all.
     */
    public BimWPTRequest send(Context context, boolean needEncode, OnResultCallback callback) {
        encodeParams(needEncode);
        // 有网络
        if (NetWorkUtil.isNetworkAvailable(context)) {
            // The sent account is the app account, with "#*#" and the Cordova account appended
            // when that one is non-empty, e.g. "a" and "b" give "a#*#b".
            String userAccount = AppManager.getInstance().getAccount();
            if (!TextUtils.isEmpty(CordovaApplication.getInstance().getAccount())) {
                userAccount += "#*#" + CordovaApplication.getInstance().getAccount();
            }
            // The post runs on the IO scheduler and its callbacks run on the Android main thread,
            // so the callback may touch the UI.
            subscription = DouDouWPTRepo.getInstance(AppManager.getInstance().getCookieJar())
                    .postPlatformRequest(new BimWptPostBody(this.route, this.body, userAccount))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<String>() {
                        @Override
                        public void onStart() {
                            // startTime is taken as the subscription starts, so the logged
                            // duration covers the network call.
                            logRequestStart();
                            super.onStart();
                        }

                        @Override
                        protected void onSuccess(String data) {
                            // An empty reply is reported as ERROR_INTERFACE_RESULT_NULL without
                            // parsing, and response keeps its previous value.
                            if (TextUtils.isEmpty(data)) {
                                setError("ERROR_INTERFACE_RESULT_NULL");
                                logRequestFailure();
                                if (callback != null) {
                                    callback.resultCodeCallback("ERROR_INTERFACE_RESULT_NULL", "业务接口无返回数据", "业务接口无返回数据");
                                }
                                return;
                            }
                            setResponse(data);
                            // Missing tags fall back to UN_KNOW and the fixed unknown-error text,
                            // so a reply without ReturnCode always takes the failure branch.
                            String rtCode = FrameworkNetUtil.extractXmlTag(data, "ReturnCode");
                            String rtMsg = FrameworkNetUtil.extractXmlTag(data, "ReturnMsg");
                            if (rtCode == null) {
                                rtCode = "UN_KNOW";
                            }
                            if (rtMsg == null) {
                                rtMsg = "未知错误";
                            }
                            // The callback gets the whole raw reply, not only a payload section.
                            if ("0".equals(rtCode)) {
                                logRequestSuccess();
                                if (callback != null) {
                                    callback.resultCallback(data);
                                }
                            } else {
                                setError(rtMsg);
                                logRequestFailure();
                                if (callback != null) {
                                    // rtMsg is passed as both message and detail.
                                    callback.resultCodeCallback(rtCode, rtMsg, rtMsg);
                                }
                            }
                        }

                        @Override
                        protected void onApiError(ApiException e) {
                            // The exception message is kept only for the failure log; the callback
                            // receives the same fixed UN_KNOW code and text as in onFailure.
                            String msg = "";
                            if (e != null) {
                                msg = e.getMessage();
                            }
                            if (TextUtils.isEmpty(msg)) {
                                msg = "UN_KNOW";
                            }
                            setError(msg);
                            logRequestFailure();
                            if (callback != null) {
                                callback.resultCodeCallback("UN_KNOW", "未知错误", "未知错误");
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                            setError("未知错误");
                            logRequestFailure();
                            if (callback != null) {
                                callback.resultCodeCallback("UN_KNOW", "未知错误", "未知错误");
                            }
                        }
                    });
            return this;
        } else {
            // With no network nothing is sent and subscription is left unset; null is returned
            // instead of this, so callers that chain on the result need a null check.
            setError("网络不通,请设置网络后重试");
            logRequestFailure();
            if (callback != null) {
                callback.resultCodeCallback("ERROR_NETWORK_NULL", "网络不通,请设置网络后重试", "网络不通,请设置网络后重试");
                return null;
            }
            return null;
        }
    }

    /**
     * Returns the raw reply only when ReturnCode is "0" and throws ErrorThrowable with the reply's
     * code and message otherwise; unlike send, the post body carries no user account.
     */
    public String executeSync(Context context, boolean needEncode) throws ErrorThrowable {
        encodeParams(needEncode);
        // 有网络
        if (NetWorkUtil.isNetworkAvailable(context)) {
            try {
                logRequestStart();
                String data = DouDouWPTRepo.getInstance(AppManager.getInstance().getCookieJar())
                        .requestSync(new BimWptPostBody(this.route, this.body)).getData();

                if (TextUtils.isEmpty(data)) {
                    setError("ERROR_INTERFACE_RESULT_NULL");
                    logRequestFailure();
                    throw new ErrorThrowable("ERROR_INTERFACE_RESULT_NULL", "业务接口无返回数据");
                }
                setResponse(data);
                String rtCode = FrameworkNetUtil.extractXmlTag(data, "ReturnCode");
                String rtMsg = FrameworkNetUtil.extractXmlTag(data, "ReturnMsg");
                if (rtCode == null) {
                    rtCode = "UN_KNOW";
                }
                if (rtMsg == null) {
                    rtMsg = "未知错误";
                }
                if ("0".equals(rtCode)) {
                    logRequestSuccess();
                    return data;
                } else {
                    setError(rtMsg);
                    logRequestFailure();
                    throw new ErrorThrowable(rtCode, rtMsg);
                }
            } catch (ErrorThrowable e) {
                throw e;
            } catch (Exception e) {
                setError("未知错误");
                logRequestFailure();
                throw new ErrorThrowable("UN_KNOW", "未知错误");
            }
        } else {
            setError("网络不通,请设置网络后重试");
            logRequestFailure();
            throw new ErrorThrowable("ERROR_NETWORK_NULL", "网络不通,请设置网络后重试");
        }
    }

    /**
     * Only stops an asynchronous send; with no subscription it does nothing.
     */
    public void cancel() {
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
    }

    /**
     * Rebuilds body from requestParams only while needsEncode is true; a null result from
     * buildParams becomes an empty body through setEncodedParams.
     */
    private void encodeParams(boolean needEncode) {
        if (requestParams != null && needsEncode) {
            setEncodedParams(RequestBodyUtil.buildParams(requestParams, needEncode));
        }
    }

    public void setEncodedParams(String params) {
        this.body = params == null ? "" : params;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void logRequestStart() {
        // startTime is recorded before the enabled check, so durations stay correct when request
        // logging is off but response logging is on.
        this.startTime = System.currentTimeMillis();
        try {
            if (!RequestLogSetting.getRequestLogEnabled()) {
                return;
            }
            String logStr = "开始请求方法：" + this.route;
            logStr += "\n请求参数：";
            Logger.logLongMessage("BimWPTRequest", logStr + this.body);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Gated by the response-log setting, with the body included only when body logging is on;
     * exceptions inside the try are printed and swallowed so logging cannot break the request
     * flow.
     */
    public void logRequestSuccess() {
        try {
            if (!RequestLogSetting.getResponseLogEnabled()) {
                return;
            }
            String logStr = "请求方法：" + this.route + "完成，用时" + (System.currentTimeMillis() - this.startTime) + "毫秒" + "\n";
            if (RequestLogSetting.getBodyLogEnabled()) {
                logStr += "请求参数：";
                logStr += this.body + "\n";
            }
            logStr += "返回成功：";
            Logger.logLongMessage("BimWPTRequest", logStr + this.response);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Same layout as the success log, plus the error text and the last reply when non-empty;
     * exceptions are swallowed without printing.
     */
    public void logRequestFailure() {
        try {
            if (!RequestLogSetting.getResponseLogEnabled()) {
                return;
            }
            String logStr = "请求方法：" + this.route + "完成，用时" + (System.currentTimeMillis() - startTime) + "毫秒" + "\n";
            if (RequestLogSetting.getBodyLogEnabled()) {
                logStr += "请求参数：";
                logStr += this.body + "\n";
            }
            logStr += "返回失败：" + this.error + "\n";
            if (!TextUtils.isEmpty(this.response)) {
                logStr += "返回报文：" + this.response + "\n";
            }
            Logger.logLongMessage("BimWPTRequest", logStr);
        } catch (Exception e) {
        }
    }
}
