package com.drabera.hnaresearch;

import android.content.Context;

/**
 * Host-side session contract: login-gated actions, access token and current user data.
 */
public interface IAppManager {
    void runAfterLogin(Context context, Runnable action);
    String getAccessToken();

    String getUserName();

    String getUserId();
}
