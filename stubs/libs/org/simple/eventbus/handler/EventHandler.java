/*
 * Stand-in for AndroidEventBus's EventHandler: delivers one event to one subscription.
 */
package org.simple.eventbus.handler;

import org.simple.eventbus.Subscription;

public interface EventHandler {
    void handleEvent(Subscription subscription, Object event);
}
