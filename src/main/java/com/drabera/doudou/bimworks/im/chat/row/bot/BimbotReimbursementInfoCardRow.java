/*
 * Shows a bot reply that carries a reimbursement info card as a chat row. onCreateViewHolder
 * inflates the card layout through inflateHolder, and both onBindViewHolder overloads cast their
 * arguments and pass them to fillReimbursementInfo. That method runs the base row binding first,
 * then reads the BimbotReply attachment and fills the three fee lines, the four transport lines
 * and a fixed notice. When the reply is missing or its finalMedia is some other type, only the
 * base binding happens and the holder keeps whatever text it showed before.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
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
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_ReimbursementInfoCard;

/**
 * bimbot回复报销信息Row
 */
public class BimbotReimbursementInfoCardRow extends MessageRow {

    @Override
    @SuppressLint("SetTextI18n")
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message message) {
        fillReimbursementInfo((ReimbursementInfoCardRowHolder) holder, message);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The item must be a Message; any other type throws ClassCastException here.
        Message itemMsg = (Message) item;
        fillReimbursementInfo((ReimbursementInfoCardRowHolder) holder, itemMsg);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflateHolder(inflater, container);
    }

    public BimbotReimbursementInfoCardRow(MessageCallback callback) {
        super(callback);
    }

    @NonNull
    protected ReimbursementInfoCardRowHolder inflateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.item_chat_reimbursement_info_card_row, container, false);
        return new ReimbursementInfoCardRowHolder(view);
    }

    /**
     * Holds the eight text views of one card; the fields are assigned by the generated binding
     * that ButterKnife.bind creates.
     */
    static class ReimbursementInfoCardRowHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_message)
        TextView tvItemMsg;
        @BindView(R.id.tv_item_train)
        TextView tvItemTrain;
        @BindView(R.id.tv_item_plane)
        TextView tvItemPlane;
        @BindView(R.id.tv_item_bus)
        TextView tvItemBus;
        @BindView(R.id.tv_item_ship)
        TextView tvItemShip;
        @BindView(R.id.tv_unlicensed_accom)
        TextView tvItemUnlicensedAccom;
        @BindView(R.id.tv_grants)
        TextView tvItemGrants;
        @BindView(R.id.tv_accommodation_fee)
        TextView tvItemAccomFee;

        ReimbursementInfoCardRowHolder(View view) {
            super(view);
            // Binding happens once per holder, so recycled holders keep their view references
            // across binds.
            ButterKnife.bind(this,view);
        }
    }

    @SuppressLint("SetTextI18n")
    protected void fillReimbursementInfo(@NonNull ReimbursementInfoCardRowHolder holder, @NonNull Message message) {
        // Base row binding runs before the card fields are filled.
        super.onBindViewHolder(holder, message);

        // The attachment data is cast to BimbotReply; a null value passes the cast and is caught
        // by the check below.
        BimbotReply info = ((BimbotReply) message.getMessageUserData().getAttachment().data);

        // Without a reimbursement card, none of the holder's text views is set here, so a reused
        // holder still shows the previous card's values.
        if (info != null && info.finalMedia instanceof BotMedia_ReimbursementInfoCard) {
            // The currency unit must not be null, since equalsIgnoreCase is called on it. For a
            // CNY card with accommodation fee 300 the line reads "住宿费: ¥300"; for unit USD it
            // reads "住宿费: 300USD", with the unit as a suffix instead of a symbol.
            if (((BotMedia_ReimbursementInfoCard) info.finalMedia).getCurrencyUnit().equalsIgnoreCase("CNY")) {
                holder.tvItemAccomFee.setText("住宿费: ¥" + ((BotMedia_ReimbursementInfoCard) info.finalMedia).getAccommodationFee());
                holder.tvItemUnlicensedAccom.setText("无证住宿: ¥" + ((BotMedia_ReimbursementInfoCard) info.finalMedia).getUnlicensedAccom());
                holder.tvItemGrants.setText("差旅补助: ¥" + ((BotMedia_ReimbursementInfoCard) info.finalMedia).getGrants());
            } else {
                holder.tvItemAccomFee.setText("住宿费: " + ((BotMedia_ReimbursementInfoCard) info.finalMedia).getAccommodationFee() + ((BotMedia_ReimbursementInfoCard) info.finalMedia).getCurrencyUnit());
                holder.tvItemUnlicensedAccom.setText("无证住宿: " + ((BotMedia_ReimbursementInfoCard) info.finalMedia).getUnlicensedAccom() + ((BotMedia_ReimbursementInfoCard) info.finalMedia).getCurrencyUnit());
                holder.tvItemGrants.setText("差旅补助: " + ((BotMedia_ReimbursementInfoCard) info.finalMedia).getGrants() + ((BotMedia_ReimbursementInfoCard) info.finalMedia).getCurrencyUnit());
            }
            // Transport values are shown as returned, without any label or currency added.
            holder.tvItemPlane.setText(((BotMedia_ReimbursementInfoCard) info.finalMedia).getTranspotation_Aircraft());
            holder.tvItemTrain.setText(((BotMedia_ReimbursementInfoCard) info.finalMedia).getTranspotation_Train());
            holder.tvItemShip.setText(((BotMedia_ReimbursementInfoCard) info.finalMedia).getTransportation_Ship());
            holder.tvItemBus.setText(((BotMedia_ReimbursementInfoCard) info.finalMedia).getTransportation_Car());
            // The notice text is fixed and does not depend on the card's data.
            holder.tvItemMsg.setText("出差去往北京、上海、广州、深圳，住宿费报销标乘以系数1.2。");
        }
    }
}
