/*
 * Shows a bot attendance reminder card as a chat row. onCreateViewHolder inflates the layout
 * through inflateHolder, and both bind overloads send the holder and message to fillReminderCard.
 * That method runs the base row binding, then, for a BimbotReply whose finalMedia is a
 * BotMedia_ReminderCard, sets the card color from the sign and fills title, sign and deadline. It
 * also attaches a click handler that opens the punch card web page. For any other reply, only the
 * base binding runs.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_ReminderCard;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_OpenWebUrl;
import com.drabera.doudou.bimworks.util.PunchUtil;

/**
 * 考勤提醒卡片
 */

public class BimbotReminderCardRow extends MessageRow {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message message) {
        fillReminderCard((ReminderCardHolder) holder, message);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The item must be a Message, or the cast throws ClassCastException.
        fillReminderCard((ReminderCardHolder) holder, (Message) item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflateHolder(inflater, container);
    }

    public BimbotReminderCardRow(MessageCallback callback) {
        super(callback);
    }

    @NonNull
    protected ReminderCardHolder inflateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.item_chat_reminder_card_row, container, false);
        return new ReminderCardHolder(view);
    }

    protected void fillReminderCard(@NonNull ReminderCardHolder holder, @NonNull Message message) {
        // Base row binding runs before the card content is set.
        super.onBindViewHolder(holder, message);

        BimbotReply info = ((BimbotReply) message.getMessageUserData().getAttachment().data);

        // With a null reply or another media type, nothing below runs, so a reused holder keeps
        // the previous card's text, color and click listener.
        if (info != null && info.finalMedia instanceof BotMedia_ReminderCard) {
            // A null or empty sign gives 0xFFFFA300, exactly "上班打卡" gives 0xFF05D37E, and any
            // other sign also gives 0xFFFFA300; for example, a sign of "下班打卡" yields 0xFFFFA300.
            holder.cvItemRoot.setCardBackgroundColor(TextUtils.isEmpty(((BotMedia_ReminderCard) info.finalMedia).getSign()) ? 0xFFFFA300 : ((BotMedia_ReminderCard) info.finalMedia).getSign().equals("上班打卡") ? 0xFF05D37E : 0xFFFFA300);
            holder.tvItemTitle.setText(((BotMedia_ReminderCard) info.finalMedia).getTitle());
            holder.tvItemSign.setText(((BotMedia_ReminderCard) info.finalMedia).getSign());
            holder.tvItemTime.setText(((BotMedia_ReminderCard) info.finalMedia).getDeadlineTime());

            // Each bind replaces the card's click listener. The listener reads the context from
            // the holder's item view when clicked and opens the URL from PunchUtil with the
            // punch_text string as its title.
            holder.cvItemRoot.setOnClickListener(view -> ACT_OpenWebUrl.open(holder.itemView.getContext(), PunchUtil.getPunchCardUrl(),
                    holder.itemView.getContext().getString(R.string.punch_text), true));
        }
    }

    /**
     * Holds the reminder card's views; ButterKnife.bind fills the fields once when the holder is
     * constructed.
     */
    static class ReminderCardHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_reminder_time)
        TextView tvItemTime;
        @BindView(R.id.cv_item_reminder_card)
        CardView cvItemRoot;
        @BindView(R.id.tv_remind_title)
        TextView tvItemTitle;
        @BindView(R.id.tv_reminder_sign)
        TextView tvItemSign;

        ReminderCardHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
