/*
 * Contract for errors exposed as a string code plus a message.
 */
package com.drabera.sdk.core.error;

public interface SDKError {
    public String getCode();
    public String getMsg();
}
