/*
 * Stand-in for AndroidEventBus's Subscription: one @Subscriber method of one (weakly held) subscriber.
 */
package org.simple.eventbus;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class Subscription {
    public final Reference<Object> subscriber;
    public final Method targetMethod;
    public final ThreadMode threadMode;
    public final EventType eventType;

    public Subscription(Object subscriber, Method targetMethod, ThreadMode threadMode, EventType eventType) {
        this.subscriber = new WeakReference<>(subscriber);
        this.targetMethod = targetMethod;
        this.threadMode = threadMode;
        this.eventType = eventType;
    }
}
