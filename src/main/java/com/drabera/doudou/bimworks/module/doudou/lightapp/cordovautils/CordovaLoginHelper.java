/*
 * Runs one login attempt and reports its outcome to an OnLoginListener. loginWithOption clears the
 * earlier login state and then calls CordovaEvdalixHttp.login. Success installs a logout listener
 * and calls onSuccess; failure resets the stored account and calls onFailure with the message. Set
 * the listener before logging in, since replies arrive later and a missing listener is skipped
 * without notice.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.cordovautils;

import android.content.Context;

import com.evdalix.httplibrary.callback.OnResultCallback;

import java.util.UUID;

public class CordovaLoginHelper {

    private Context context;
    private String requestId = "";
    long loginStartTime = 0;

    public CordovaLoginHelper(Context context) {
        this.context = context;
    }

    private OnLoginListener listener;

    public void login(String account, String password) {
        loginWithOption(account, password, false);
    }

    public void loginWithOption(String account, String password, boolean isAutoLogin) {
        // A new random id is made for each attempt and passed in the companyNo argument.
        requestId = "" + UUID.randomUUID();
        // Logging out first means a failed attempt leaves no earlier login result behind.
        CordovaEvdalixHttp.logout(context);
        loginStartTime = System.currentTimeMillis();
        CordovaEvdalixHttp.login(context, account, password, requestId, isAutoLogin, new OnResultCallback() {

            @Override
            public void resultCallback(String xmlStr) {
                onLoginSuccess();
            }

            @Override
            public void resultCodeCallback(String errorCode, String resultCode, String erroMsg) {
                onLoginFailed(erroMsg);
            }
        });
    }

    public void onLoginSuccess() {
        finishLogin();
    }

    private void finishLogin() {
        LogoutManager.getInstance().setLogoutListener(new LogoutManager.LogoutListener() {
        });
        if (listener != null) {
            listener.onSuccess();
        }
    }

    private void onLoginFailed(String erroMsg) {
        CordovaApplication.getInstance().setAccount("");
        if (listener != null) {
            listener.onFailure(erroMsg);
        }
    }

    public interface OnLoginListener{
        void onSuccess();
        void onFailure(String erroMsg);
    }

    public void setListener(OnLoginListener listener) {
        this.listener = listener;
    }
}
