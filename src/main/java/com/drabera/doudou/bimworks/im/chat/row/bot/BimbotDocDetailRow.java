/*
 * Shows a bot reply as a receiver-side row. When the reply's final media is a URL, a tap opens
 * that URL in an in-app web page. onCreateViewHolder inflates the detail layout into a
 * DocDetailHolder. onBindViewHolder casts the holder back and runs the base MessageRow binding
 * before attaching the click listener.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.BotACT_OpenWebUrl;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_URL;

public class BimbotDocDetailRow extends MessageRow {

    public BimbotDocDetailRow(MessageCallback callback) {
        super(callback);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                       @NonNull ViewGroup parent) {
        return createDocDetailHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message message) {
        // The cast holds because onCreateViewHolder always returns a DocDetailHolder.
        bindDocDetail((DocDetailHolder) holder, message);
    }

    @NonNull
    protected DocDetailHolder createDocDetailHolder(@NonNull LayoutInflater inflater,
                                                         @NonNull ViewGroup parent) {
        final View contentView = inflater.inflate(R.layout.item_chat_bimbot_doc_detail_receiver,
                parent, false);
        return new DocDetailHolder(contentView);
    }

    protected void bindDocDetail(@NonNull DocDetailHolder holder, @NonNull Message message) {
        super.onBindViewHolder(holder, message);
        BimbotReply bimbotReply = (BimbotReply) message.getMessageUserData().getAttachment().data;
        // Only BotMedia_URL replies get a click listener here; other media types leave the row's
        // listener untouched.
        if (bimbotReply.finalMedia instanceof BotMedia_URL) {
            holder.itemView.setOnClickListener(v -> {
                // The URL is read from bimbotReply.finalMedia when the row is tapped, not copied
                // at bind time.
                BotACT_OpenWebUrl.launch(holder.itemView.getContext(),
                        ((BotMedia_URL) bimbotReply.finalMedia).url, true);
            });
        }
    }

    /**
     * Adds no view fields of its own to InfoHolder.
     */
    public static class DocDetailHolder extends InfoHolder {
        public DocDetailHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
