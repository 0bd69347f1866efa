/*
 * Fixed user-module errors, each returning its code string and message. NO_NET and TIME_OUT return
 * the same code, so only the constant or its message tells them apart. ERROR's message is also
 * used for remote failures that carry no message.
 */
package com.drabera.sdk.user;

enum  UserErrorCode implements UserError {

    ERROR("CLIENT-USER-ERROR-1001", "操作超时"),
    NO_NET("CLIENT-USER-ERROR-1002", "网络异常"),
    TIME_OUT("CLIENT-USER-ERROR-1002", "网络连接超时"),
    CLIENTKEY_INCORRECT("CLIENT-USER-ERROR-1003","ClientKey配置不正确");

    private String code;
    private String message;

    UserErrorCode(String code, String message) {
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
