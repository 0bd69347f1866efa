/*
 * Batches local read marks for messages, grouped by session. markRead() sends the SDK read receipt
 * at once for a sent message and queues its id under its session. flush() passes each session's
 * ids to MessageService.markMessagesRead and then empties the map. A flush also runs on its own
 * once more than 100 sessions are pending.
 */
package com.drabera.doudou.bimworks.im;

import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MessageReadPool {

    private static MessageReadPool instance;
    /**
     * Maps a session id to message ids waiting to be marked read locally.
     */
    private HashMap<String, List<String>> pendingReads;

    private MessageReadPool() {
        pendingReads = new HashMap<>();
    }

    public static MessageReadPool getInstance() {
        if (instance == null) {
            instance = new MessageReadPool();
        }
        return instance;
    }

    public void flush() {
        Iterator<String> it = pendingReads.keySet().iterator();
        while (it.hasNext()) {
            String sessionId = it.next();
            MessageService.markMessagesRead(sessionId, pendingReads.get(sessionId));
        }

        pendingReads.clear();
    }

    public void markRead (final Message msg) {
        // Without a chat manager nothing is receipted or queued.
        if (ECDevice.getECChatManager() == null) return;

        String sessionId = msg.getSessionId();
        List<String> messages = pendingReads.containsKey(msg.getSessionId())
                ? pendingReads.get(sessionId)
                : null;

        if (messages == null) {
            messages = new ArrayList<>();
        }

        ECMessage ecMessage = null;

        try {
            ecMessage = IMHelper.toECMessage(msg);
        } catch (Exception e) {
            // ecMessage stays null and the message is skipped
        }

        // If the message cannot be converted, it is neither receipted nor queued.
        if (ecMessage == null) { return; }

        // Only messages with send status SUCCESS get an SDK read receipt; every converted message
        // is still queued for the local mark.
        if (msg.getSendStatus() == Message.SendStatus.SUCCESS) {
            ecMessage.setMsgStatus(ECMessage.MessageStatus.SUCCESS);
            ECDevice.getECChatManager().readMessage(ecMessage, null);
        }

        messages.add(msg.getMessageId());
        pendingReads.put(sessionId, messages);

        // The check counts sessions, not messages. A 101st distinct session triggers a flush,
        // while many messages in a single session never do.
        if (pendingReads.size() > 100) {
            flush();
        }
    }

    public interface MessageReadListener {

    }
}
