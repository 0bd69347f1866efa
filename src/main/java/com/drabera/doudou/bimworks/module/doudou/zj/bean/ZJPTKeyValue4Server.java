/*
 * Carries the error code and value read from a key/value reply; ZJPTKeyValueManager stores the
 * value locally only when the code equals "0".
 */
package com.drabera.doudou.bimworks.module.doudou.zj.bean;

public class ZJPTKeyValue4Server {
    private String errorCode;// 错误码. "0" 表示访问成功
    private String value;//值

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
