/*
 * Shows a message as formatted text followed by a clickable label that opens the message viewer
 * for that entity. onCreateViewHolder goes through createLinkTextHolder, which inflates the
 * subclass layout. onBindViewHolder goes through bindLinkText, which casts the data to a
 * PublicNumberMsgEntity. Subclasses supply the layout and one text color, and that color is used
 * for both the formatted body and the link. Optional views are null-checked, and the read and
 * translation views are always hidden for this row.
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

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageDialog;
import com.drabera.doudou.bimworks.im.utils.MessageFormatter;
import com.drabera.doudou.bimworks.module.doudou.pn.ACT_PublicNumberMsgViewer;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberMsgEntity;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.utils.IActionHandler;
import com.drabera.doudou.bimworks.widget.ClickableTextViewOnTouchListener;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.rockerhieu.emojicon.EmojiconTextView;

public abstract class PnTextLinkRow extends PnMessageRow {

    /**
     * Actions passed to bindActions for the text view and the message container. Every row this
     * instance binds shares them.
     */
    private final MessageDialog.MessageAction[] actions;
    /**
     * Label appended to every body. LinkBuilder turns this exact text into the link, so the
     * appended text and the Link must use the same value.
     */
    private String linkLabel = "";

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object data) {
        // Both casts assume the adapter pairs this row only with holders from createLinkTextHolder
        // and with entity data. Any other type throws ClassCastException.
        bindLinkText((LinkTextHolder) viewHolder, (PublicNumberMsgEntity) data);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return createLinkTextHolder(inflater, viewGroup);
    }

    public PnTextLinkRow(IActionHandler handler, Config config, MessageDialog.MessageAction... actions) {
        super(handler, config);
        this.actions = actions;
        // Read once per row instance from the application resources. Every bind reuses this value.
        linkLabel = BimApp.getInstance().getString(R.string.pn_open_url);
    }

    @NonNull
    protected LinkTextHolder createLinkTextHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView attaches the returned item view itself.
        View itemView = inflater.inflate(getLayoutResId(), viewGroup, false);
        return new LinkTextHolder(itemView);
    }

    protected void bindLinkText(@NonNull final LinkTextHolder viewHolder, @NonNull final PublicNumberMsgEntity entity) {
        String content = entity.getContent();
        // A server message takes its text from the first entry of its item list. Only that entry
        // is used, and an empty list makes get(0) throw.
        if (entity.isFromServer()) {
            PublicNumberMsgEntity.Item item = entity.getItemList().get(0);
            content = item.getContent();
        }
        // For example, body "Hello" with label L becomes "Hello L". The space keeps the label
        // apart from the last word of the body.
        content = content + " " + linkLabel;
        Spannable spannable = MessageFormatter.toFormattedSpannable(content, getTextColor(viewHolder.itemView.getContext()));

        bindActions(viewHolder.tvText, entity, actions);
        if (viewHolder.layoutMsg != null) {
            bindActions(viewHolder.layoutMsg, entity, actions);
        }

        if (viewHolder.tvRead != null) {
            viewHolder.tvRead.setVisibility(View.GONE);
        }

        // Formatting may yield null. In that case the text, link and status are left as an earlier
        // bind of this holder set them.
        if (spannable != null) {
            viewHolder.tvText.setText(spannable);
            // LinkBuilder works on the text already in tvText, so it has to run after setText.
            LinkBuilder.on(viewHolder.tvText).addLink(
                    new Link(linkLabel).setTextColor(getTextColor(viewHolder.itemView.getContext()))
                            .setUnderlined(true)
                            .setBold(false)
                            .setOnClickListener(new Link.OnClickListener() {
                                @Override
                                public void onClick(String clickedText) {
                                    ACT_PublicNumberMsgViewer.startFromMessage(viewHolder.itemView.getContext(), entity, 0);
                                }
                            }))
                    .build();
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

        // Messages not marked as from the server get the sent-message background. Server messages
        // get no background call here.
        if (!entity.isFromServer() && viewHolder.layoutMsg != null) {
            viewHolder.layoutMsg.setBackgroundResource(R.drawable.selector_bg_msg_send);
        }

    }


    @LayoutRes
    protected abstract int getLayoutResId();

    @ColorInt
    protected abstract int getTextColor(Context context);

    public static class LinkTextHolder extends InfoHolder {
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

        /**
         * ButterKnife.bind must come first, because tvText and tvTranslation stay null until it
         * fills them.
         */
        public LinkTextHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // tvText is a required binding, so it needs no null check, unlike tvTranslation below.
            tvText.setOnTouchListener(new ClickableTextViewOnTouchListener(tvText));
            if (tvTranslation != null) {
                tvTranslation.setOnTouchListener(new ClickableTextViewOnTouchListener(tvTranslation));
            }
        }
    }
}
