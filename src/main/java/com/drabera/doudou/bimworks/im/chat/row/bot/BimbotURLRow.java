/*
 * Shows a bot reply whose final media is a URL as a chat row with a title, formatted detail text
 * and the sender avatar. Both onBindViewHolder overloads cast their input and go through
 * bindUrlMessage. That method runs the base row binding, then fills the views, attaches a
 * delete-only message menu, and makes the text and content area open the link. Views come from the
 * holder's annotated fields, which ButterKnife fills in the holder constructor.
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
import com.drabera.doudou.bimworks.im.chat.row.MessageRow;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_URL;
import com.drabera.doudou.bimworks.im.utils.MessageFormatter;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_OpenWebUrl;

public class BimbotURLRow extends MessageRow {

    public BimbotURLRow(MessageCallback messageCallback) {
        super(messageCallback);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message messageItem) {
        bindUrlMessage((BotURLHolder) holder, messageItem);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object object){
        // The untyped overload expects a Message; any other object fails the cast.
        bindUrlMessage((BotURLHolder) holder, (Message)object);
    }

    @NonNull
    protected BotURLHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_chat_bimbot_url_receiver_new, parent, false);
        return new BotURLHolder(view);
    }

    protected void bindUrlMessage(@NonNull final BotURLHolder holder, @NonNull final Message messageItem) {
        // Calls the base binding explicitly. Calling onBindViewHolder here would re-enter this
        // class's override and recurse.
        super.onBindViewHolder(holder, messageItem);

        // The attachment payload must be a BimbotReply; the cast enforces that.
        final BimbotReply reply = (BimbotReply) messageItem.getMessageUserData().getAttachment().data;

        // Only URL media is rendered; for other media none of the views below are touched.
        if (reply.finalMedia instanceof BotMedia_URL) {

            Spannable spanned = MessageFormatter.toSpannable(((BotMedia_URL) reply.finalMedia).detail);
            // When formatting yields null, the detail text keeps its earlier value and bindInfo is
            // skipped, but the menu, title, avatar and click handlers are still set.
            if(spanned != null){
                holder.tvText.setText(spanned);
                bindInfo(messageItem, holder, holder.itemView.getContext());
            }

            // The menu attached to the detail text offers only the delete action.
            bindContextMenu(holder.tvText, messageItem, MessageDialog.MessageAction.DELETE);

            holder.tvTitle.setText(((BotMedia_URL) reply.finalMedia).title);

            bindAvatar(messageItem,holder.ivAvatar);

            // Both the detail text and the whole content area open the link
            holder.tvText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL is read from the captured reply when the click happens, not at bind
                    // time.
                    ACT_OpenWebUrl.open(holder.itemView.getContext(), ((BotMedia_URL) reply.finalMedia).url, true);
                }
            });

            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ACT_OpenWebUrl.open(holder.itemView.getContext(), ((BotMedia_URL) reply.finalMedia).url, true);
                }
            });
        }

    }

    /**
     * Extends InfoHolder so the base binding and bindInfo can fill the shared info views alongside
     * the fields below.
     */
    public static class BotURLHolder extends InfoHolder {


        /**
         * Nullable because the layout may omit the avatar, which the binding looks up as optional.
         */
        @Nullable
        @BindView(R.id.img_avatar)
        ImageView ivAvatar;

        @BindView(R.id.layout_content)
        View contentView;

        @BindView(R.id.tv_item_bimbot_url_detail)
        TextView tvText;

        @BindView(R.id.tv_msg_title)
        TextView tvTitle;

        @BindView(R.id.vg_item_chat_text)
        ViewGroup layoutText;

        public BotURLHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields, including the inherited InfoHolder ones, from the item
            // view.
            ButterKnife.bind(this, itemView);
        }
    }
}
