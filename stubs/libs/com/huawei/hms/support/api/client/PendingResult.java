/*
 * Stand-in for Huawei HMS 2.x's PendingResult (no registry serves the SDK): a result that await() waits for.
 */
package com.huawei.hms.support.api.client;

public interface PendingResult<R> {
    R await();
}
