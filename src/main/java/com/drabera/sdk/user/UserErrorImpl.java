/*
 * Mutable UserError built for remote failures with no fixed constant. Code and message stay null
 * until their setters are called.
 */
package com.drabera.sdk.user;

class UserErrorImpl implements UserError {
    private String code;
    private String message;

    public UserErrorImpl(){}

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.message = msg;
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
