package com.drabera.sdk.biz.listener;

import com.drabera.sdk.core.error.SDKError;

/** Told by LoginFragment how a login ended. */
public interface LoginResultListener {

    void onLoginSuccess(String ticket);

    void onLoginFail(SDKError error);
}
