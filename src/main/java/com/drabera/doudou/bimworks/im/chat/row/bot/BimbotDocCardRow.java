/*
 * Shows a bot reply whose final media is a document card as one chat row with a name, a status
 * badge and a date line; tapping the card opens the reply's list URL in an in-app web page.
 * onCreateViewHolder inflates the card layout into a DocCardHolder whose view fields ButterKnife
 * fills. onBindViewHolder runs the base row binding and then fills those fields from the message's
 * BimbotReply attachment. A tap is refused once the message is older than a fixed age.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.BotACT_OpenWebUrl;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_DocCard;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.util.AndroidUtils;
import com.drabera.doudou.bimworks.util.SingleToastUtil;

/**
 * Bimbot返回的单据卡片消息
 */
public class BimbotDocCardRow extends MessageRow {

    /**
     * The callback goes straight to MessageRow; this row keeps no state of its own.
     */
    public BimbotDocCardRow(MessageCallback callback) {
        super(callback);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                       @NonNull ViewGroup parent) {
        // Delegates to the typed factory so that onBindViewHolder can rely on receiving a
        // DocCardHolder.
        return createDocCardHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                               @NonNull Message message) {
        // The cast holds only while onCreateViewHolder returns the holder built by
        // createDocCardHolder.
        bindDocCard((DocCardHolder) holder, message);
    }

    @NonNull
    protected DocCardHolder createDocCardHolder(@NonNull LayoutInflater inflater,
                                                        @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent only supplies
        // layout params.
        final View contentView = inflater.inflate(R.layout.item_chat_doc_card_row, parent, false);
        return new DocCardHolder(contentView);
    }

