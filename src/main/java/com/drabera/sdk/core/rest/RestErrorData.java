package com.drabera.sdk.core.rest;

/** The data of a failed answer. */
class RestErrorData {
    private String code;
    private String errorMsg;

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
