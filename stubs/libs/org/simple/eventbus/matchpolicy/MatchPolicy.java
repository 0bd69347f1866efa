/*
 * Stand-in for AndroidEventBus's MatchPolicy: the event types whose subscribers receive a posted event.
 */
package org.simple.eventbus.matchpolicy;

import org.simple.eventbus.EventType;

import java.util.List;

public interface MatchPolicy {
    List<EventType> findMatchEventTypes(EventType type, Object aEvent);
}
