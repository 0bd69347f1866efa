/*
 * Maps each chat message to a row binder class for MultiType. Messages that IMHelper marks as
 * snapchat are checked first and skip the type switch. Most other types split into a sender row
 * and a receiver row, depending on whether the signed-in user sent the message. System, form-bot,
 * history-tip, ZJGK and every bot type use one row for both sides, and any type the switch does
 * not list falls back to the text rows.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.support.annotation.NonNull;

import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotApprovalDocCardRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotBusinessFormCardRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotColleagueCardRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotConfirmRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotDocCardRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotDocDetailRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotDocRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotFlightRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotHotelUrlCardRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotInvoiceInfoRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotLoadHistoryRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotNewsListCardRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotNormalFlightsCardRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotOptionRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotProtocolHotelCardRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotReimbursementInfoCardRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotReminderCardRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotSalaryCardRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotTextRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotTravelCardRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotTripRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotURLRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotWeatherCardRow;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.utils.IMHelper;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;

/**
 * Picks the row binder for a chat message from its type and whether the signed-in user sent it.
 * Types without a row of their own show as text.
 */
@SuppressWarnings("unchecked")
public class ChatRowLinker implements ClassLinker<Message> {

    /**
     * Called by MultiType for each position to choose which of the binders registered for Message
     * draws it.
     */
    @NonNull
    @Override
    public Class<? extends ItemViewBinder<Message, ?>> index(int position, @NonNull Message message) {
        // The cast is unchecked and cannot be verified at runtime, so every class that rowOf
        // returns must be an ItemViewBinder for Message that is registered with the adapter.
        return (Class<? extends ItemViewBinder<Message, ?>>) rowOf(message);
    }

    private Class<?> rowOf(Message message) {
        // This is worked out once, before any branch, and then reused by every case that has a
        // sent and a received variant.
        boolean sent = IMHelper.isSentBySelf(message);
        // This check comes before the switch, so a snapchat message always gets a snapchat row
        // whatever its type says. For example, a received image that IMHelper flags as snapchat
        // gets SnapchatRow, not ImageRowReceiver.
        if (IMHelper.isSnapchatMessage(message)) {
            return sent ? SnapchatSenderRow.class : SnapchatRow.class;
        }
        // The type must not be null, because a switch on a null enum throws a
        // NullPointerException.
        switch (message.getMessageType()) {
            // Images still in transfer use the same rows as finished images; FILE_TRANSFER is
            // grouped with FILE in the same way below.
            case IMAGE:
            case IMAGE_TRANSFER:
                return sent ? ImageRowSender.class : ImageRowReceiver.class;
            case FILE:
            case FILE_TRANSFER:
                return sent ? FileRowSender.class : FileRowReceiver.class;
            case VOICE:
                return sent ? VoiceRowSender.class : VoiceRowReceiver.class;
            // This case is reached only when the isSnapchatMessage check above returned false for
            // a message of this type.
            case SNAPCHAT:
                return sent ? SnapchatSenderRow.class : SnapchatRow.class;
            // System notices use one centred row, with no sender or receiver variant.
            case SYSTEM:
                return SystemRow.class;
            case FORMBOT_CARD:
                return FormbotRow.class;
            // Conference status and conference detail messages share one pair of rows.
            case CONF_STATUS:
            case CONF_DETAIL:
                return sent ? ConfRowSender.class : ConfRowReceiver.class;
            case ORDER_CONF_DETAIL:
                return sent ? OrderConfRowSender.class : OrderConfRowReceiver.class;
            case ACTION:
                return sent ? ActionSender.class : ActionReceiver.class;
            case BUSINESS_CARD:
                return sent ? BusinessCardSender.class : BusinessCardReceiver.class;
            case BATCH_BUSINESS_CARD:
                return sent ? BatchBusinessCardSender.class : BatchBusinessCardReceiver.class;
            case LIGHT_APP:
                return sent ? LightAppRowSender.class : LightAppRowReceiver.class;
            case ACTION_DDPN_CARD:
                return sent ? PnCardRowSender.class : PnCardRowReceiver.class;
            case ACTION_DDPN_IMGTXT:
                return sent ? PnImgTxtRowSender.class : PnImgTxtRowReceiver.class;
            case DOUDOU_ZJGK:
                return ZJGKRow.class;
            // A marker row that is placed in the list rather than a real chat message.
            case HISTORY_LOAD_TIP:
                return HistoryTipRow.class;
            // From here on every bot type ignores the sender, so a sent BIMBOT_TEXT and a received
            // one both get BimbotTextRow.
            case BIMBOT_TEXT:
                return BimbotTextRow.class;
            case BIMBOT_URL:
                return BimbotURLRow.class;
            case BIMBOT_FLIGHT:
                return BimbotFlightRow.class;
            case BIMBOT_DOCS:
                return BimbotDocRow.class;
            case BIMBOT_TRIP:
                return BimbotTripRow.class;
            case BIMBOT_EMPLOYEE:
                return BimbotColleagueCardRow.class;
            case BIMBOT_OPTION:
                return BimbotOptionRow.class;
            case BIMBOT_DOC_DETAIL:
                return BimbotDocDetailRow.class;
            case BIMBOT_CONFIRM:
                return BimbotConfirmRow.class;
            case BIMBOT_TRAVEL_CARD:
                return BimbotTravelCardRow.class;
            case BIMBOT_DOC_CARD:
                return BimbotDocCardRow.class;
            case BIMBOT_INVOICE_INFO:
                return BimbotInvoiceInfoRow.class;
            case BIMBOT_REMINDER_CARD:
                return BimbotReminderCardRow.class;
            case BIMBOT_REIMBURSEMENT_INFO_CARD:
                return BimbotReimbursementInfoCardRow.class;
            case BIMBOT_PROTOCOL_HOTEL_CARD:
                return BimbotProtocolHotelCardRow.class;
            case BIMBOT_APPROVAL_DOC_CARD:
                return BimbotApprovalDocCardRow.class;
            case BIMBOT_HOTEL_URL_CARD:
                return BimbotHotelUrlCardRow.class;
            case BIMBOT_SALARY_CARD:
                return BimbotSalaryCardRow.class;
            case BIMBOT_NORMAL_FLIGHTS_CARD:
                return BimbotNormalFlightsCardRow.class;
            case BIMBOT_LOAD_HISTORY:
                return BimbotLoadHistoryRow.class;
            case BIMBOT_WEATHER_CARD:
                return BimbotWeatherCardRow.class;
            case BIMBOT_BUSINESS_FORM_CARD:
                return BimbotBusinessFormCardRow.class;
            case BIMBOT_NEWS_CARD:
                return BimbotNewsListCardRow.class;
            // Any type the switch does not list is drawn as plain text. For example, a VOICE
            // message sent by the user gets VoiceRowSender, while an unlisted type from the same
            // user gets TextRowSender.
            default:
                return sent ? TextRowSender.class : TextRowReceiver.class;
        }
    }
}
