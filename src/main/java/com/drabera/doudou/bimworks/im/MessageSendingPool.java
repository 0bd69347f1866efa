/*
 * Keeps a single shared set of message ids whose sends are still outstanding: ids are added with
 * addPending, removed when MessageSendListener gets a completion callback, and checked with
 * isPending.
 */
package com.drabera.doudou.bimworks.im;

import java.util.HashSet;

public class MessageSendingPool {

    private static MessageSendingPool instance;

    /**
     * Created lazily by the first addPending; while it is null, removals do nothing and every id
     * reports not pending.
     */
    private HashSet<String> pendingMessageIds;

    public static MessageSendingPool getInstance() {
        if (instance == null)
            instance = new MessageSendingPool();
        return instance;
    }

    public void addPending(String messageId) {
        if (pendingMessageIds == null)
            pendingMessageIds = new HashSet<>();
        pendingMessageIds.add(messageId);
    }

    public void removePending(String messageId) {
        if (pendingMessageIds == null)
            return;
        // A null id is ignored on removal, although addPending does not reject one.
        if (messageId == null) {
            return;
        }
        pendingMessageIds.remove(messageId);
    }

    public boolean isPending(String messageId) {
        if (pendingMessageIds == null)
            return false;
        return pendingMessageIds.contains(messageId);
    }

}
