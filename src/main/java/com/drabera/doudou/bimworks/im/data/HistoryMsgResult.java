/*
 * Groups a HistoryMessage list with limit and time as public fields without accessors.
 */
package com.drabera.doudou.bimworks.im.data;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

@NotProguard
public class HistoryMsgResult {
    public List<HistoryMessage> messages;
    public int limit;
    public String time;
}
