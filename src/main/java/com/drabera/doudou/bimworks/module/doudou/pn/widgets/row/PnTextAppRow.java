/*
 * Binds a public-number message with an open-app link into a text row. onCreateViewHolder inflates
 * the subclass's layout into an APPTextHolder; onBindViewHolder then builds the displayed text,
 * turns the appended open-app label into a link that launches a light app through WebAppUtil,
 * attaches the long-click actions, and sets status, avatar and translation views through the
 * PnMessageRow helpers. Subclasses choose only the layout and the text colour.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.widgets.row;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.WebAppUtil;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberMsgEntity;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.utils.IActionHandler;
import com.drabera.doudou.bimworks.widget.ClickableTextViewOnTouchListener;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.rockerhieu.emojicon.EmojiconTextView;

public abstract class PnTextAppRow extends PnMessageRow<PnTextAppRow.APPTextHolder> {

    private final MessageDialog.MessageAction[] actions;
    /**
     * Label appended to every message and matched as the clickable link; loaded once per binder
     * from the pn_open_app string resource.
     */
    private String openAppText = "";

    public PnTextAppRow(IActionHandler actionHandler, Config config, MessageDialog.MessageAction... actions) {
        super(actionHandler, config);
        this.actions = actions;
        openAppText = BimApp.getInstance().getString(R.string.pn_open_app);
    }

    @NonNull
    @Override
    protected APPTextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createAppTextHolder(inflater, parent);
    }

    @NonNull
    protected APPTextHolder createAppTextHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View container = inflater.inflate(getLayoutId(), parent, false);
        return new APPTextHolder(container);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    protected void onBindViewHolder(@NonNull APPTextHolder holder, @NonNull PublicNumberMsgEntity message) {
        bindTextContent(holder, message);
    }

    /**
     * Server messages take their text from the first item's getContent(). An empty item list
     * throws here.
     */
    protected void bindTextContent(@NonNull APPTextHolder holder, @NonNull PublicNumberMsgEntity message) {

        String contentDisplay = message.getContent();
        if (message.isFromServer()) {
            contentDisplay = message.getItemList().get(0).getContent();
        }
        // Example: content "Hello" becomes "Hello", a space and the pn_open_app label; a null
        // content becomes the text null followed by the label.
        contentDisplay = contentDisplay + " " + openAppText;
        Spannable msgContent = MessageFormatter.toFormattedSpannable(contentDisplay, getTextColor(holder.itemView.getContext()));
        // Both the text view and, if present, its container get the long-click dialog; each call
        // creates a new shared dialog builder in PnMessageRow.
        bindActions(holder.tvText, message, actions);
        if (null != holder.layoutMsg) {
            bindActions(holder.layoutMsg, message, actions);
        }
        if (null != holder.tvRead) {
            holder.tvRead.setVisibility(View.GONE);
        }

        // If the formatter yields null, the text, link and status are skipped but the avatar and
        // translation views are still set.
        if (null != msgContent) {
            holder.tvText.setText(msgContent);

            if (message.isFromServer()) {
                // Same first item the text came from; LinkBuilder then makes the text matching
                // openAppText in tvText clickable, opening that item's light app.
                final PublicNumberMsgEntity.Item item = message.getItemList().get(0);
                // the appended "open app" text opens the light app when clicked
                LinkBuilder.on(holder.tvText).addLink(
                        new Link(openAppText)
                                .setTextColor(getTextColor(holder.itemView.getContext()))
                                .setUnderlined(true)
                                .setBold(false)
                                .setOnClickListener(new Link.OnClickListener() {
                                    @Override
                                    public void onClick(String s) {
                                        // Passes the item's ID, URL and getContent() text, with
                                        // null as the last argument.
                                        WebAppUtil.openLightApp(
                                                holder.itemView.getContext(),
                                                item.getID(),
                                                item.getUrl(),
                                                item.getContent(),
                                                null);
                                    }
                                })
                ).build();

            }

            bindStatus(message, holder, holder.itemView.getContext());
        }

        bindSenderAvatar(message, holder.ivAvatar);
        // App rows never show a translation, so all translation views are hidden on every bind.
        if (null != holder.tvTranslateState) {
            holder.tvTranslateState.setVisibility(View.GONE);
        }
        if (null != holder.translateDivider) {
            holder.translateDivider.setVisibility(View.GONE);
        }
        if (null != holder.tvTranslation) {
            holder.tvTranslation.setVisibility(View.GONE);
        }
        // Only locally sent messages get the send bubble background; server messages keep the
        // layout's background.
        if (!message.isFromServer() && null != holder.layoutMsg)
            holder.layoutMsg.setBackgroundResource(R.drawable.selector_bg_msg_send);
    }


    @ColorInt
    protected abstract int getTextColor(Context context);

    /**
     * Holder for app text rows; fields are filled by ButterKnife.bind in the constructor, and
     * layoutText and tvText must exist in the layout while the others may be null.
     */
    public static class APPTextHolder extends InfoHolder {
        @Nullable
        @BindView(R.id.layout_chat_content)
        View layoutMsg;
        @BindView(R.id.vg_item_chat_text)
        ViewGroup layoutText;
        @Nullable
        @BindView(R.id.tv_status_translate)
        TextView tvTranslateState;
        @Nullable
        @BindView(R.id.divider_translate)
        View translateDivider;
        @BindView(R.id.tv_item_chat_text)
        EmojiconTextView tvText;
        @Nullable
        @BindView(R.id.tv_item_chat_translate)
        TextView tvTranslation;

        @Nullable
        @BindView(R.id.img_avatar)
        ImageView ivAvatar;
        @Nullable
        @BindView(R.id.tv_item_chat_read)
        TextView tvRead;

        public APPTextHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // tvText is required, so it is non-null here; the optional translation view gets the
            // same touch listener only when present.
            tvText.setOnTouchListener(new ClickableTextViewOnTouchListener(tvText));
            if (null != tvTranslation) {
                tvTranslation.setOnTouchListener(new ClickableTextViewOnTouchListener(tvTranslation));
            }
        }
    }
}
