/*
 * Public number events built under three names: EVENT_LIST and EVENT_MORE carry a list and a null
 * item, while EVENT_ITEM carries one item and a null list. The private constructor means every
 * instance comes from these factories, and the names match the subscriber tags used in
 * SearchActivity.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.biz.events;

import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberBean;

import java.util.List;

public class PublicNumberEvent extends AbstractGenericEvent<PublicNumberBean>
{
    private PublicNumberEvent(String eventName, String action, List<PublicNumberBean> list,
            PublicNumberBean item)
    {
        super(eventName, action, list, item);
    }

    public static PublicNumberEvent ofList(String action, List<PublicNumberBean> list)
    {
        return new PublicNumberEvent("EVENT_LIST", action, list, null);
    }

    public static PublicNumberEvent ofMore(String action, List<PublicNumberBean> list)
    {
        return new PublicNumberEvent("EVENT_MORE", action,list, null);
    }

    public static PublicNumberEvent ofItem(String action, PublicNumberBean item)
    {
        return new PublicNumberEvent("EVENT_ITEM", action, null, item);
    }
}
