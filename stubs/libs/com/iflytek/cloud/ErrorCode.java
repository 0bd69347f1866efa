/*
 * Stand-in for iFlytek MSC's ErrorCode (no registry serves the SDK): the documented codes the stand-in uses.
 */
package com.iflytek.cloud;

public final class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;

    private ErrorCode() {
    }
}
