/*
 * Renders a system notice row: the message body is turned into a plain spannable and shown in
 * tvInfo, with no avatar, context menu or click handling. The row passes a null callback to
 * MessageRow and always inflates item_chat_system.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.utils.MessageFormatter;
import com.drabera.doudou.bimworks.util.DensityUtil;
import com.rockerhieu.emojicon.EmojiconTextView;

public class SystemRow extends MessageRow {

    public SystemRow() {
        super(null);
    }

    @NonNull
    @Override
    protected SystemHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @NonNull
    protected SystemHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_chat_system, parent, false);
        return new SystemHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull final Message message) {
        bindMessage((SystemHolder) holder, message);
    }

    protected void bindMessage(@NonNull final SystemHolder holder, @NonNull final Message message) {
        super.onBindViewHolder(holder, message);
        if (holder.tvTime != null) {
            // Pads the time label 10dp above and 5dp below, converted to pixels by
            // DensityUtil.dpToPx. This step is skipped when the layout has no time view.
            holder.tvTime.setPadding(0, DensityUtil.dpToPx(holder.itemView.getContext(), 10.0F), 0, DensityUtil.dpToPx(holder.itemView.getContext(), 5.0F));
        }
        Spannable spannable = MessageFormatter.toPlainSpannable(message.getBody());
        // When the formatter yields null, neither the text nor the info is bound.
        if (spannable != null) {
            holder.tvInfo.setText(spannable);
            bindInfo(message, holder, holder.itemView.getContext());
        }
    }

    public static class SystemHolder extends InfoHolder {
        EmojiconTextView tvInfo;

        SystemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // tvInfo is looked up by hand rather than through @BindView, so ButterKnife.bind above
            // fills only the inherited InfoHolder fields.
            tvInfo = (EmojiconTextView) view.findViewById(R.id.layout_info);
        }
    }
}
