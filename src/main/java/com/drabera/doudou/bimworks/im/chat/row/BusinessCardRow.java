/*
 * Renders a message whose attachment carries CardMessage as a business card showing the card
 * image, name, title and company, with a tap that opens the card detail. createHolder inflates the
 * subclass layout into a BusinessCardRowHolder. Both onBindViewHolder overloads cast to it and
 * call bindCardMessage, which runs the MessageRow base binding, fills the card, and ends with
 * avatar binding and then info binding. Subclasses only pick the layout.
 */
package com.drabera.doudou.bimworks.im.chat.row;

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
import com.drabera.doudou.bimworks.module.card.data.CardMessage;
import com.drabera.doudou.bimworks.module.card.detail.CardDetailActivity;
import com.drabera.doudou.bimworks.util.ImageLoader;

public abstract class BusinessCardRow extends MessageRow {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Message message) {
        bindCardMessage((BusinessCardRowHolder) viewHolder, message);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        bindCardMessage((BusinessCardRowHolder) viewHolder, (Message) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return createHolder(layoutInflater, parent);
    }

    /**
     * Subclass layouts must hold layout_business_card, iv_card, tv_card_name, tv_card_title and
     * tv_card_company; img_avatar may be missing.
     */
    @LayoutRes
    protected  abstract int getLayoutResId();
    public BusinessCardRow(MessageCallback messageCallback) {
        super(messageCallback);
    }

    @NonNull
    protected BusinessCardRowHolder createHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        final View view = layoutInflater.inflate(getLayoutResId(), parent, false);
        return new BusinessCardRowHolder(view);
    }

    protected void bindCardMessage(@NonNull BusinessCardRowHolder holder, @NonNull final Message message) {
        super.onBindViewHolder(holder, message);
        message.getMessageUserData().getAccount();
        // The attachment data must be a CardMessage or the cast throws. Null data skips the card
        // fields and the click listener, but avatar and info still bind.
        final CardMessage data = (CardMessage) message.getMessageUserData().getAttachment().data;
        if (data != null) {
            ImageLoader.displayImage(data.getCardUrl(), holder.card, R.drawable.businesscardholder);
            holder.name.setText(data.getName());
            holder.title.setText(data.getTitle());
            holder.company.setText(data.getCompany());
            // The group check runs when the card is tapped. For a message outside a group, the id
            // captured from data is passed to the detail screen.
            holder.messageContainer.setOnClickListener(v -> {
                if (IMHelper.isGroupMessage(message)) {
                    //群聊名片不可点击
                } else {
                    CardDetailActivity.startWithCardId(holder.itemView.getContext(), data.getId());
                }
            });
        }
        bindAvatar(message, holder.avatarImage);
        bindInfo(message, holder, holder.itemView.getContext());
    }

    public static class BusinessCardRowHolder extends InfoHolder {
        @BindView(R.id.layout_business_card)
        RelativeLayout messageContainer;
        @Nullable
        @BindView(R.id.img_avatar)
        ImageView avatarImage;
        @BindView(R.id.iv_card)
        ImageView card;
        @BindView(R.id.tv_card_name)
        TextView name;
        @BindView(R.id.tv_card_title)
        TextView title;
        @BindView(R.id.tv_card_company)
        TextView company;

        public BusinessCardRowHolder(View view) {
            super(view);
            // ButterKnife.bind fills these fields and, through this holder's binding class, the
            // inherited InfoHolder fields.
            ButterKnife.bind(this, view);
        }
    }

}
