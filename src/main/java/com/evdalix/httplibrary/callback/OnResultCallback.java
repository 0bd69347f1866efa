/*
 * Callback with one method taking a URI type and one taking code, message and data strings.
 */
package com.evdalix.httplibrary.callback;

public interface OnResultCallback {
    void resultCallback(String uriType);
    void resultCodeCallback(String code, String msg, String data);
}
