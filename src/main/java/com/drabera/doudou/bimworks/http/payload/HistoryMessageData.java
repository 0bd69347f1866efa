/*
 * Holds one page of a conversation's message history as the server returns it: the messages, the
 * overall total, and the page number and page size the server used. Fields that are absent from
 * the answer stay null or 0, so a null message list must be handled by readers.
 */
package com.drabera.doudou.bimworks.http.payload;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.HistoryMessage;

import java.util.List;

/**
 * One page of the server's message history of a conversation.
 */
@NotProguard
public class HistoryMessageData {

    private List<HistoryMessage> messages;
    private int total;
    private int page;
    private int limit;

    public List<HistoryMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<HistoryMessage> messages) {
        this.messages = messages;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
