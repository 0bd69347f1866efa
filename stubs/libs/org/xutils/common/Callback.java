/*
 * Stand-in for xUtils3's org.xutils.common.Callback: only its CancelledException, which the app's
 * download callbacks receive when a task is cancelled.
 */
package org.xutils.common;

public interface Callback {

    class CancelledException extends RuntimeException {
        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
