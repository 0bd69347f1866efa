package com.drabera.sdk.biz.listener;

import com.drabera.sdk.core.error.SDKError;

/** The outcome of a login: a ticket, a failure, or (for the sign-on app) a cancel. */
public abstract class LoginCallback {

    public abstract void onSuccess(String ticket);

    public abstract void onFail(SDKError error);

    public void onCancel() {
    }
}
