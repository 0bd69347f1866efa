/*
 * Binds chat rows carrying a public-number card: the subclass picks the layout, and bindPnCard
 * shows the account's name and icon, opens its info screen on tap, and adds the forward/delete
 * context menu, status info and avatar.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.chat.message.MessageDialog;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.PnCardData;
import com.drabera.doudou.bimworks.module.doudou.pn.ACT_PublicNumberInfo;
import com.drabera.doudou.bimworks.util.ImageLoader;

public abstract class PnCardRow extends MessageRow {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message message) {
        bindPnCard((ViewHolder) holder, message);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindPnCard((ViewHolder) holder, (Message) item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public PnCardRow(MessageCallback callback) {
        super(callback);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    @NonNull
    protected ViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View view = inflater.inflate(getLayoutId(), parent, false);
        return new ViewHolder(view);
    }

    /**
     * Order of steps: read marking, then the context menu, then card content, then status info and
     * avatar.
     */
    protected void bindPnCard(@NonNull ViewHolder holder, @NonNull Message message) {
        super.onBindViewHolder(holder, message);

        // Forward and delete are dropped by bindContextMenu unless the send succeeded, so unsent
        // cards have no long-press menu.
        bindContextMenu(holder.itemView, message, MessageDialog.MessageAction.FORWARD, MessageDialog.MessageAction.DELETE);

        PnCardData pnCard = (PnCardData) message.getMessageUserData().getAttachment().data;
        // A null attachment leaves name, icon and tap handler as the previous binding of the
        // recycled holder set them, while info and avatar are still bound.
        if (pnCard != null) {
            // holder.tvName here is the card name field, not the sender-name view in InfoHolder.
            holder.tvName.setText(pnCard.pubName);
            ImageLoader.loadImage(pnCard.pubHeadUrl, holder.ivIcon, R.drawable.zhanweitu);
            holder.itemView.setOnClickListener((v) -> {
                ACT_PublicNumberInfo.startById(((ViewHolder) holder).itemView.getContext(), pnCard.pubID);
            });
        }

        bindInfo(message, holder, holder.itemView.getContext());
        bindAvatar(message, holder.ivAvatar);
    }

    /**
     * Adds the card views; its tvName hides InfoHolder.tvName, so bindInfo, which works on an
     * InfoHolder, still sets the separate sender-name view.
     */
    static class ViewHolder extends InfoHolder {

        @BindView(R.id.layout_chat_content)
        LinearLayout llBackground;
        @BindView(R.id.iv_pn_icon)
        ImageView ivIcon;
        @Nullable
        @BindView(R.id.img_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_pn_name)
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
