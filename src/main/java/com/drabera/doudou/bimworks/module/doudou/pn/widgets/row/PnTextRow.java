/*
 * Shows a message as formatted text, or a fixed placeholder when the entity reports it is not
 * supported. onCreateViewHolder inflates the subclass layout into a TextHolder. onBindViewHolder
 * casts the data to a PublicNumberMsgEntity and passes it to bindText. Subclasses choose the
 * layout and text color. The read and translation views are always hidden, and messages not from
 * the server get the sent background.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.widgets.row;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageDialog;
import com.drabera.doudou.bimworks.im.utils.MessageFormatter;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberMsgEntity;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.utils.IActionHandler;
import com.drabera.doudou.bimworks.widget.ClickableTextViewOnTouchListener;
import com.rockerhieu.emojicon.EmojiconTextView;

public abstract class PnTextRow extends PnMessageRow {
    /**
     * Actions bound to both the text view and the message container of every row this instance
     * shows.
     */
    private final MessageDialog.MessageAction[] actions;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object data) {
        // Both casts assume the adapter pairs this row only with holders from createTextHolder and
        // with entity data.
        bindText((TextHolder) viewHolder, (PublicNumberMsgEntity) data);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return createTextHolder(inflater, viewGroup);
    }

    public PnTextRow(IActionHandler handler, Config config, MessageDialog.MessageAction... actions) {
        super(handler, config);
        this.actions = actions;
    }

    @NonNull
    protected TextHolder createTextHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View itemView = inflater.inflate(getLayoutResId(), viewGroup, false);
        return new TextHolder(itemView);
    }

    protected void bindText(@NonNull TextHolder viewHolder, @NonNull PublicNumberMsgEntity entity) {
        // Placeholder text. It is kept when isSupport() is false and goes through the same
        // formatting as real content.
        String content = "该消息暂时不支持展示";
        Spannable spannable = null;

        if (entity.isSupport()) {
            content = entity.getContent();
            // A server message takes its text from the first item only, and an empty item list
            // makes get(0) throw.
            if (entity.isFromServer()) {
                PublicNumberMsgEntity.Item item = entity.getItemList().get(0);
                content = item.getContent();
            }

        }

        // Formatting runs for both real content and the placeholder, using the subclass text
        // color.
        spannable = MessageFormatter.toFormattedSpannable(content, getTextColor(viewHolder.itemView.getContext()));

        bindActions(viewHolder.tvText, entity, actions);
        bindActions(viewHolder.layoutMsg, entity, actions);


        if (viewHolder.tvRead != null) {
            viewHolder.tvRead.setVisibility(View.GONE);
        }

        // When formatting yields null, the text and status keep whatever an earlier bind of this
        // holder set.
        if (spannable != null) {
            viewHolder.tvText.setText(spannable);
            bindStatus(entity, viewHolder, viewHolder.itemView.getContext());
        }

        bindSenderAvatar(entity, viewHolder.ivAvatar);
        if (viewHolder.tvTranslateState != null) {
            viewHolder.tvTranslateState.setVisibility(View.GONE);
        }
        if (viewHolder.translateDivider != null) {
            viewHolder.translateDivider.setVisibility(View.GONE);
        }
        if (viewHolder.tvTranslation != null) {
            viewHolder.tvTranslation.setVisibility(View.GONE);
        }

        // Messages not from the server get the sent-message background, and server messages get no
        // background call.
        if (!entity.isFromServer()) {
            viewHolder.layoutMsg.setBackgroundResource(R.drawable.selector_bg_msg_send);
        }
    }


    @LayoutRes
    protected abstract int getLayoutResId();

    @ColorInt
    protected abstract int getTextColor(Context context);

    /**
     * Same view fields as the link row holder, and the binding fills them the same way.
     */
    public static class TextHolder extends InfoHolder {

        @Nullable
        @BindView(R.id.tv_item_chat_read)
        TextView tvRead;
        @Nullable
        @BindView(R.id.divider_translate)
        View translateDivider;
        @Nullable
        @BindView(R.id.tv_status_translate)
        TextView tvTranslateState;
        @Nullable
        @BindView(R.id.tv_item_chat_translate)
        TextView tvTranslation;
        @Nullable
        @BindView(R.id.layout_chat_content)
        View layoutMsg;
        @BindView(R.id.tv_item_chat_text)
        EmojiconTextView tvText;
        @Nullable
        @BindView(R.id.img_avatar)
        ImageView ivAvatar;
        @BindView(R.id.vg_item_chat_text)
        ViewGroup layoutText;

        public TextHolder(View itemView) {
            super(itemView);
            // Binding must come before the listeners, because tvText and tvTranslation are null
            // until it runs.
            ButterKnife.bind(this, itemView);
            tvText.setOnTouchListener(new ClickableTextViewOnTouchListener(tvText));
            if (tvTranslation != null) {
                tvTranslation.setOnTouchListener(new ClickableTextViewOnTouchListener(tvTranslation));
            }
        }
    }
}
