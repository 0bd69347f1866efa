/*
 * Unit of background work whose result or thrown exception AsyncExecutor forwards to callbacks.
 */
package com.drabera.sdk.core.async;

public interface AsyncWork<T> {
    /**
     * 不在UI线程执行，不能使用UI相关操作
     */
    public T onExecute() throws Exception;
}
