/*
 * Shows a load-history button as a chat row. onCreateViewHolder inflates the button layout into a
 * BotHeaderHolder, and both onBindViewHolder overloads cast their arguments and call bindHeader.
 * That method runs the base row binding and applies an optional minimum height. It then installs a
 * click listener that resets the bot and afterwards calls loadServerHistory with 0L.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.BimbotMessageCallback;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow;
import com.drabera.doudou.bimworks.im.data.Message;

/**
 * Loading historical message record Messages
 */

public class BimbotLoadHistoryRow extends MessageRow {
    /**
     * Only a positive value is applied as the item's minimum height; with the initial -1,
     * bindHeader skips setMinimumHeight.
     */
    private int minHeight = -1;


    /**
     * This field is kept as BimbotMessageCallback instead of the base type because the click
     * handler needs onBotReset and loadServerHistory.
     */
    private BimbotMessageCallback messageCallback;

    /**
     * Instantiates a new custom row.
     *
     * @param messageCallback the message callback
     */
    public BimbotLoadHistoryRow(BimbotMessageCallback messageCallback) {
        super(messageCallback);
        // A null callback is accepted here; the click listener then does nothing.
        this.messageCallback = messageCallback;
    }

    @NonNull
    protected BotHeaderHolder createHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        View v = layoutInflater.inflate(R.layout.item_chat_bimbot_load_history_button_row, parent, false);
        return new BotHeaderHolder(v);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder recyclerHolder, @NonNull Message message) {
        BotHeaderHolder holder = (BotHeaderHolder) recyclerHolder;
        bindHeader(holder, message);
    }

    protected void bindHeader(@NonNull BotHeaderHolder holder, @NonNull Message message) {
        super.onBindViewHolder(holder, message);
        if (minHeight > 0) {
            holder.itemView.setMinimumHeight(minHeight);
        }
        // A new listener replaces the old one on every bind, so a recycled holder does not keep a
        // listener from an earlier bind. The lambda reads the messageCallback field at click time.
        holder.tvLoad.setOnClickListener(v -> {
            if (messageCallback != null) {
                // The order matters: the bot is reset before loadServerHistory(0L) is sent.
                messageCallback.onBotReset();
                messageCallback.loadServerHistory(0L);
            }
        });
    }


    @Override
    protected void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder recyclerHolder
            , @NonNull Object content) {
        // Follows the same path as the Message overload; content must be a Message or the cast
        // throws.
        BotHeaderHolder holder = (BotHeaderHolder) recyclerHolder;
        Message message = (Message) content;
        bindHeader(holder, message);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater
            , @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public static class BotHeaderHolder extends MessageRow.InfoHolder {
        @BindView(R.id.tv_item_load_history)
        protected TextView tvLoad;

        public BotHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
