/*
 * Wraps one ConditionVariable built with true and forwards waitFor, open and close to it; isOpen
 * reports the negation of its isClosed().
 */
package com.drabera.doudou.bimworks.module.doudou.utils;

public class SyncLockManager
{
    private ConditionVariable condition;

    public SyncLockManager()
    {
        this.condition = new ConditionVariable(true);
    }

    public static SyncLockManager newInstance()
    {
        return new SyncLockManager();
    }


    public void waitFor(long timeout)
    {
        this.condition.blockWithTimeout(timeout);
    }

    public void open()
    {
        this.condition.open();
    }

    public void close()
    {
        this.condition.close();
    }

    public boolean isOpen()
    {
        return !this.condition.isClosed();
    }
}
