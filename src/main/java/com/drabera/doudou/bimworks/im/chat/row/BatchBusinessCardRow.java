/*
 * Renders a message whose attachment carries BatchCardData as a card-holder tile with two lines of
 * text, worded by direction, and a tap that opens the card list. createHolder inflates the
 * subclass layout into a BatchBusinessCardRowHolder. Both onBindViewHolder overloads cast to it
 * and call bindBatchCardMessage. Binding runs the MessageRow base binding, fills the tile and sets
 * the click listener, and it ends with avatar binding and then info binding. Subclasses only pick
 * the layout.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.module.card.data.BatchCardData;
import com.drabera.doudou.bimworks.module.card.list.CardListActivity;

public abstract class BatchBusinessCardRow extends MessageRow {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Message message) {
        bindBatchCardMessage((BatchBusinessCardRowHolder) viewHolder, message);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        // Non-Message items fail the cast, so the adapter must route only Message items to this
        // row.
        bindBatchCardMessage((BatchBusinessCardRowHolder) viewHolder, (Message) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return createHolder(layoutInflater, parent);
    }

    /**
     * Subclass layouts must hold layout_batch_business_card, iv_card_holder, tv_card_major and
     * tv_card_secondary; img_avatar is optional.
     */
    @LayoutRes
    protected  abstract int getLayoutResId();
    public BatchBusinessCardRow(MessageCallback messageCallback) {
        super(messageCallback);
    }

    @NonNull
    protected BatchBusinessCardRowHolder createHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        final View view = layoutInflater.inflate(getLayoutResId(), parent, false);
        return new BatchBusinessCardRowHolder(view);
    }

    protected void bindBatchCardMessage(@NonNull BatchBusinessCardRowHolder holder, @NonNull final Message message) {
        super.onBindViewHolder(holder, message);
        // Without an attachment the method returns right after the base binding, so that row gets
        // no click listener, avatar or info binding.
        if (message.getMessageUserData().getAttachment() == null)
            return;
        // An attachment holding another data type fails the cast. Null data leaves the tile image
        // and the texts as they were.
        final BatchCardData data = (BatchCardData) message.getMessageUserData().getAttachment().data;
        if (data != null) {
            holder.cardHolder.setImageResource(R.drawable.mingpian);
            String major = "";
            String secondary = "";
            // Messages this user sent use the send wording and others the receive wording. The major
            // text is formatted with the card quantity.
            if (IMHelper.isSentBySelf(message)) {
                // getString with an argument formats the resource with data.getCardQuantity() as
                // its value; the secondary strings take no argument.
                major = holder.tvMajor.getContext().getString(R.string.card_batch_business_card_send_message_major,data.getCardQuantity());
                secondary = holder.tvSecondary.getContext().getString(R.string.card_batch_business_card_send_message_secondary);
            } else {
                major = holder.tvMajor.getContext().getString(R.string.card_batch_business_card_receive_message_major,data.getCardQuantity());
                secondary = holder.tvSecondary.getContext().getString(R.string.card_batch_business_card_receive_message_secondary);
            }
            holder.tvMajor.setText(major);
            holder.tvSecondary.setText(secondary);
        }

        // Messages this user sent open page 0 of the card list and others open page 1. The listener is
        // set even when data is null.
        holder.messageContainer.setOnClickListener(v -> CardListActivity.startWithPage(holder.itemView.getContext(), IMHelper.isSentBySelf(message) ? 0 : 1));
        bindAvatar(message, holder.avatarImage);
        bindInfo(message, holder, holder.itemView.getContext());
    }

    /**
     * ButterKnife.bind in the constructor fills these fields and, through the parent binding, the
     * InfoHolder fields. avatarImage is null when the layout lacks img_avatar.
     */
    public static class BatchBusinessCardRowHolder extends InfoHolder {
        @BindView(R.id.layout_batch_business_card)
        RelativeLayout messageContainer;
        @Nullable
        @BindView(R.id.img_avatar)
        ImageView avatarImage;
        @BindView(R.id.iv_card_holder)
        ImageView cardHolder;
        @BindView(R.id.tv_card_secondary)
        TextView tvSecondary;
        @BindView(R.id.tv_card_major)
        TextView tvMajor;

        public BatchBusinessCardRowHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
