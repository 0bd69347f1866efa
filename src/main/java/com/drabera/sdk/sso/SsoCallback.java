/*
 * Receives one SSO login outcome: a token, an error, or a cancellation.
 */
package com.drabera.sdk.sso;

public interface SsoCallback {
    void onSuccess(String result);

    void onFail(SsoError error);

    void onCancel();

}
