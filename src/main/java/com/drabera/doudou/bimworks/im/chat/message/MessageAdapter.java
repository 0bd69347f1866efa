/*
 * Keeps the chat rows in a single list that is handed to MultiTypeAdapter once, so every change
 * edits that list in place and then sends the narrowest notify call that fits. Rows are looked up
 * by message id with a linear scan, so each call costs time in proportion to the number of rows.
 * addMessage and replaceMessage add a row when the id is unknown, whereas updateMessage,
 * updateSendStatus and updateProgress ignore unknown ids.
 */
package com.drabera.doudou.bimworks.im.chat.message;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.im.data.Extra;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.extra.FileExtra;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The rows of one chat, oldest first; rows are found by message id.
 */
public class MessageAdapter extends MultiTypeAdapter {
    /**
     * This is the same list the base adapter reads; it is never reassigned, because a new list
     * would not reach the adapter.
     */
    private final List<Message> messages = new ArrayList<>();

    public MessageAdapter() {
        setItems(messages);
    }

    public void setMessages(List<Message> list) {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Rows are inserted at the top without removing duplicates. For example, 20 older messages put
     * in front of 5 rows occupy positions 0 to 19, and the old first row moves to position 20.
     */
    public void prependMessages(List<Message> list) {
        messages.addAll(0, list);
        notifyItemRangeInserted(0, list.size());
    }

    /**
     * A message already shown (same id) is replaced instead of added twice.
     */
    public void addMessage(Message message) {
        int index = indexOf(message.getMessageId());
        if (index >= 0) {
            messages.set(index, message);
            notifyItemChanged(index);
        } else {
            messages.add(message);
            notifyItemInserted(messages.size() - 1);
        }
    }

    public void replaceMessage(Message oldMessage, Message newMessage) {
        // The row is looked up by the old message's id, so the new message may carry a different
        // id, such as the one the server assigned.
        int index = indexOf(oldMessage.getMessageId());
        if (index >= 0) {
            messages.set(index, newMessage);
            notifyItemChanged(index);
        } else {
            // addMessage then checks the new id, so a row that already holds that id is replaced
            // instead of being added twice.
            addMessage(newMessage);
        }
    }

    public void removeMessageById(String messageId) {
        int index = indexOf(messageId);
        if (index >= 0) {
            messages.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Unlike addMessage, an unknown id is ignored and nothing is appended.
     */
    public void updateMessage(Message message) {
        int index = indexOf(message.getMessageId());
        if (index >= 0) {
            messages.set(index, message);
            notifyItemChanged(index);
        }
    }

    public void updateSendStatus(Message message) {
        int index = indexOf(message.getMessageId());
        if (index >= 0) {
            // Only the send status is copied onto the row that is already shown; all its other
            // fields are kept.
            messages.get(index).setSendStatus(message.getSendStatus());
            notifyItemChanged(index);
        }
    }

    /**
     * Shows the transfer state of a file message while it is sent.
     */
    public void updateProgress(String messageId, String progress, int percent) {
        int index = indexOf(messageId);
        if (index >= 0) {
            Extra extra = messages.get(index).getExtraBody();
            if (extra instanceof FileExtra) {
                ((FileExtra) extra).setProgress(progress);
                ((FileExtra) extra).setProgressPercent(percent);
            }
            // The row is refreshed even when its extra is not a FileExtra and nothing was changed.
            notifyItemChanged(index);
        }
    }

    public List<Message> getMessageList() {
        return messages;
    }

    /**
     * The creation time of the first row, or 0 when the chat is empty.
     */
    public long getOldestMessageTime() {
        return messages.isEmpty() ? 0 : messages.get(0).getCreateDate();
    }

    public int getPosition(Message message) {
        return indexOf(message.getMessageId());
    }

    public void clear() {
        messages.clear();
        notifyDataSetChanged();
    }

    private int indexOf(String messageId) {
        for (int i = 0; i < messages.size(); i++) {
            // TextUtils.equals treats two nulls as equal, so a null id matches the first row whose
            // id is also null. The first match always wins.
            if (TextUtils.equals(messages.get(i).getMessageId(), messageId)) {
                return i;
            }
        }
        return -1;
    }
}
