/*
 * Carries the result code and message of a login check. Both fields start as empty strings, and
 * CordovaEvdalixHttp treats an empty or "0" code as success.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.cordovautils;

public class LoginResult {

    /**
     * 返回码
     */
    private String errorNo = "";
    /**
     * 返回提示信息
     */
    private String message = "";

    /**
     * 返回码
     */
    public String getErrorNo() {
        return this.errorNo;
    }

    /**
     * 返回码
     */
    public void setErrorNo(String errorNo) {
        this.errorNo = errorNo;
    }

    /**
     * 返回提示信息
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * 返回提示信息
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
