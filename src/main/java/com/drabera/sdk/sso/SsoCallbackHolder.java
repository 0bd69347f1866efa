/*
 * Holds the pending SSO callback that SsoLogin sets and SsoActivity reads.
 */
package com.drabera.sdk.sso;

public class SsoCallbackHolder {
    static SsoCallback callback;
}
