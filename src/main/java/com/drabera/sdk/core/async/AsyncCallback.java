/*
 * Optional lifecycle hooks for AsyncExecutor; each method does nothing unless overridden.
 */
package com.drabera.sdk.core.async;

public abstract class AsyncCallback<T> {
    public void onPreExecute() {

    }

    public void onSuccess(T result) {

    }

    public void onFail(Exception e) {

    }

    public void onCancel() {

    }
}
