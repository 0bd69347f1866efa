/*
 * Renders a chat row for a message whose attachment carries PnImgTxtData: a title, body text and
 * thumbnail, with a tap opening the full item. Subclasses choose only the layout through
 * getLayoutId. onCreateViewHolder inflates that layout into a ViewHolder, and onBindViewHolder
 * narrows the holder and hands it to bind. bind fills the views after the shared MessageRow
 * binding has run.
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
import com.drabera.doudou.bimworks.im.data.attachments.PnImgTxtData;
import com.drabera.doudou.bimworks.module.doudou.pn.ACT_PublicNumberMsgViewer;
import com.drabera.doudou.bimworks.util.ImageLoader;

public abstract class PnImgTxtRow extends MessageRow {

    public PnImgTxtRow(MessageCallback callback) {
        super(callback);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(getLayoutId(), parent, false);
        return new ViewHolder(view);
    }

    /**
     * Narrows the RecyclerView holder to this row's ViewHolder. The cast holds only for holders
     * made by this row's onCreateViewHolder.
     */
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull final Message message) {
        bind((ViewHolder)holder, message);
    }

    protected void bind(@NonNull final ViewHolder holder, @NonNull final Message message) {
        // The shared MessageRow binding runs before the row-specific views are filled.
        super.onBindViewHolder(holder, message);
        // Only FORWARD and DELETE are offered for this row type, while text rows also offer copy,
        // translate and favorite.
        bindContextMenu(holder.itemView, message, MessageDialog.MessageAction.FORWARD, MessageDialog.MessageAction.DELETE);
        // The cast assumes this message's attachment data is PnImgTxtData. A null payload skips
        // filling the title, content and thumbnail, and skips setting the click handler.
        PnImgTxtData data = (PnImgTxtData) message.getMessageUserData().getAttachment().data;
        if (data != null) {
            holder.tvTitle.setText(data.title);
            holder.tvContent.setText(data.content);
            ImageLoader.load(data.thumbUrl, holder.ivIcon, R.drawable.zhanweitu);

            holder.itemView.setOnClickListener(v -> {
               // The listener captures data, so a tap opens ACT_PublicNumberMsgViewer with the
               // value PnImgTxtData.buildTo derives from the payload bound at that moment.
               ACT_PublicNumberMsgViewer.start(holder.itemView.getContext(), PnImgTxtData.buildTo(data));
            });
        }
        bindInfo(message, holder, holder.itemView.getContext());
        // ivAvatar may be null when the layout lacks img_avatar, and it is passed through as is.
        bindAvatar(message, holder.ivAvatar);
    }

    static class ViewHolder extends MessageRow.InfoHolder {
        @BindView(R.id.layout_chat_content)
        LinearLayout llBackground;
        @BindView(R.id.tv_pn_title)
        TextView tvTitle;
        @BindView(R.id.tv_pn_content)
        TextView tvContent;
        @BindView(R.id.iv_pn_icon)
        ImageView ivIcon;
        @BindView(R.id.img_avatar)
        @Nullable
        ImageView ivAvatar;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
