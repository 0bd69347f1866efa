/*
 * Message events come in two shapes: ofMore names the event EVENT_MORE and carries a list with a
 * null item, while ofItem names it EVENT_ITEM and carries one entity with a null list.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.biz.events;

import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberMsgEntity;

import java.util.List;

public class PublicNumberMsgEvent extends AbstractGenericEvent<PublicNumberMsgEntity>
{
    protected PublicNumberMsgEvent(String eventName,String action,
            List<PublicNumberMsgEntity> list, PublicNumberMsgEntity item)
    {
        super(eventName, action, list, item);
    }

    public static PublicNumberMsgEvent ofMore(String action, List<PublicNumberMsgEntity> list)
    {
        return new PublicNumberMsgEvent("EVENT_MORE", action, list, null);
    }

    public static PublicNumberMsgEvent ofItem(String action, PublicNumberMsgEntity item)
    {
        return new PublicNumberMsgEvent("EVENT_ITEM", action, null, item);
    }
}
