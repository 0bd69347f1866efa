/*
 * Handles the IM SDK's send callbacks for one session. On completion it clears the message id from
 * MessageSendingPool. Two specific error codes on group targets become a room notify instead of a
 * result. Otherwise it fills a missing sender with the logged-in user, converts the message and
 * reports it through MessageService.notifySendResult. Progress callbacks become file progress
 * events tagged with the session id.
 */
package com.drabera.doudou.bimworks.im;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.RoomNotify;
import com.drabera.doudou.bimworks.im.storage.MessageStorage;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;

import javax.inject.Inject;

public class MessageSendListener implements ECChatManager.OnSendMessageListener {

    @Inject
    MessageStorage messageStorage;

    private String sessionId;

    public MessageSendListener(String sessionId) {
        this.sessionId = sessionId;

        // Injection runs in the constructor, so messageStorage is set as soon as the instance
        // exists.
        BimApp.getInstance().getComponent().inject(this);
    }

    @Override
    public void onSendMessageComplete(ECError error, ECMessage msg) {
        if (msg == null) {
            return;
        }

        // The pending id is cleared before any error check, so a failed send also stops counting
        // as pending.
        MessageSendingPool.getInstance().removePending(msg.getMsgId());

        // For these two codes with a group target, only a room notify is sent and the message is
        // not reported; with a non-group target the normal path continues.
        if (error.errorCode == 580008 || error.errorCode == 560072) {
            String groupId = msg.getTo();
            if (IMHelper.isGroupId(groupId)) {
                MessageService.notifyRoom(new RoomNotify(groupId));
                return;
            }
        }
        // A blank sender is filled with the current user's id on the SDK message and again on the
        // converted Message, in case conversion still leaves it empty.
        if (TextUtils.isEmpty(msg.getForm())) {
            msg.setFrom(AppManager.getInstance().getUser().getInitializeId());
        }
        Message message = IMHelper.toMessage(msg);
        if (TextUtils.isEmpty(message.getSenderId())) {
            message.setSenderId(AppManager.getInstance().getUser().getInitializeId());
        }
        saveSentMessage(message);
    }

    /**
     * Overridable hook; this version only forwards the message to MessageService.
     */
    protected void saveSentMessage(Message message) {
        MessageService.notifySendResult(message);
    }

    @Override
    public void onProgress(String msgId, int total, int progress) {
        // The event call takes progress before total, the reverse of this callback's parameter
        // order.
        EventManager.postFileProgress(sessionId, msgId, progress, total);
    }

}
