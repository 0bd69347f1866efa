/*
 * A reusable gate that threads block on until another thread opens it, built on this object's
 * monitor with wait and notifyAll. close re-arms it without waking anyone.
 */
package com.drabera.doudou.bimworks.module.doudou.utils;

public class ConditionVariable {

    private volatile boolean  open = false;

    public ConditionVariable(){

    }

    public ConditionVariable(boolean state){
        this.open = state;
    }

    public void open() {
        synchronized (this) {
            boolean openState = open;
            open = true;
            // Waiters are woken only on the change from closed to open; opening an already open
            // gate notifies nobody.
            if (!openState) {
                notifyAll();
            }
        }
    }

    public boolean isClosed() {
        synchronized (this) {
            return !open;
        }
    }

    public void close() {
        synchronized (this) {
            open = false;
        }
    }

    public void block() {
        synchronized (this) {
            // Loops so that spurious wakeups and swallowed interrupts go back to waiting.
            while (!open) {
                try {
                    wait();
                } catch (InterruptedException ie) {
                }
            }
        }
    }

    /**
     * A timeout of 0 waits forever and returns true. Example: 500 ms starting at 1000 gives a
     * deadline of 1500, and a wakeup at 1200 while still closed waits 300 more. The result is the
     * open state at exit, so false on timeout.
     */
    public boolean blockWithTimeout(long timeout) {
        if (timeout != 0) {
            synchronized (this) {
                long now = System.currentTimeMillis();
                long end = now + timeout;
                while (!open && now < end) {
                    try {
                        wait(end - now);
                    } catch (InterruptedException e) {
                    }
                    now = System.currentTimeMillis();
                }
                return open;
            }
        } else {
            block();
            return true;
        }
    }

}
