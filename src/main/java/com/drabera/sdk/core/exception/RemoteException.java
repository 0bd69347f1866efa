/*
 * Describes a failed remote request with a string error code and an optional message, kept apart
 * from the wrapped cause. The overloaded constructors funnel into the (Throwable, String, String)
 * form, turning a RemoteErrorCode into its code string. getErrorCode falls back to the
 * REQUEST_ERROR code when none was set.
 */
package com.drabera.sdk.core.exception;

import android.text.TextUtils;

public class RemoteException extends BizException {

    private String errorCode;
    private String errorMsg;

    public RemoteException() {

    }

    public RemoteException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Chains through the Throwable overload, so a null code throws NullPointerException from
     * getCode.
     */
    public RemoteException(RemoteErrorCode errorCode) {
        this(null, errorCode);
    }

    public RemoteException(RemoteErrorCode errorCode, String errorMsg) {
        this(null, errorCode);
        this.setErrorMsg(errorMsg);
    }

    public RemoteException(Throwable throwable, RemoteErrorCode errorCode) {
        this(throwable, errorCode.getCode(), null);
    }

    public RemoteException(Throwable throwable, RemoteErrorCode errorCode, String errorMsg) {
        this(throwable, errorCode.getCode(), errorMsg);
    }

    public RemoteException(String errorCode) {
        this(null, errorCode, null);
    }


    public RemoteException(Throwable throwable, String errorCode, String errorMsg) {
        super(throwable);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        // A null or empty code is replaced once and stored, so later calls return the same
        // fallback value.
        if (TextUtils.isEmpty(errorCode)) {
            errorCode = RemoteErrorCode.REQUEST_ERROR.getCode();
        }
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorCode(RemoteErrorCode errorCode) {
        this.errorCode = errorCode.getCode();
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * CLIENT-prefixed codes pair with the REQUEST constants, and SERVER-prefixed codes pair with
     * the RESPONSE constants.
     */
    public static enum RemoteErrorCode {
        REQUEST_NO_NET("CLIENT-HTTP-ERROR-1001"),
        REQUEST_ERROR("CLIENT-HTTP-ERROR-1002"),
        REQUEST_PARSE_ERROR("CLIENT-HTTP-ERROR-1003"),
        REQUEST_ENCRYPT_ERROR("CLIENT-HTTP-ERROR-1004"),
        RESPONSE_DECRYPT_ERROR("SERVER-HTTP-ERROR-2001"),
        RESPONSE_PARSE_ERROR("SERVER-HTTP-ERROR-2002");


        private String code;

        private RemoteErrorCode(String code) {
            this.code = code;
        }


        public String getCode() {
            return code;
        }
    }
}
