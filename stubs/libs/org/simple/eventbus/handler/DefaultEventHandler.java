/*
 * Stand-in for AndroidEventBus's DefaultEventHandler: calls the subscriber method on the current thread.
 */
package org.simple.eventbus.handler;

import org.simple.eventbus.Subscription;

import java.lang.reflect.InvocationTargetException;

public class DefaultEventHandler implements EventHandler {

    @Override
    public void handleEvent(Subscription subscription, Object event) {
        Object subscriber = subscription == null ? null : subscription.subscriber.get();
        if (subscriber == null) {
            return;
        }
        try {
            subscription.targetMethod.invoke(subscriber, event);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
