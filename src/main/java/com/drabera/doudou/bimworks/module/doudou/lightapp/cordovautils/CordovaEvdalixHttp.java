/*
 * Sends the LoginCheck request and turns its XML reply into a success or failure callback. login
 * forwards to requestLogin, which stores the account in CordovaApplication, sends the params and
 * parses the reply with LoginCheckRequest. A non-zero ErrorNo or an empty or unparsable reply goes
 * to resultCodeCallback; otherwise the parsed LoginResult is stored through CordovaUserInfoUtils,
 * loggedIn is set and resultCallback receives the raw XML. logout clears both the stored result
 * and the flag.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.cordovautils;

import android.content.Context;
import android.text.TextUtils;

import com.evdalix.httplibrary.callback.OnResultCallback;
import com.drabera.doudou.bimworks.module.doudou.webrequest.BaseRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.BimWPTRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;

/**
 * 网络请求
 */
public class CordovaEvdalixHttp {

    /**
     * True only after a reply parsed with ErrorNo empty or "0", false again after logout.
     */
    private static boolean loggedIn;

    public static void setAccount(String account) {
        CordovaApplication.getInstance().setAccount(account);
    }

    /**
     * Every outcome is reported through callback, which may be null.
     */
    public static void login(Context context, String account, String password, String companyNo, boolean isAutoLogin, OnResultCallback callback) {
        requestLogin(context, account, password, companyNo, isAutoLogin, callback);
    }

    private static void requestLogin(final Context context, final String account, String password, String companyNo, final boolean isAutoLogin, final OnResultCallback callback) {
        String requestCmd = "LoginCheck";

        String params = "<Params><Account>" + BaseRequest.wrapCdata(account) + "</Account><PassWord>"
                + BaseRequest.wrapCdata(password) + "</PassWord></Params>";

        // The account is stored before the request goes out, so it is already set while the reply
        // is pending; CordovaLoginHelper resets it when the login fails.
        setAccount(account);
        BimWPTRequest.newRequest(requestCmd)
                .setParams(params)
                .send(context, new OnResultCallback() {
                    @Override
                    public void resultCodeCallback(String errorCode, String resultCode, String erroMsg) {
                        if (callback != null) {
                            callback.resultCodeCallback(errorCode, resultCode, erroMsg);
                        }
                    }

                    @Override
                    public void resultCallback(String xmlStr) {
                        // An empty reply skips parsing and falls through to the parse-error report
                        // at the end.
                        if (!TextUtils.isEmpty(xmlStr)) {
                            try {
                                SoapBody soapBody = new SoapBody();
                                LoginCheckRequest request = new LoginCheckRequest(soapBody, context);
                                request.parseResponse(xmlStr);
                                LoginResult result = request.data;

                                if (result == null) {
                                    if (callback != null) {
                                        callback.resultCodeCallback("0", "0", "返回值为空");
                                    }
                                    return;
                                }
                                // An empty ErrorNo counts as success, like "0"; any other value,
                                // such as "1002", is passed as both error and result code along
                                // with the server message.
                                if (!TextUtils.isEmpty(result.getErrorNo()) && !result.getErrorNo().equals("0")) {
                                    String errorMsg = result.getMessage();

                                    if (callback != null) {
                                        callback.resultCodeCallback(result.getErrorNo(), result.getErrorNo(), errorMsg);
                                    }
                                    return;
                                }

                                loggedIn = true;
                                CordovaUserInfoUtils.setLoginResult(context, result);

                                if (callback != null) {
                                    callback.resultCallback(xmlStr);
                                }
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Local failures use code "0", the same value ErrorNo uses for success, so
                        // callers tell outcomes apart by which callback fires, not by the code.
                        if (callback != null) {
                            callback.resultCodeCallback("0", "0", "解析报文出错");
                        }
                    }
                });
    }

    /**
     * Only clears local state; no request is sent.
     */
    public static void logout(Context context) {
        CordovaUserInfoUtils.setLoginResult(context, null);
        loggedIn = false;
    }
}
