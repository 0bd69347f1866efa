/*
 * Wraps a database-layer cause as an unchecked BizException.
 */
package com.drabera.sdk.core.exception;

public class DbException extends BizException {
    public DbException(Throwable throwable) {
        super(throwable);
    }
}