    @SuppressLint("SetTextI18n")
    protected void bindDocCard(@NonNull DocCardHolder holder, @NonNull Message message) {
        // The base MessageRow binding runs before the card-specific fields are set.
        super.onBindViewHolder(holder, message);
        // The attachment data is cast to BimbotReply unconditionally; the card fields and the
        // click listener are set only when the reply is non-null and its final media is a
        // BotMedia_DocCard.
        BimbotReply bimbotReply = (BimbotReply) message.getMessageUserData().getAttachment().data;
        if (bimbotReply != null) {
            if (bimbotReply.finalMedia instanceof BotMedia_DocCard) {
                holder.tvDocItemName.setText(((BotMedia_DocCard) bimbotReply.finalMedia).getSubject());

                // Status strings "0" to "7" each pick a label, a text color and a rounded
                // background. Only "0" ends the date line with " 填写"; every other status uses "
                // 提交". A value such as "9" falls through to the last branch.
                if (((BotMedia_DocCard) bimbotReply.finalMedia).getStatus().equals("0")) {
                    holder.tvItemStatus.setText("填写中");
                    holder.tvItemStatus.setTextColor(0xFFF5A623);
                    holder.tvItemStatus.setBackgroundResource(R.drawable.bg_orange_radius);
                    // The date line is AndroidUtils.getFirstWord of the create time followed by
                    // the status-specific suffix.
                    holder.tvDocDate.setText(AndroidUtils.getFirstWord(((BotMedia_DocCard) bimbotReply.finalMedia).getCreateTime()) + " 填写");
                } else if (((BotMedia_DocCard) bimbotReply.finalMedia).getStatus().equals("1")) {
                    holder.tvItemStatus.setText("流转中");
                    holder.tvItemStatus.setTextColor(0xFF2196F3);
                    holder.tvItemStatus.setBackgroundResource(R.drawable.bg_blue_radius);
                    holder.tvDocDate.setText(AndroidUtils.getFirstWord(((BotMedia_DocCard) bimbotReply.finalMedia).getCreateTime()) + " 提交");
                } else if (((BotMedia_DocCard) bimbotReply.finalMedia).getStatus().equals("2")) {
                    holder.tvItemStatus.setText("已通过");
                    holder.tvItemStatus.setTextColor(0xFF75D35D);
                    holder.tvItemStatus.setBackgroundResource(R.drawable.bg_green_radius);
                    holder.tvDocDate.setText(AndroidUtils.getFirstWord(((BotMedia_DocCard) bimbotReply.finalMedia).getCreateTime()) + " 提交");
                } else if (((BotMedia_DocCard) bimbotReply.finalMedia).getStatus().equals("3")) {
                    holder.tvItemStatus.setText("出差中");
                    holder.tvItemStatus.setTextColor(0xFF3BD3BF);
                    holder.tvItemStatus.setBackgroundResource(R.drawable.bg_blue_and_green_radius);
                    holder.tvDocDate.setText(AndroidUtils.getFirstWord(((BotMedia_DocCard) bimbotReply.finalMedia).getCreateTime()) + " 提交");
                } else if (((BotMedia_DocCard) bimbotReply.finalMedia).getStatus().equals("4")) {
                    holder.tvItemStatus.setText("可报销");
                    holder.tvItemStatus.setTextColor(0xFF2196F3);
                    holder.tvItemStatus.setBackgroundResource(R.drawable.bg_blue_radius);
                    holder.tvDocDate.setText(AndroidUtils.getFirstWord(((BotMedia_DocCard) bimbotReply.finalMedia).getCreateTime()) + " 提交");
                } else if (((BotMedia_DocCard) bimbotReply.finalMedia).getStatus().equals("5")) {
                    holder.tvItemStatus.setText("报销中");
                    holder.tvItemStatus.setTextColor(0xFF2196F3);
                    holder.tvItemStatus.setBackgroundResource(R.drawable.bg_blue_radius);
                    holder.tvDocDate.setText(AndroidUtils.getFirstWord(((BotMedia_DocCard) bimbotReply.finalMedia).getCreateTime()) + " 提交");
                } else if (((BotMedia_DocCard) bimbotReply.finalMedia).getStatus().equals("6")) {
                    holder.tvItemStatus.setText("报销驳回");
                    holder.tvItemStatus.setTextColor(0xFFFA6557);
                    holder.tvItemStatus.setBackgroundResource(R.drawable.bg_red_radius);
                    holder.tvDocDate.setText(AndroidUtils.getFirstWord(((BotMedia_DocCard) bimbotReply.finalMedia).getCreateTime()) + " 提交");
                } else if (((BotMedia_DocCard) bimbotReply.finalMedia).getStatus().equals("7")) {
                    holder.tvItemStatus.setText("报销完成");
                    holder.tvItemStatus.setTextColor(0xFF75D35D);
                    holder.tvItemStatus.setBackgroundResource(R.drawable.bg_green_radius);
                    holder.tvDocDate.setText(AndroidUtils.getFirstWord(((BotMedia_DocCard) bimbotReply.finalMedia).getCreateTime()) + " 提交");
                } else {
                    holder.tvItemStatus.setText("未通过");
                    holder.tvItemStatus.setTextColor(0xFFFA6557);
                    holder.tvItemStatus.setBackgroundResource(R.drawable.bg_red_radius);
                    holder.tvDocDate.setText(AndroidUtils.getFirstWord(((BotMedia_DocCard) bimbotReply.finalMedia).getCreateTime()) + " 提交");
                }

                // A new listener is set on each bind, and the lambda captures this message and
                // bimbotReply, so a recycled holder opens the URL of the message bound last.
                holder.cvDocCardLayout.setOnClickListener(v -> {
                    // When currentTimeMillis minus message.getCreateDate() exceeds 800000, only a
                    // toast is shown and no page opens. For example, a gap of 800001 is refused,
                    // while a gap of exactly 800000 still opens the page.
                    if (System.currentTimeMillis() - message.getCreateDate() > 800000) {
                        SingleToastUtil.showSingle(holder.itemView.getContext().getString(R.string.message_is_overdue));
                        return;
                    }
                    try {
                        final boolean showShare = true;
                        final boolean showRefresh = true;
                        // Opens bimbotReply.listUrl with a fixed title, share and refresh enabled,
                        // and the orientation locked to portrait.
                        BotACT_OpenWebUrl.launch(holder.itemView.getContext(), bimbotReply.listUrl, "出差申请", showShare, showRefresh, ACT_Base.OrientationType.PORTRAIT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }
    }

    static class DocCardHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_doc_name)
        TextView tvDocItemName;
        @BindView(R.id.tv_item_doc_date)
        TextView tvDocDate;
        @BindView(R.id.tv_item_doc_status)
        TextView tvItemStatus;
        @BindView(R.id.cv_item_doc_card_layout)
        CardView cvDocCardLayout;

        DocCardHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

}
