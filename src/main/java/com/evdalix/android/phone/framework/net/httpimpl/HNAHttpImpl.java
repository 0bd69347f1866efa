/*
 * Sends route-based POST requests through the inherited HTTP client, and requires a one-time
 * initialization handshake before any other route is sent. initialize posts the "Init" route,
 * parses the reply into an InitializationInfo and stores it on the shared config. postRequest
 * refuses to send until that info exists and reports error code "-10" to the callback instead.
 * Both paths build a PostBody with RequestBodyUtil, wrap it in an HNARequest aimed at the config's
 * base URL, and pass it to send. When the init reply asks for it, a device-info report is posted
 * right after success.
 */
package com.evdalix.android.phone.framework.net.httpimpl;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.evdalix.android.phone.framework.net.callback.HNAHttpCallBackImpl;
import com.evdalix.android.phone.framework.net.javabean.InitializationInfo;
import com.evdalix.android.phone.framework.net.request.HNARequest;
import com.evdalix.android.phone.framework.net.request.PostBody;
import com.evdalix.android.phone.framework.net.request.RequestBodyUtil;
import com.evdalix.android.phone.framework.net.util.DFrameworkNetConfig;
import com.evdalix.android.phone.framework.net.util.FrameworkNetConfig;
import com.evdalix.android.phone.framework.net.util.HNAXmllParserUtil;
import com.evdalix.httplibrary.callback.HNARequestCallBack;
import com.evdalix.httplibrary.httpimpl.EvdalixHttpImpl;
import com.evdalix.httplibrary.request.AHNARequest;
import com.evdalix.httplibrary.respone.HNARespone;
import com.evdalix.httplibrary.util.FrameworkNetAppInfo;
import com.evdalix.httplibrary.util.FrameworkNetUtil;

import okhttp3.Call;

public class HNAHttpImpl extends EvdalixHttpImpl {
    /**
     * initialize writes the parsed init info into this config, and later requests read the session
     * ID and keys from it, so replacing it via setConfig changes what checkInitialized and
     * RequestBodyUtil consult.
     */
    public FrameworkNetConfig config = DFrameworkNetConfig.getInstance();
    protected FrameworkNetAppInfo appInfo = FrameworkNetAppInfo.getInstance();

    public HNAHttpImpl(Context ctx, long timeout) {
        super(ctx, null, null, timeout);
    }

    /**
     * Delegates with a fixed timeout value of 30000.
     */
    public HNAHttpImpl(Context ctx) {
        this(ctx, 30000L);
    }

    @Override
    public Handler getHandler() {
        return this.handler;
    }

    public FrameworkNetConfig getConfig() {
        return this.config;
    }

    public void setConfig(FrameworkNetConfig config) {
        this.config = config;
    }

    @Override
    public Context getContext() {
        return this.mCtx;
    }

    /**
     * Returns the Call in flight, or null when the network check fails. The caller's callback is
     * never given to send: an internal callback reads the reply first and then forwards success or
     * failure. No checkInitialized gate applies here, because this is the call that produces the
     * init info.
     */
    public Call initialize(final HNARequestCallBack callback) {
        if (callback != null) {
            callback.setHnaHttp(this);
        }

        HNARequestCallBack initCallBack = new HNARequestCallBack() {
        @Override
        public void onSuccess(final HNARespone respone) {
            if (callback != null) {
                // Inside the anonymous class these calls resolve to the internal callback, so its
                // main-thread flag and request are copied onto the caller's callback, which never
                // went through send itself.
                callback.setIsRunOnMainThread(isRunOnMainThread());
                callback.setHnaRequest(getHnaRequest());
                // An empty reply message is handled like an unparsable one: both yield error code
                // "-10" with the same message through onFailure.
                if (TextUtils.isEmpty(respone.getMessage())) {
                    respone.setErrorCode("-10");
                    respone.setErrorMsg("初始化失败,请先完成初始化接口调用");
                    callback.onFailure(respone);
                } else {
                    InitializationInfo info = HNAXmllParserUtil
                            .parseInitializationInfo(respone.getMessage());
                    if (info != null) {
                        HNAHttpImpl.this.getConfig().setInitInfo(info);
                        // After the parsed info is stored, the raw reply is replaced and the
                        // caller's onSuccess sees the message "0".
                        respone.setMessage("0");
                        callback.onSuccess(respone);
                        // Device info is posted only when QueryDev equals "true" exactly
                        // (case-sensitive), and only after the caller's onSuccess has returned.
                        if (info.getQueryDev().equals("true"))
                            queryDeviceInfo();
                    } else {
                        respone.setErrorCode("-10");
                        respone.setErrorMsg("初始化失败,请先完成初始化接口调用");
                        callback.onFailure(respone);
                    }
                }
            }
        }
            @Override
            public void onFailure(HNARespone respone) {
                if (callback != null) {
                    callback.setIsRunOnMainThread(isRunOnMainThread());
                    callback.setHnaRequest(getHnaRequest());
                    callback.onFailure(respone);
                }
            }
        };
        initCallBack.setHnaHttp(this);
        Call call = null;
        if (isNetWorkAvailable(this.mCtx, callback)) {
            PostBody body = RequestBodyUtil.buildPostBody(
                    this.mCtx, this.config, this.appInfo, "Init", "XML", "");
            HNARequest request = new HNARequest(this.config.getBaseUrl(), body);
            call = send(request, initCallBack);
        }
        return call;
    }

    /**
     * Wraps the device-info XML in a Parameters element and posts it on the QueryDeviceInfo route
     * with a null callback, so no caller sees the result.
     */
    private void queryDeviceInfo()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("<Parameters>").append(FrameworkNetUtil.getDeviceInfoXml(this.mCtx))
                .append("</Parameters>");
        postRequest("QueryDeviceInfo", sb.toString(), null);
    }

    /**
     * Shorthand that asks for an "XML" response type.
     */
    public Call postRequest(String routeName, String parameter, HNARequestCallBack callback) {
        return postRequest(routeName, "XML", parameter, callback);
    }

    public Call postRequest(String routeName, String responseType, String parameter, HNARequestCallBack callback) {
        if (callback != null) {
            callback.setHnaHttp(this);
        }
        Call call = null;
        // The && short-circuits, so checkInitialized runs only after the network check passes. If
        // either check fails, nothing is sent and null is returned.
        if (isNetWorkAvailable(this.mCtx, callback) && checkInitialized(callback)) {
            PostBody body = RequestBodyUtil.buildPostBody(
                    this.mCtx, this.config, this.appInfo, routeName, responseType, parameter);
            HNARequest request = new HNARequest(this.config.getBaseUrl(), body);
            call = send(request, callback);
        }
        return call;
    }

    /**
     * Each request sent by this class passes through here. The callback, possibly null, is wrapped
     * in HNAHttpCallBackImpl together with this client.
     */
    public Call send(AHNARequest request, HNARequestCallBack callback) {
        return doRequest(request, new HNAHttpCallBackImpl(this, callback));
    }

    /**
     * With no init info on the config, reports code "-10" through postFailure and returns false. A
     * null callback gets false with no report.
     */
    private Boolean checkInitialized(HNARequestCallBack callback) {
        boolean result = true;
        if (!this.config.hasInitInfo()) {
            if (callback != null) {
                callback.postFailure(new HNARespone("-10", "初始化失败,请先完成初始化接口调用"));
            }
            result = false;
        }
        return Boolean.valueOf(result);
    }
}
