/*
 * Renders a chat message whose attachment carries ActionData as a card with a title, a
 * description, an icon and a tap that opens a web page. RecyclerView creation goes through
 * onCreateViewHolder to createHolder, which inflates the subclass layout into a
 * ShareSentimentHolder. Binding goes through either onBindViewHolder overload to
 * bindActionMessage. That method runs the MessageRow base binding first, then fills the card and
 * sets the sent-message background, and it ends with the shared info and avatar binding.
 * Subclasses only choose the layout.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.chat.message.MessageDialog;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.ActionData;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_OpenWebUrl;
import com.drabera.doudou.bimworks.util.ImageLoader;

public abstract class ActionRow extends MessageRow {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Message message) {
        // both onBindViewHolder overloads route here, so the view holder must be a
        // ShareSentimentHolder created by createHolder.
        bindActionMessage((ShareSentimentHolder) viewHolder, message);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        // The Object overload assumes the adapter passes only Message items here; any other item
        // fails the cast with ClassCastException.
        bindActionMessage((ShareSentimentHolder) viewHolder, (Message) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return createHolder(layoutInflater, parent);
    }

    public ActionRow(MessageCallback messageCallback) {
        super(messageCallback);
    }

    /**
     * Each subclass layout must contain layout_chat_content, tv_share_title, tv_share_content and
     * iv_share_icon, or the holder binding throws; img_avatar may be absent.
     */
    @LayoutRes
    protected  abstract int getLayoutResId();

    @NonNull
    protected ShareSentimentHolder createHolder(@NonNull LayoutInflater layoutInflater,
                                                      @NonNull ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and RecyclerView adds
        // the item view itself.
        final View view = layoutInflater.inflate(getLayoutResId(), parent, false);
        return new ShareSentimentHolder(view);
    }


    protected void bindActionMessage(@NonNull ShareSentimentHolder holder,
                                           @NonNull final Message message) {
        super.onBindViewHolder(holder, message);
        bindContextMenu(holder.itemView,message, MessageDialog.MessageAction.FORWARD, MessageDialog.MessageAction.DELETE);
        // The attachment data must be an ActionData or the cast throws. Null data skips the card
        // fields and the click listener.
        final ActionData sentiment = (ActionData) message.getMessageUserData().getAttachment().data;
        if (sentiment != null) {
            final String title = sentiment.getTitle();
            // Null or empty text is written as an empty string, so a recycled holder does not keep
            // the previous message's title; the description below follows the same rule.
            if (!TextUtils.isEmpty(title)) {
                holder.tvTitle.setText(title);
            } else {
                holder.tvTitle.setText("");
            }
            final String content = sentiment.getActionDescription();
            if (!TextUtils.isEmpty(content)) {
                holder.tvContent.setText(content);
            } else {
                holder.tvContent.setText("");
            }
            ImageLoader.loadImage(sentiment.getImage(), holder.ivIcon, R.drawable.share_link_icon);
            // The URL is read when the item is tapped, and a null or empty URL makes the tap do
            // nothing.
            holder.itemView.setOnClickListener(v -> {
                final String url = sentiment.getActionData();
                if (!TextUtils.isEmpty(url)) {
                    ACT_OpenWebUrl.open(holder.itemView.getContext(), url, true);
                }
            });
        }

        // Only messages this user sent get a send-style background, with the snapchat variant for
        // snapchat messages. Other messages leave the background unchanged.
        if (IMHelper.isSentBySelf(message)) {
            if (IMHelper.isSnapchatMessage(message)) {
                holder.llBackground.setBackgroundResource(R.drawable.selector_bg_msg_send_snapchat);
            } else {
                holder.llBackground.setBackgroundResource(R.drawable.selector_bg_msg_send);
            }
        }


        // ivAvatar is null when the layout has no img_avatar view.
        bindInfo(message, holder, holder.itemView.getContext());
        bindAvatar(message, holder.ivAvatar);

    }

    static class ShareSentimentHolder extends InfoHolder {
        @BindView(R.id.layout_chat_content)
        LinearLayout llBackground;
        @BindView(R.id.tv_share_title)
        TextView tvTitle;
        @BindView(R.id.tv_share_content)
        TextView tvContent;
        @BindView(R.id.iv_share_icon)
        ImageView ivIcon;
        @Nullable
        @BindView(R.id.img_avatar)
        ImageView ivAvatar;

        public ShareSentimentHolder(View view) {
            super(view);
            // ButterKnife.bind finds the binding class for this holder, which fills these fields
            // and, through its parent binding, the InfoHolder fields.
            ButterKnife.bind(this, view);
        }
    }
}
