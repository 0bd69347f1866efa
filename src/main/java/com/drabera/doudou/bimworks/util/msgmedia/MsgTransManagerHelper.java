/*
 * Keeps one MsgTransHelper per message id in a map guarded by the instance lock. startTrans
 * creates and starts a helper, or rebinds the listener of one still running. A wrapping listener
 * removes the map entry on success, failure or cancellation before forwarding. isOverLimit counts
 * running helpers against LIMIT, while removeTrans and clear cancel helpers.
 */
package com.drabera.doudou.bimworks.util.msgmedia;

import com.drabera.doudou.bimworks.im.data.Message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The voice messages being turned into text, one {@link MsgTransHelper} each, with at most
 * LIMIT running at once.
 */
public class MsgTransManagerHelper {

    /**
     * isOverLimit is true from three running helpers on; startTrans itself does not check it.
     */
    private static final int LIMIT = 3;

    private static MsgTransManagerHelper instance;

    private final Map<String, MsgTransHelper> helpers = new LinkedHashMap<>();

    public static MsgTransManagerHelper getInstance() {
        if (instance == null) {
            instance = new MsgTransManagerHelper();
        }
        return instance;
    }

    /**
     * Counts only helpers whose isRunning is true, so entries that have stopped but are still in
     * the map do not count.
     */
    public synchronized boolean isOverLimit() {
        int running = 0;
        for (MsgTransHelper helper : helpers.values()) {
            if (helper.isRunning()) {
                running++;
            }
        }
        return running >= LIMIT;
    }

    /**
     * Starts the transcription of the message, or only takes the new listener when it already
     * runs. The helper is dropped when it ends.
     */
    public synchronized void startTrans(Message message, MsgTransHelper.OnTransListener listener) {
        String id = message.getMessageId();
        MsgTransHelper running = helpers.get(id);
        MsgTransHelper.OnTransListener forget = new MsgTransHelper.OnTransListener() {
            @Override
            public void onTransStarted(Message m) {
                listener.onTransStarted(m);
            }

            @Override
            public void onTransSucceeded(Message m, String result) {
                remove(id);
                listener.onTransSucceeded(m, result);
            }

            @Override
            public void onTransFailed(Message m) {
                remove(id);
                listener.onTransFailed(m);
            }

            @Override
            public void onTransCancelled(Message m) {
                remove(id);
                listener.onTransCancelled(m);
            }
        };
        // A helper that exists but is no longer running is replaced, with the new one put under
        // the same id.
        if (running != null && running.isRunning()) {
            running.setTransListener(forget);
            return;
        }
        MsgTransHelper helper = new MsgTransHelper(message);
        helper.setTransListener(forget);
        helpers.put(id, helper);
        helper.start();
    }

    private synchronized void remove(String messageId) {
        helpers.remove(messageId);
    }

    public synchronized void removeTrans(Message message) {
        // The entry is removed before cancel, so any remove a cancel callback makes finds nothing
        // and does nothing.
        MsgTransHelper helper = helpers.remove(message.getMessageId());
        if (helper != null) {
            helper.cancel();
        }
    }

    public synchronized void clear() {
        // Copies the values first. A cancel whose callback calls remove on the same thread (the
        // lock is reentrant) would otherwise change the map during iteration and throw
        // ConcurrentModificationException.
        for (MsgTransHelper helper : helpers.values().toArray(new MsgTransHelper[0])) {
            helper.cancel();
        }
        helpers.clear();
    }
}
