/*
 * Result event for an operation: it records the operation's name, a success flag and an optional
 * failure message, plus a map of extra parameters. getName always returns EVENT_RESPONSE, so every
 * instance travels under that one name and receivers read getEventName to learn which operation
 * finished. Parameters are added by chaining putParam after ofSuccess or ofFailure.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.biz.events;

import com.drabera.doudou.bimworks.module.doudou.pn.tools.Flux;

import java.util.HashMap;
import java.util.Map;

public class ResponseEvent implements Flux.Event
{
    protected final String eventName;

    protected final boolean success;

    protected final String message;

    public static ResponseEvent ofSuccess(String eventName)
    {
        return new ResponseEvent(eventName, true, null);
    }

    /**
     * Failure events keep the given message; success events built above leave it null.
     */
    public static ResponseEvent ofFailure(String eventName, String message)
    {
        return new ResponseEvent(eventName, false, message);
    }

    private ResponseEvent(String eventName, boolean success, String message)
    {
        this.eventName = eventName;
        this.success = success;
        this.message = message;
        this.params = new HashMap();
    }

    @Override
    public String getName()
    {
        return "EVENT_RESPONSE";
    }

    public String getEventName()
    {
        return eventName;
    }

    public boolean isSuccess()
    {
        return success;
    }

    public String getMessage()
    {
        return message;
    }

    public ResponseEvent putParam(final String key, final Object value)
    {
        if (key == null || key.length() == 0)
        {
            throw new IllegalArgumentException("Parameter key CANNOT be null or empty");
        }
        params.put(key, value);
        return this;
    }

    /**
     * Unchecked cast: the caller's assigned type decides T, so a value of another type throws
     * ClassCastException at the call site, and a missing key returns null.
     */
    public <T> T getParam(final String key)
    {
        return (T) params.get(key);
    }

    private final Map params;
}
