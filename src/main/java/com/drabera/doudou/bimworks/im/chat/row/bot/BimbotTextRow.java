/*
 * Renders a bot reply's text as a received-style chat row. The holder comes from the receiver text
 * layout. bindHolder runs the base binding, then formats the reply's message into a Spannable and
 * attaches a copy, delete, forward and favorite menu to the text. It then shows or hides the
 * read-list link and sets the text, info and avatar.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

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
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.chat.message.MessageDialog;
import com.drabera.doudou.bimworks.im.chat.read.MessageReadActivity;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.im.utils.MessageFormatter;
import com.drabera.doudou.bimworks.widget.ClickableTextViewOnTouchListener;
import com.rockerhieu.emojicon.EmojiconTextView;

public class BimbotTextRow extends MessageRow {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message data) {
        // The cast holds because this row's holders all come from onCreateViewHolder, which builds
        // a BotTextHolder.
        bindHolder((BotTextHolder) holder, data);
    }

    // Untyped entry point; the item is always a Message here.
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object data) {
        bindHolder((BotTextHolder) holder, (Message) data);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        return createHolder(inflater, root);
    }

    public BimbotTextRow(MessageCallback callback) {
        super(callback);
    }

    protected @NonNull
    BotTextHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = inflater.inflate(R.layout.item_chat_text_receiver_new, root, false);
        return new BotTextHolder(view);
    }

    protected void bindHolder(@NonNull BimbotTextRow.BotTextHolder holder, @NonNull Message message) {
        // Base binding runs before the null check, so common row state is set even for a reply
        // without data.
        super.onBindViewHolder(holder, message);
        // Assumes the message has user data and an attachment; the cast throws if the data is not
        // a BimbotReply.
        BimbotReply data = (BimbotReply) message.getMessageUserData().getAttachment().data;
        if (data == null) {
            return;
        }
        Spannable text = MessageFormatter.toSpannable(data.message);

        bindContextMenu(
                holder.tvText,
                message,
                MessageDialog.MessageAction.COPY,
                MessageDialog.MessageAction.DELETE,
                MessageDialog.MessageAction.FORWARD,
                MessageDialog.MessageAction.FAVORITE
        );

        // tvRead is optional, so layouts without the read marker skip this block.
        if (holder.tvRead != null) {
            // The read list is shown only for messages this user sent that mention at least one
            // user. Both null and empty mentions hide it.
            if (IMHelper.isSentBySelf(message) && (message.getMentions() != null && message.getMentions().length > 0)) {
                holder.tvRead.setVisibility(View.VISIBLE);
                // The listener captures this bind's message; each rebind sets a new listener, so a
                // recycled holder opens the current message's read list.
                holder.tvRead.setOnClickListener((v) -> {
                    MessageReadActivity.start(holder.itemView.getContext(), message);
                });
            } else {
                holder.tvRead.setVisibility(View.GONE);
            }
        }

        // A null Spannable skips both the text and bindInfo, but the avatar below is still bound.
        if (text != null) {
            holder.tvText.setText(text);
            bindInfo(message, holder, holder.itemView.getContext());
        }

        bindAvatar(message, holder.ivAvatar);
    }

    public static class BotTextHolder extends MessageRow.InfoHolder {
        @Nullable
        @BindView(R.id.img_avatar)
        ImageView ivAvatar;
        @Nullable
        @BindView(R.id.tv_item_chat_read)
        TextView tvRead;
        @BindView(R.id.tv_item_chat_text)
        EmojiconTextView tvText;
        @BindView(R.id.vg_item_chat_text)
        ViewGroup layoutText;

        public BotTextHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The touch listener is set once when the holder is built, not on each bind, so every
            // message shown in this holder shares it.
            tvText.setOnTouchListener(new ClickableTextViewOnTouchListener(tvText));
        }
    }
}
