/*
 * Fixed SSO failures that SsoLogin reports before any activity starts. Each pairs a code string
 * with a message, returned by getCode and getMsg.
 */
package com.drabera.sdk.sso;

public enum  SsoErrorCode implements SsoError {
    APP_NOTFOUND("SSO-ERROR-001","未安装安全令"),
    CLIENTKEY_INCORRECT("SSO-ERROR-002","clientKey配置不正确");

    private String code;
    private String message;

    SsoErrorCode(String code,String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public String getMsg() {
        return this.message;
    }
}
