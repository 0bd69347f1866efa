/*
 * Stand-in for AndroidEventBus's ThreadMode: where a @Subscriber method runs (main thread, the posting
 * thread, or a background thread).
 */
package org.simple.eventbus;

public enum ThreadMode {
    MAIN, POST, ASYNC
}
