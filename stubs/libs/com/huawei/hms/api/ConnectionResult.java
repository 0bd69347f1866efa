/*
 * Stand-in for Huawei HMS 2.x's ConnectionResult (no registry serves the SDK): why a connection failed.
 */
package com.huawei.hms.api;

public final class ConnectionResult {
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
