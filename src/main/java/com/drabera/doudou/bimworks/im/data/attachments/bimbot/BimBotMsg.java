/*
 * Holds message text together with the list of its receiver strings; it has no logic of its own.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

@NotProguard
public class BimBotMsg {
    public List<String> msgReceiver;
    public String msgContent;
}
