/*
 * Shows a bot reply that asks the user to confirm. The row inflates the confirm layout into a
 * ConfirmHolder. On every bind it sets the shared MessageRow content, then sets click listeners on
 * two buttons. The done button sends the reply template's moveOn value through
 * BimbotMessageCallback.onBotReply, and the no-need button sends moveOff.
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
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply;

public class BimbotConfirmRow extends MessageRow {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message data) {
        bindConfirm((ConfirmHolder) holder, data);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindConfirm((ConfirmHolder) holder, (Message) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createConfirmHolder(inflater, parent);
    }

    /**
     * Holds the callback with its BimbotMessageCallback type, because onBotReply is needed and is
     * called on that type. The listeners check it for null before use.
     */
    private BimbotMessageCallback callback2;

    public BimbotConfirmRow(BimbotMessageCallback callback) {
        super(callback);
        callback2 = callback;
    }

    @NonNull
    protected ConfirmHolder createConfirmHolder(@NonNull LayoutInflater inflater,
                                                @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_chat_bimbot_confirm_receiver, parent, false);
        return new ConfirmHolder(view);
    }

    protected void bindConfirm(@NonNull ConfirmHolder holder, @NonNull Message data) {
        super.onBindViewHolder(holder, data);
        // The attachment must be a BimbotReply with a replyTemplate. A null template only fails
        // later, when a button is clicked.
        BimbotReply bimbotReply = (BimbotReply) data.getMessageUserData().getAttachment().data;
        final BimbotReply.Template template = bimbotReply.replyTemplate;

        // Listeners are replaced on every bind, so a recycled holder always sends the template of
        // the message it currently shows.
        holder.vDone.setOnClickListener((v) -> {
            if (callback2 != null) {
                callback2.onBotReply(template.moveOn);
            }
        });

        holder.vNoNeed.setOnClickListener((v) -> {
            if (callback2 != null) {
                callback2.onBotReply(template.moveOff);
            }
        });
    }

    public static class ConfirmHolder extends InfoHolder {
        @BindView(R.id.tv_negative)
        TextView tvNegative;
        @BindView(R.id.layout_no_need)
        View vNoNeed;
        @BindView(R.id.layout_done)
        View vDone;
        @BindView(R.id.tv_positive)
        TextView tvPositive;

        public ConfirmHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
