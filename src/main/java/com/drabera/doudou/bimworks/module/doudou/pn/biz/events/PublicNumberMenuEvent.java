/*
 * Menu events built by ofList are named EVENT_LIST and carry the given list with a null item; the
 * protected constructor also lets subclasses and same-package code pick another name.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.biz.events;

import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberMenuBean;

import java.util.List;

public class PublicNumberMenuEvent extends AbstractGenericEvent<PublicNumberMenuBean>
{
    protected PublicNumberMenuEvent(String eventName, String action,
            List<PublicNumberMenuBean> list, PublicNumberMenuBean item)
    {
        super(eventName, action, list, item);
    }

    public static PublicNumberMenuEvent ofList(String action, List<PublicNumberMenuBean> list)
    {
        return new PublicNumberMenuEvent("EVENT_LIST", action, list, null);
    }
}
