/*
 * Renders a row for a snapchat message. The row binds no message body; tapping it opens
 * SnapchatActivity with the message, and the context menu offers only DELETE. The base class uses
 * the receiver layout. SnapchatSenderRow swaps in the sender layout by overriding getLayoutId,
 * which inflateViewHolder reads at each inflation.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.chat.message.MessageDialog;
import com.drabera.doudou.bimworks.im.chat.snapchat.SnapchatActivity;
import com.drabera.doudou.bimworks.im.data.Message;

public class SnapchatRow extends MessageRow {

    public SnapchatRow(MessageCallback callback) {
        super(callback);
    }

    @LayoutRes
    protected int getLayoutId(){
        return R.layout.item_chat_snapchat_receiver;
    }


    @NonNull
    @Override
    protected SnapchatHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @NonNull
    protected SnapchatHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(getLayoutId(), parent, false);
        return new SnapchatHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull final Message message) {
        // The cast holds for holders made by onCreateViewHolder of this row or of a subclass.
        bindMessage((SnapchatHolder) holder, message);
    }

    protected void bindMessage(@NonNull final SnapchatHolder holder, @NonNull final Message message) {

        super.onBindViewHolder(holder, message);
        // Only DELETE is offered; forwarding, copying and favoriting are not attached for this
        // message type.
        bindContextMenu(holder.itemView, message, MessageDialog.MessageAction.DELETE);
        // The lambda captures the message bound now. Setting a listener replaces the previous one,
        // so a recycled holder opens the current message.
        holder.itemView.setOnClickListener(v -> SnapchatActivity.start(holder.itemView.getContext(), message));
        bindInfo(message, holder, holder.itemView.getContext());
        bindAvatar(message, holder.ivAvatar);
    }

    public static class SnapchatHolder extends InfoHolder {
        @BindView(R.id.vg_row_snapchat)
        ViewGroup rootView;
        @BindView(R.id.img_avatar)
        @Nullable
        ImageView ivAvatar;

        public SnapchatHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
