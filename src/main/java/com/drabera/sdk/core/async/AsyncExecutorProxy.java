/*
 * Gives out cancel and status access to an AsyncExecutor without exposing execute; a null executor
 * makes cancel do nothing and isExecuting return false.
 */
package com.drabera.sdk.core.async;

public class AsyncExecutorProxy {

    private AsyncExecutor executor;

    public AsyncExecutorProxy(AsyncExecutor executor) {
        this.executor = executor;
    }

    public void cancel() {
        if (executor != null) {
            executor.cancel();
        }
    }

    public boolean isExecuting() {
        return executor != null ? executor.isExecuting() : false;
    }
}
