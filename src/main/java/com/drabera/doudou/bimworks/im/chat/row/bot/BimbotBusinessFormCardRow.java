/*
 * Renders a bot reply whose final media is a business-form card as a single chat row showing its
 * title, submitter and a coloured status label. Binding casts the attachment to a BimbotReply,
 * returns early when the reply is null or its final media is another type, and otherwise fills the
 * four bound views. Tapping the card opens the reply's listUrl as a portrait web page. If the
 * message has passed the fixed time limit, a toast is shown instead.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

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
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_BusinessFormCard;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.util.SingleToastUtil;

public class BimbotBusinessFormCardRow extends MessageRow {
    public BimbotBusinessFormCardRow(MessageCallback messageCallback) {
        super(messageCallback);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                       @NonNull ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message m) {
        bindBusinessFormCard((BusinessFormCardHolder)holder, m);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object obj) {
        bindBusinessFormCard((BusinessFormCardHolder)holder, (Message)obj);
    }

    @NonNull
    protected BusinessFormCardHolder inflateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_chat_business_form_card_row, parent, false);
        return new BusinessFormCardHolder(view);
    }

    /**
     * Runs the base MessageRow binding before touching this row's views. The attachment data must
     * be a BimbotReply, or the cast on the next line throws.
     */
    protected void bindBusinessFormCard(@NonNull BusinessFormCardHolder holder, @NonNull final Message message) {
        super.onBindViewHolder(holder, message);
        BimbotReply data = (BimbotReply) message.getMessageUserData().getAttachment().data;
        // A null reply or a final media of another type returns here and leaves the title, status,
        // submitter and click listener as they are on this holder.
        if(data == null || !(data.finalMedia instanceof BotMedia_BusinessFormCard))
            return;
        holder.tvItemTitle.setText(((BotMedia_BusinessFormCard)data.finalMedia).getTitle());
        // Maps the form state to a label, text colour and rounded background. States 0, 1, 2 and 3
        // each have their own set, and any other value shows the unknown label with the same
        // colour and background as state 1.
        if(((BotMedia_BusinessFormCard)data.finalMedia).getState() == 0) {
            holder.tvItemStatus.setText("未填写");
            holder.tvItemStatus.setTextColor(0xFFF5A623);
            holder.tvItemStatus.setBackgroundResource(R.drawable.bg_orange_radius);
        } else if(((BotMedia_BusinessFormCard)data.finalMedia).getState() == 1) {
            holder.tvItemStatus.setText("已保存");
            holder.tvItemStatus.setTextColor(0xFF2196F3);
            holder.tvItemStatus.setBackgroundResource(R.drawable.bg_blue_radius);
        } else if(((BotMedia_BusinessFormCard)data.finalMedia).getState() == 2) {
            holder.tvItemStatus.setText("已提交");
            holder.tvItemStatus.setTextColor(0xFF75D35D);
            holder.tvItemStatus.setBackgroundResource(R.drawable.bg_green_radius);
        } else if(((BotMedia_BusinessFormCard)data.finalMedia).getState() == 3) {
            holder.tvItemStatus.setText("已审核");
            holder.tvItemStatus.setTextColor(0xFF3BD3BF);
            holder.tvItemStatus.setBackgroundResource(R.drawable.bg_blue_and_green_radius);
        } else {
            holder.tvItemStatus.setText("未知");
            holder.tvItemStatus.setTextColor(0xFF2196F3);
            holder.tvItemStatus.setBackgroundResource(R.drawable.bg_blue_radius);
        }
        holder.tvItemPerson.setText("提交人：" + ((BotMedia_BusinessFormCard)data.finalMedia).getNickName());
        holder.cvDocCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 消息超过时限后不可点击
                if (System.currentTimeMillis() - message.getCreateDate() > 800000L) {
                    SingleToastUtil.showSingle(holder.itemView.getContext().getString(R.string.message_is_overdue));
                    return;
                }
                // Opens the reply-level listUrl rather than a URL from the card media itself. Any
                // exception from the launch is printed and swallowed, so a failed launch does not
                // propagate out of the click handler.
                try {
                    BotACT_OpenWebUrl.launch(holder.itemView.getContext(), data.listUrl, "", true, true, ACT_Base.OrientationType.PORTRAIT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * ButterKnife fills the four view fields from the inflated row view when the holder is
     * constructed.
     */
    static class BusinessFormCardHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_business_form_title)
        TextView tvItemTitle;

        @BindView(R.id.cv_item_business_form_card_layout)
        CardView cvDocCardLayout;

        @BindView(R.id.tv_item_business_form_person)
        TextView tvItemPerson;

        @BindView(R.id.tv_item_business_form_status)
        TextView tvItemStatus;

        BusinessFormCardHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
