/*
 * Session events are built by ofMore under the name EVENT_MORE, carrying the given list of session
 * entities and a null item, with the action string passed through unchanged.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.biz.events;

import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberSessionEntity;

import java.util.List;

public class PublicNumberSessionEvent extends AbstractGenericEvent<PublicNumberSessionEntity>
{
    protected PublicNumberSessionEvent(String eventName, String action,
            List<PublicNumberSessionEntity> list, PublicNumberSessionEntity item)
    {
        super(eventName, action, list, item);
    }

    public static PublicNumberSessionEvent ofMore(String action,
            List<PublicNumberSessionEntity> list)
    {
        return new PublicNumberSessionEvent("EVENT_MORE", action, list, null);
    }
}
