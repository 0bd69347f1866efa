/*
 * Renders a text chat message. The body goes into tvText, formatted with a color the subclass
 * chooses, together with an optional translation, a read-receipt label and a per-message context
 * menu. Subclasses supply only the layout and the bubble color. onCreateViewHolder inflates into a
 * TextHolder, and onBindViewHolder casts the holder and forwards it to bindMessage. bindMessage
 * resets every translation view before deciding what to show, because holders are recycled across
 * messages.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.chat.message.MessageDialog;
import com.drabera.doudou.bimworks.im.chat.read.MessageReadActivity;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.im.utils.MessageFormatter;
import com.drabera.doudou.bimworks.widget.ClickableTextViewOnTouchListener;
import com.rockerhieu.emojicon.EmojiconTextView;

public abstract class TextRow extends MessageRow {

    public TextRow(MessageCallback callback) {
        super(callback);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Passed to MessageFormatter.toFormattedSpannable for both the body and the translation.
     */
    @ColorInt
    protected abstract int getBubbleColor(Context context);

    @NonNull
    @Override
    protected TextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @NonNull
    protected TextHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(getLayoutId(), parent, false);
        return new TextHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull final Message message) {
        bindMessage((TextHolder) holder, message);
    }

    protected void bindMessage(@NonNull final TextHolder holder, @NonNull final Message message) {
        super.onBindViewHolder(holder, message);
        // The body is formatted first, before the menus are bound; a null result later skips both
        // setting the text and calling bindInfo.
        Spannable spannable = MessageFormatter.toFormattedSpannable(message.getBody(), getBubbleColor(holder.itemView.getContext()));
        // Snapchat messages get COPY, TRANSLATE and DELETE, and other messages also get FORWARD
        // and FAVORITE. Each action list is attached to both tvText and layoutMsg, so the text and
        // its bubble container offer the same choices.
        if (IMHelper.isSnapchatMessage(message)) {
            bindContextMenu(holder.tvText, message, MessageDialog.MessageAction.COPY, MessageDialog.MessageAction.TRANSLATE, MessageDialog.MessageAction.DELETE);
            bindContextMenu(holder.layoutMsg, message, MessageDialog.MessageAction.COPY, MessageDialog.MessageAction.TRANSLATE, MessageDialog.MessageAction.DELETE);
        } else {
            bindContextMenu(holder.tvText, message, MessageDialog.MessageAction.COPY, MessageDialog.MessageAction.FORWARD, MessageDialog.MessageAction.TRANSLATE,
                    MessageDialog.MessageAction.FAVORITE, MessageDialog.MessageAction.DELETE);
            bindContextMenu(holder.layoutMsg, message, MessageDialog.MessageAction.COPY, MessageDialog.MessageAction.FORWARD, MessageDialog.MessageAction.TRANSLATE,
                    MessageDialog.MessageAction.FAVORITE, MessageDialog.MessageAction.DELETE);
        }
        // tvRead exists only in some layouts. It shows only when isSentBySelf holds, the mentions
        // array is non-empty and sending succeeded. Every other case hides it, so a recycled
        // holder never keeps a previous label.
        if (holder.tvRead != null) {
            if (IMHelper.isSentBySelf(message)) {
                // Example: a message sent by self with two mentions and status SUCCESS shows the
                // label. The same message while still sending, or one with an empty mentions
                // array, hides it.
                if (message.getMentions() != null && message.getMentions().length > 0 && message.getSendStatus() == Message.SendStatus.SUCCESS) {
                    holder.tvRead.setVisibility(View.VISIBLE);
                    // The listener is set on every bind where the label shows, replacing the one
                    // left from the holder's previous message.
                    holder.tvRead.setOnClickListener(v -> MessageReadActivity.start(holder.itemView.getContext(), message));
                } else {
                    holder.tvRead.setVisibility(View.GONE);
                }
            } else {
                holder.tvRead.setVisibility(View.GONE);
            }
        }
        if (spannable != null) {
            holder.tvText.setText(spannable);
            bindInfo(message, holder, holder.itemView.getContext());
        }
        // ivAvatar may be null in layouts without img_avatar and is passed as is.
        bindAvatar(message, holder.ivAvatar);
        // All three translation views are hidden first so that a recycled holder never carries
        // over a previous translation. The branches below then reveal only what applies.
        holder.tvTranslateState.setVisibility(View.GONE);
        holder.translateDivider.setVisibility(View.GONE);
        holder.tvTranslation.setVisibility(View.GONE);
        // Example: a non-empty translation shows the divider, the translated text and the
        // translated label. With no translation while isTranslating is true, only the state label
        // shows, with the translating text. With neither, all three stay hidden.
        if (!TextUtils.isEmpty(message.getTranslation())) {
            // The translation is formatted with the same bubble color as the body.
            Spannable spannableTranslation = MessageFormatter.toFormattedSpannable(message.getTranslation(), getBubbleColor(holder.itemView.getContext()));
            holder.translateDivider.setVisibility(View.VISIBLE);
            holder.tvTranslation.setVisibility(View.VISIBLE);
            holder.tvTranslation.setText(spannableTranslation);
            holder.tvTranslateState.setVisibility(View.VISIBLE);
            holder.tvTranslateState.setText(R.string.label_translated);
        } else if (message.isTranslating()) {
            holder.tvTranslateState.setVisibility(View.VISIBLE);
            holder.tvTranslateState.setText(R.string.translating);
        }
        // Only messages where isSentBySelf holds get a new bubble background, with a separate
        // drawable for snapchat. Other messages keep the layout's own background.
        if (IMHelper.isSentBySelf(message)) {
            if (IMHelper.isSnapchatMessage(message)) {
                holder.layoutMsg.setBackgroundResource(R.drawable.selector_bg_msg_send_snapchat);
            } else {
                holder.layoutMsg.setBackgroundResource(R.drawable.selector_bg_msg_send);
            }
        }
    }

    public static class TextHolder extends InfoHolder {
        @BindView(R.id.img_avatar)
        @Nullable
        ImageView ivAvatar;
        @BindView(R.id.vg_item_chat_text)
        ViewGroup layoutText;
        @BindView(R.id.tv_item_chat_read)
        @Nullable
        TextView tvRead;
        @BindView(R.id.layout_chat_content)
        @Nullable
        View layoutMsg;


        @BindView(R.id.tv_status_translate)
        @Nullable
        TextView tvTranslateState;
        @BindView(R.id.divider_translate)
        @Nullable
        View translateDivider;
        @BindView(R.id.tv_item_chat_text)
        EmojiconTextView tvText;
        @BindView(R.id.tv_item_chat_translate)
        @Nullable
        TextView tvTranslation;

        public TextHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Touch listeners are attached once per holder here rather than on each bind, since
            // they wrap the view itself and not a message.
            tvText.setOnTouchListener(new ClickableTextViewOnTouchListener(tvText));
            tvTranslation.setOnTouchListener(new ClickableTextViewOnTouchListener(tvTranslation));
        }
    }
}
