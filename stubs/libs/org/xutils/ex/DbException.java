/*
 * Stand-in for xUtils3's DbException (an IOException, as in xUtils): wraps SQLite and mapping failures.
 */
package org.xutils.ex;

import java.io.IOException;

public class DbException extends IOException {
    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable throwable) {
        super(throwable);
    }
}
