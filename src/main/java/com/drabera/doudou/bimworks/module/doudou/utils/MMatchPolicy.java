/*
 * EventBus match policy that lists every type the subscriber object is an instance of: its class,
 * each superclass, and every interface reached from them. Each type is paired with the incoming
 * event's tag. The event type's own class is not consulted; only its tag is carried over.
 */
package com.drabera.doudou.bimworks.module.doudou.utils;

import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.EventType;
import org.simple.eventbus.matchpolicy.MatchPolicy;

public class MMatchPolicy implements MatchPolicy {

    @Override
    public List<EventType> findMatchEventTypes(EventType eventType, Object subscriber) {
        Class<?> foundConcreteClass = subscriber.getClass();
        List<EventType> eventTypes = new LinkedList<EventType>();

        while (foundConcreteClass != null) {

            EventType newEventType = new EventType(foundConcreteClass, eventType.tag);
            // The contains check keeps each type once, which also stops recursion into interfaces
            // reached twice.
            if (!eventTypes.contains(newEventType)) {
                eventTypes.add(newEventType);
                addInterfaceEventTypes(eventTypes, foundConcreteClass, eventType.tag);
            }
            foundConcreteClass = foundConcreteClass.getSuperclass();
        }

        return eventTypes;
    }

    private void addInterfaceEventTypes(List<EventType> eventTypes, Class<?> concreteClass, String eventTag) {
        if (concreteClass == null) return;

        Class<?>[] interfaces = concreteClass.getInterfaces();
        for (Class<?> iface : interfaces) {
            EventType newEventType = new EventType(iface, eventTag);
            if (!eventTypes.contains(newEventType)) {
                eventTypes.add(newEventType);
                addInterfaceEventTypes(eventTypes, iface, eventTag); // 再去找该接口的父interface(向上继承)
            }
        }

    }
}
