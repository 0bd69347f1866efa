/*
 * Turns an incoming bot message into a BimbotMessageResult and can also report an analytics event
 * for its card type. If the reply carries text, the message body becomes that text and a copy is
 * made as textMessage. consumed is set when the reply has no media to show besides the text.
 * Non-bot messages and replies without text return a result with textMessage null and consumed
 * false.
 */
package com.drabera.doudou.bimworks.im.chat.bot;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply;
import com.drabera.doudou.bimworks.im.utils.MessageBuilder;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;

public class BotMessageBuilder {
    public static BimbotMessageResult buildResult(Message message, boolean reportType) {
        BimbotMessageResult botMsgResult = new BimbotMessageResult();
        if (Message.isBimbotMsg(message)) {
            if (reportType) {
                reportBotType(message);
            }
            // Assumes a bot message's attachment data is a BimbotReply; any other type makes this
            // cast throw ClassCastException.
            BimbotReply bp = (BimbotReply) message.getMessageUserData().getAttachment().data;

            if (bp != null && !TextUtils.isEmpty(bp.message)) {
                // bimbot返回的正常消息，转换成一个普通的文本消息
                message.setBody(bp.message);
                Message textMessage = MessageBuilder.copyAsNewMessage(message);
                botMsgResult.textMessage = textMessage;
                textMessage.setCreateDate(textMessage.getCreateDate());
                // 没有获得可展示出来的其他信息，展示消息后就消费掉
                if (bp.finalMedia != null || bp.medias != null && bp.medias.size() > 0) {

                } else {
                    botMsgResult.consumed = true;
                }
            }
        }
        return botMsgResult;
    }

    private static void reportBotType(Message message) {
        String eventType;
        // Only the thirteen listed bot card types produce an event; any other type returns without
        // reporting.
        switch (message.getMessageType()) {
            case BIMBOT_EMPLOYEE:
                eventType = "bimbot employees";
                break;
            case BIMBOT_TRAVEL_CARD:
                eventType = "bimbot travel card";
                break;
            case BIMBOT_DOC_CARD:
                eventType = "bimbot doc card";
                break;
            case BIMBOT_INVOICE_INFO:
                eventType = "bimbot invoice info";
                break;
            case BIMBOT_REMINDER_CARD:
                eventType = "bimbot reminder card";
                break;
            case BIMBOT_REIMBURSEMENT_INFO_CARD:
                eventType = "bimbot reimbursement info";
                break;
            case BIMBOT_PROTOCOL_HOTEL_CARD:
                eventType = "bimbot protocol hotel";
                break;
            case BIMBOT_APPROVAL_DOC_CARD:
                eventType = "bimbot approval doc card";
                break;
            case BIMBOT_SALARY_CARD:
                eventType = "bimbot salary card";
                break;
            case BIMBOT_NORMAL_FLIGHTS_CARD:
                eventType = "bimbot normal flights";
                break;
            case BIMBOT_WEATHER_CARD:
                eventType = "bimbot weather card";
                break;
            case BIMBOT_BUSINESS_FORM_CARD:
                eventType = "bimbot business form";
                break;
            case BIMBOT_NEWS_CARD:
                eventType = "bimbot news";
                break;
            default:
                return;
        }
        CollectionApiUtil.reportEvent(eventType);
    }
}
