/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the result
 * of an SDK request. Code 200 is success.
 */
package com.yuntongxun.ecsdk;

public class ECError {

    public static final int SUCCESS = 200;

    public int errorCode;
    public String errorMsg;

    public ECError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return errorCode == SUCCESS;
    }

    /** The text of the SDK's own codes; server codes come with the server's message. */
    public static String describe(int code) {
        switch (code) {
            case 0:
            case SUCCESS:
                return "success";
            case 170002:
                return "invalid parameter";
            case 170013:
                return "service not available";
            case 171005:
                return "video not supported";
            case 175004:
                return "signed in on another device";
            default:
                return "error " + code;
        }
    }

    @Override
    public String toString() {
        return "ECError[" + errorCode + ", " + errorMsg + "]";
    }
}
