/*
 * Immutable base for Flux events that carry a name, an action string and either a list or a single
 * item of type T. Subclasses pass all four values to the constructor and expose them only through
 * getters, and getName reports the event name to Flux.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.biz.events;

import com.drabera.doudou.bimworks.module.doudou.pn.tools.Flux;

import java.util.List;

public abstract class AbstractGenericEvent<T> implements Flux.Event
{
    protected final String eventName;
    protected final String action;
    protected final List<T> list;
    protected final T item;

    protected AbstractGenericEvent(final String eventName, final String action, final List<T> list,
            final T item)
    {
        this.eventName = eventName;
        this.action = action;
        this.list = list;
        this.item = item;
    }

    public List<T> getList()
    {
        return list;
    }

    public T getItem()
    {
        return item;
    }

    public String getAction()
    {
        return action;
    }

    @Override
    public String getName()
    {
        return eventName;
    }

    @Override
    public String toString()
    {
        // Example: an event named EVENT_LIST with action ACTION_SEARCH prints as its class name
        // followed by "[EVENT]:EVENT_LIST[ACTION]:ACTION_SEARCH".
        return getClass().getName() + "[EVENT]:" + eventName + "[ACTION]:" + action;
    }
}
