package com.drabera.hnaresearch;

import android.content.Context;

/**
 * Host-side session contract: sign-out, and the client type, id and version sent with each request.
 */
public interface IAppManager {
    void signOut(Context context, Runnable action);
    String getClientType();

    String getClientVersion();

    String getUserId();
}
