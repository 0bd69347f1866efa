/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the chat API
 * (ECDevice.getECChatManager). Messages go through the IM server (see core.im.ImConnection);
 * listeners are called on the main thread.
 */
package com.yuntongxun.ecsdk;

import java.util.List;

public interface ECChatManager {

    /** Sends a message; returns its id at once, the result comes to the listener. */
    String sendMessage(ECMessage message, OnSendMessageListener listener);

    /** Reports a received message as read to the server. */
    void readMessage(ECMessage message, OnReadMessageListener listener);

    /** Which recipients of a sent message have read it, and which have not. */
    void queryMessageReadStatus(ECMessage message, OnQueryMessageReadStatusListener listener);

    /** Fetches the file of an image, voice or file message to its local path. */
    void downloadMediaMessage(ECMessage message, OnDownloadMessageListener listener);

    /** Deletes a sent message on the server; the other members get a delete notice. */
    void deleteMessage(ECMessage message, OnDeleteMessageListener listener);

    interface OnSendMessageListener {
        void onSendMessageComplete(ECError error, ECMessage message);

        void onProgress(String msgId, int totalByte, int progressByte);
    }

    interface OnDownloadMessageListener {
        void onDownloadMessageComplete(ECError error, ECMessage message);

        void onProgress(String msgId, int totalByte, int progressByte);
    }

    interface OnReadMessageListener {
        void onReadMessage(ECError error, ECMessage message);
    }

    interface OnQueryMessageReadStatusListener {
        void onQueryMessageReadStatus(ECError error, List<ECReadMessageMember> readMembers,
                                      List<ECReadMessageMember> unreadMembers);
    }

    interface OnDeleteMessageListener {
        void onDeleteMessage(ECError error, ECMessage message);
    }

    interface OnSetPersonInfoListener {
        void onSetPersonInfoComplete(ECError error, int version);
    }
}
