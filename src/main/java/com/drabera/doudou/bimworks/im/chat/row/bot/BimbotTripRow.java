/*
 * Shows a bot reply whose final media is a travel itinerary as a chat row. onCreateViewHolder
 * inflates the trip layout into a BotTripHolder, and both onBindViewHolder overloads cast their
 * arguments and route to bindTrip. Binding fills the title and a date range, and makes the whole
 * item open the itinerary URL when tapped.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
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
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_Travel;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_OpenWebUrl;

/**
 * 机器人行程消息
 */
public class BimbotTripRow extends MessageRow {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message message) {
        bindTrip((BotTripHolder) holder, message);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object data) {
        bindTrip((BotTripHolder) holder, (Message) data);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        return createTripHolder(inflater, parent);
    }

    public BimbotTripRow(MessageCallback callback) {
        super(callback);
    }

    @NonNull
    protected BotTripHolder createTripHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_chat_bimbot_trip_receiver, parent, false);
        return new BotTripHolder(view);
    }

    /**
     * The base row binding runs first. Unlike the travel card, the reply is not null-checked here,
     * so the attachment data must be a non-null BimbotReply.
     */
    protected void bindTrip(@NonNull final BotTripHolder holder, @NonNull final Message message) {
        super.onBindViewHolder(holder, message);
        final BimbotReply reply = (BimbotReply) message.getMessageUserData().getAttachment().data;
        // Only a BotMedia_Travel fills the views and sets the click listener; any other media
        // leaves the holder untouched here.
        if(reply.finalMedia instanceof BotMedia_Travel) {
            holder.tvText.setText(((BotMedia_Travel) reply.finalMedia).title);
            // tvTime is optional in the holder but is set without a check, so the layout must
            // contain tv_label_time. A beginDate of "A" and an endDate of "B" yield "A ~ B", and
            // both must be non-null for concat.
            holder.tvTime.setText(((BotMedia_Travel) reply.finalMedia).beginDate.concat(" ~ ")
                    .concat(((BotMedia_Travel) reply.finalMedia).endDate));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Opens the itinerary URL, read from the reply at tap time.
                    ACT_OpenWebUrl.open(holder.itemView.getContext(),
                            ((BotMedia_Travel) reply.finalMedia).url,
                            true);
                }
            });
        }
    }

    public static class BotTripHolder extends InfoHolder {
        @BindView(R.id.tv_label_name)
        TextView tvText;
        @Nullable @BindView(R.id.tv_label_time)
        TextView tvTime;

        public BotTripHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
