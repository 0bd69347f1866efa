/*
 * Adapts the EC SDK's receive callbacks to three abstract hooks that subclasses fill in. Live and
 * desk messages go to handleMessage. Group notices are filtered down to quit, member removal and
 * dismissal before handleGroupNotice. Offline messages build up in offlineMessages, keyed by
 * session id, over one or more onReceiveOfflineMessage calls, and are handed to
 * handleOfflineMessages when the SDK signals completion. The order matters: onGetOfflineMessage
 * resets the map, the batches append to it, and the completion call delivers it.
 */
package com.drabera.doudou.bimworks.im.utils;

import android.content.Context;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.im.MessageReceiveListener;
import com.drabera.doudou.bimworks.im.NotificationHelper;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply;
import com.drabera.doudou.bimworks.module.advertisement.AdNotificationBean;
import com.drabera.doudou.bimworks.module.doudou.message.DDMessageHelper;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.booter.ECNotifyReceiver;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseMessageReceiver extends ECNotifyReceiver implements OnChatReceiveListener {

    /**
     * Null until the first offline pull or batch. Only onGetOfflineMessage replaces it; delivery
     * does not clear it, so a batch that arrives without a new pull is added to the earlier
     * entries.
     */
    Map<String, ArrayList<Message>> offlineMessages = null;

    @Override
    public void onReceivedMessage(Context context, ECMessage message) {
        OnReceivedMessage(message);
    }

    @Override
    public void onReceiveGroupNoticeMessage(Context context, ECGroupNoticeMessage message) {
        OnReceiveGroupNoticeMessage(message);
    }

    @Override
    public void OnReceivedMessage(ECMessage message) {
        handleMessage(message);
    }

    @Override
    public void OnReceiveGroupNoticeMessage(ECGroupNoticeMessage message) {
        ECGroupNoticeMessage.ECGroupMessageType type = message.getType();
        // All other notice types are ignored.
        if (type == ECGroupNoticeMessage.ECGroupMessageType.QUIT ||
                type == ECGroupNoticeMessage.ECGroupMessageType.REMOVE_MEMBER ||
                type == ECGroupNoticeMessage.ECGroupMessageType.DISMISS) {
            handleGroupNotice(message);
        }
    }

    @Override
    public int onGetOfflineMessage() {
        offlineMessages = new HashMap<>();
        return -1;
    }

    @Override
    public void onReceiveOfflineMessage(List<ECMessage> list) {
        if (offlineMessages == null) {
            offlineMessages = new HashMap<>();
        }
        for (ECMessage ecMessage : list) {
            // Messages that DDMessageHelper reports as handled are skipped, and ad notifications
            // are kept out of the offline batch.
            if (DDMessageHelper.getInstance().handleMessage(ecMessage, new MessageReceiveListener.DDMessageCallbackImpl())) {
                continue;
            }
            Message msg = IMHelper.toMessage(ecMessage);
            if (msg.getMessageType() == Message.Type.AD_NOTIFICATION) {
                continue;
            }
            // Messages that are not visible are dropped. For a bimbot message, a copy carrying the
            // reply text is added before the original, so that session's list reads [reply copy,
            // original].
            if (IMHelper.isVisibleMessage(msg)) {
                if (offlineMessages.containsKey(msg.getSessionId())) {
                    if (Message.isBimbotMsg(msg)) {
                        Message m = buildBimbotMessage(msg);
                        if (m != null) {
                            offlineMessages.get(msg.getSessionId()).add(m);
                        }
                    }
                    offlineMessages.get(msg.getSessionId()).add(msg);
                } else {
                    ArrayList<Message> messages = new ArrayList<>();
                    if (Message.isBimbotMsg(msg)) {
                        Message m = buildBimbotMessage(msg);
                        if (m != null) {
                            messages.add(m);
                        }
                    }
                    messages.add(msg);
                    offlineMessages.put(msg.getSessionId(), messages);
                }
            }
        }
    }

    @Override
    public void onReceiveOfflineMessageCompletion() {
        if (offlineMessages != null && !offlineMessages.isEmpty()) {
            handleOfflineMessages(offlineMessages);
        }
    }

    @Override
    public void onReceiveDeskMessage(ECMessage ecMessage) {
        handleMessage(ecMessage);
    }

    @Override
    public void onSoftVersion(String s, int i) {

    }

    @Override
    public void onServicePersonVersion(int i) {

    }

    @Override
    public void onOfflineMessageCount(int i) {

    }

    @Override
    public void onNotificationClicked(Context context, int i, String s) {

    }

    public abstract void handleMessage(ECMessage ecMessage);

    public abstract void handleGroupNotice(ECGroupNoticeMessage ecGroupNoticeMessage);

    public abstract void handleOfflineMessages(Map<String, ArrayList<Message>> offlines);

    /**
     * The cast throws ClassCastException if the attachment data is not a BimbotReply. setBody
     * changes the original message before it is copied, so the original added afterwards also
     * carries the reply text. Returns null when there is no reply or its text is empty.
     */
    private Message buildBimbotMessage(Message message) {
        BimbotReply reply = (BimbotReply) message.getMessageUserData().getAttachment().data;
        if (reply != null && !TextUtils.isEmpty(reply.message)) {
            message.setBody(reply.message);
            return MessageBuilder.copyAsNewMessage(message);
        }
        return null;
    }

    /**
     * The attachment data must be an AdNotificationBean. The notification uses the message body as
     * the session name and the ad link as the snippet.
     */
    public void notifyAdNotification(Message originMessage) {
        AdNotificationBean data = (AdNotificationBean)originMessage.getMessageUserData().getAttachment().data;
        Session session = SessionHelper.createSessionFromMessage(originMessage);
        session.originMessage = originMessage;
        session.setName(originMessage.getBody());
        session.setSnippet(data.link);
        NotificationHelper.getInstance().notifySession(session);
    }
}
