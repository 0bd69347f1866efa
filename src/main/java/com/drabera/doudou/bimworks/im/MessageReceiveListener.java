/*
 * Routes incoming IM SDK events to the app's message service. handleMessage offers each message to
 * DDMessageHelper first, then converts it to a Message and drops it if it is not displayable.
 * Conference status messages then go to handleConferenceMessage and ad notifications to
 * notifyAdNotification. All other messages pass through BotMessageBuilder before
 * MessageService.dispatchMessage. Offline batches, delete notifies and group notices are each
 * turned into the matching MessageService call. Incoming calls start the message service if
 * Connector reports no connection, then go to ConferenceService.
 */
package com.drabera.doudou.bimworks.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.event.OrderMeetingRemindEvent;
import com.drabera.doudou.bimworks.im.chat.bot.BimbotMessageResult;
import com.drabera.doudou.bimworks.im.chat.bot.BotMessageBuilder;
import com.drabera.doudou.bimworks.im.data.InfoType;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.RoomNotify;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.data.attachments.ConferenceData;
import com.drabera.doudou.bimworks.im.utils.BaseMessageReceiver;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.im.utils.SessionHelper;
import com.drabera.doudou.bimworks.module.doudou.message.DDMessageHelper;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatAttachMentUserData;
import com.drabera.doudou.bimworks.module.videoconferencing.ConferenceService;
import com.drabera.doudou.bimworks.service.ConfOrderCheckService;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECMessageDeleteNotify;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.group.ECDismissGroupMsg;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;
import com.yuntongxun.ecsdk.im.group.ECQuitGroupMsg;
import com.yuntongxun.ecsdk.im.group.ECRemoveMemberMsg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MessageReceiveListener extends BaseMessageReceiver {
    /**
     * When false, onCallArrived ignores incoming calls; no other method here reads it.
     */
    boolean enabled = true;

    @Override
    public void handleMessage(ECMessage msg) {
        // If DDMessageHelper reports the message handled, processing stops here; the callback
        // passed in dispatches it later, once its attachment download finishes.
        if (DDMessageHelper.getInstance().handleMessage(msg,
                new DDMessageCallbackImpl()))
            return;
        //转换消息
        final Message message = IMHelper.toMessage(msg);
        if (!IMHelper.isDisplayableMessage(message)) {
            return;
        }
        // A CONF_STATUS message takes the conference path only when it has user data with an
        // attachment, because handleConferenceMessage dereferences both; otherwise it falls
        // through to the general path.
        if (message.getMessageType() == Message.Type.CONF_STATUS &&
                message.getMessageUserData() != null && message.getMessageUserData().getAttachment() != null) {
            handleConferenceMessage(message);
            return;
        }
        if (message.getMessageType() == Message.Type.AD_NOTIFICATION) {
            notifyAdNotification(message);
            return;
        }
        //需要对消息做二次处理
        BimbotMessageResult result = BotMessageBuilder.buildResult(message, true);
        if (result.textMessage != null) {
            MessageService.dispatchMessage(result.textMessage);
        }
        if (result.consumed) {
            return;
        }
        MessageService.dispatchMessage(message);
    }

    @Override
    public void handleOfflineMessages(Map<String, ArrayList<Message>> mDataMap) {
        // Each map entry is sent as its own batch; the keys are used only for lookup.
        Set<String> sets = mDataMap.keySet();
        Iterator<String> iter = sets.iterator();
        while (iter.hasNext()) {
            MessageService.sendOfflineMessages(mDataMap.get(iter.next()));
        }
    }

    @Override
    public void onReceiveMessageNotify(ECMessageNotify messageNotify) {
        // Only DELETE notifies are acted on and other notify types are ignored; the cast assumes a
        // DELETE notify is an ECMessageDeleteNotify.
        if (messageNotify.getNotifyType() == ECMessageNotify.NotifyType.DELETE) {
            ECMessageDeleteNotify notify = (ECMessageDeleteNotify) messageNotify;
            String msgId = notify.getMsgId();
            MessageService.notifyMessageDeleted(notify.getMember(), msgId);
        }
    }

    @Override
    public void handleGroupNotice(ECGroupNoticeMessage msg) {
        String groupId = msg.getGroupId();
        RoomNotify notify = null;
        // Removal and voluntary quit both become a quit notify that names the member, while
        // dismissal names no member; any other notice type leaves notify null and nothing is sent.
        if (msg instanceof ECRemoveMemberMsg) {
            String account = ((ECRemoveMemberMsg) msg).getMember();
            notify = new RoomNotify(groupId, account);
            notify.setQuit();
        } else if (msg instanceof ECQuitGroupMsg) {
            String account = ((ECQuitGroupMsg) msg).getMember();
            notify = new RoomNotify(groupId, account);
            notify.setQuit();
        } else if (msg instanceof ECDismissGroupMsg) {
            notify = new RoomNotify(groupId);
            notify.setDismiss();
        }
        if (notify != null)
            MessageService.notifyRoom(notify);
    }

    @Override
    public void onCallArrived(Context context, Intent intent) {
        if (!enabled)
            return;
        // The service is started only when disconnected, but the call extras are handed to
        // ConferenceService either way.
        if (!Connector.getInstance().isConnected()) {
            MessageService.start(context);
        }
        ConferenceService.incomeMeet(context, intent.getExtras());
    }

    private void handleConferenceMessage(Message message) {
        ConferenceData attachment = (ConferenceData) message.
                getMessageUserData().getAttachment().data;
        // Booking reminders get one session id per account, so account 1001 gives conf_order_1001
        // and all of that user's reminders share a session.
        if (attachment != null && TextUtils.equals(attachment.text, InfoType.CONF_ORDER_STATUS.toString())) {
            message.setSessionId("conf_order_" + AppManager.getInstance().getAccount());
            // In the foreground the reminder is only posted as an event; in the background a
            // notification with a fixed name and snippet is shown, the message is stored without
            // being dispatched, and a check state of false is sent.
            if (BimApp.getInstance().isInForeground()) {
                OrderMeetingRemindEvent orderRemindEvent = new OrderMeetingRemindEvent(attachment.cinfo);
                EventManager.postOrderMeetingRemind(orderRemindEvent);
            } else {
                Session session = SessionHelper.createSessionFromMessage(message);
                session.originMessage = message;
                session.setName("会议提醒");
                session.setSnippet("您有即将开始的预约会议，请前往查看");
                NotificationHelper.getInstance().notifySession(session);
                MessageService.saveMessageOnly(message);
                ConfOrderCheckService.sendCheckState(false);
            }
        } else {
            // Every other case, including an attachment whose data is null, goes to
            // ConferenceService.
            ConferenceService.receiveConference(message);
        }
    }

    /**
     * Receives download callbacks for messages that DDMessageHelper took over; the start callback
     * does nothing, and on finish the attachment data is built into a Message and dispatched like
     * a normal incoming one.
     */
    public static class DDMessageCallbackImpl implements DDMessageHelper.DDMessageReceiveCallback {
        @Override
        public void onDownloadStarted(ECMessage msg, ChatAttachMentUserData userData) {

        }

        @Override
        public void onDownloadFinished(ECMessage msg, ChatAttachMentUserData userData) {
            final Message message = IMHelper.buildZjptMessage(msg, userData);
            MessageService.dispatchMessage(message);
        }
    }
}
