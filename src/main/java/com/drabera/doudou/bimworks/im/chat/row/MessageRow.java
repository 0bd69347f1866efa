/*
 * Base binder for chat message rows in a multitype RecyclerView list, holding the helpers that
 * each row type calls from its own bind step. onBindViewHolder marks the message read; subclasses
 * then call bindInfo for timestamp, sender name and send status, bindAvatar for the sender picture
 * and its click-through, and bindContextMenu for the long-press dialog. The callback passed in
 * serves both the resend icon and the dialog builders. The builder and dialog fields are shared by
 * every row this binder binds, so a new long-press dialog first closes the previous one.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.MessageReadPool;
import com.drabera.doudou.bimworks.im.MessageSendingPool;
import com.drabera.doudou.bimworks.im.cache.UserCache;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.chat.message.MessageDialog;
import com.drabera.doudou.bimworks.im.data.Extra;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.data.extra.FileExtra;
import com.drabera.doudou.bimworks.im.data.extra.VoiceExtra;
import com.drabera.doudou.bimworks.im.manager.MessageSetManager;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.im.utils.MessageFormatter;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public abstract class MessageRow<VH extends RecyclerView.ViewHolder> extends ItemViewBinder<Message, VH> {

    /**
     * Receives resend requests and dialog actions; may be null, in which case tapping the resend
     * icon does nothing.
     */
    protected MessageCallback callback;
    /**
     * Holds the builder of the row whose context menu was bound most recently.
     */
    MessageDialog.Builder builder;
    /**
     * The dialog last built from a long press, kept so the next long press on any row can dismiss
     * it first.
     */
    MessageDialog dialog;
    /**
     * Queue that receives each message the first time it is shown and marked read.
     */
    MessageReadPool readPool;

    public MessageRow(@Nullable MessageCallback callback) {
        this.callback = callback;
        readPool = MessageReadPool.getInstance();
    }

    /**
     * True when the receiver is a group id; bindInfo uses it to decide whether sender names are
     * shown.
     */
    private boolean isToMe(Message message) {
        return IMHelper.isGroupId(message.getReceiver());
    }

    /**
     * Keeps only the actions allowed for the message's send status, then installs a long-press
     * listener that shows them in a dialog. Forward, delete, favorite and favorite-to-cloud need a
     * successful send; for example PnCardRow passes FORWARD and DELETE, so a failed or
     * still-sending card ends up with an empty list and no long-press handler.
     */
    protected void bindContextMenu(View itemView, Message message, MessageDialog.MessageAction... actions) {
        final List<MessageDialog.MessageAction> actionsList = new ArrayList<>();
        for (MessageDialog.MessageAction action : actions) {
            if (message.getSendStatus() == Message.SendStatus.SUCCESS ||
                    (action != MessageDialog.MessageAction.FORWARD &&
                            action != MessageDialog.MessageAction.DELETE &&
                            action != MessageDialog.MessageAction.FAVORITE &&
                            action != MessageDialog.MessageAction.FAVORITE_CLOUD)) {
                actionsList.add(action);
            }
        }
        // Clearing the listener matters because a recycled view may still carry a handler from a
        // message bound earlier.
        if (actionsList.isEmpty()) {
            itemView.setOnLongClickListener(null);
            return;
        }
        final MessageDialog.Builder builder = MessageDialog.newBuilder(itemView.getContext(), callback);
        builder.addActions(actionsList);
        this.builder = builder;
        // Actions are adjusted at press time rather than bind time, so they reflect the current
        // headphone setting, transcription state and translation.
        itemView.setOnLongClickListener(v -> {
            // dialog is shared across rows, so an open dialog from any row is closed before a new
            // one is built.
            if (dialog != null){
                dialog.dismiss();
            }
            if (builder != null) {
                Extra e = message.getExtraBody();
                if (e != null && e instanceof VoiceExtra) {
                    if (MessageSetManager.getInstance().isMediaHeadphone()) {
                        // Voice messages offer the opposite of the current output mode: headphone
                        // mode shows the loudspeaker action, and the other way round.
                        builder.replaceAction(MessageDialog.MessageAction.HEADPHONE, MessageDialog.MessageAction.LOUDSPEAKER);
                    } else {
                        builder.replaceAction(MessageDialog.MessageAction.LOUDSPEAKER, MessageDialog.MessageAction.HEADPHONE);
                    }
                    // An expanded transcription offers collapsing it; otherwise the transcribe
                    // action is offered.
                    if (((VoiceExtra) e).isTrans()) {
                        builder.replaceAction(MessageDialog.MessageAction.TRANS, MessageDialog.MessageAction.PACKUPTRANS);
                    } else {
                        builder.replaceAction(MessageDialog.MessageAction.PACKUPTRANS, MessageDialog.MessageAction.TRANS);
                    }
                }
                // A stored translation swaps the translate action for one that shows the original
                // text.
                if (!TextUtils.isEmpty(message.getTranslation())) {
                    builder.replaceAction(MessageDialog.MessageAction.TRANSLATE, MessageDialog.MessageAction.ORIGINTXT);
                }
                dialog = builder.build();
            }

            if (dialog != null) {
                dialog.showFor(message);
            }
            // Returning true consumes the long press so no click follows it.
            return true;
        });
    }

    /**
     * Takes the avatar URL from the cached sender user first, then from the message's own user
     * data. With neither, the default drawable is set and loadAvatar receives a null URL along
     * with the sender name.
     */
    protected void bindAvatar(Message message, ImageView imgAvatar) {
        String avatarUrl = null;
        User user = getSenderUser(message);
        if (user != null) {
            avatarUrl = user.getAvatarUrl();
        } else {
            if (message.getMessageUserData() != null) {
                avatarUrl = message.getMessageUserData().getAvatarUrl();
            } else {
                imgAvatar.setImageResource(R.drawable.ic_avatar_default);
            }
        }
        ImageLoader.loadAvatar(avatarUrl, imgAvatar, message.getSenderName());
        // The click opens the sender's profile by account, only when the message carries user data
        // with a non-empty account that AppManager does not report as the current user's.
        imgAvatar.setOnClickListener(v -> {
            if (message.getMessageUserData() != null) {
                String account = message.getMessageUserData().getAccount();
                if (!TextUtils.isEmpty(account)) {
                    if (!AppManager.isAccountOfUser(account)) {
                        UserInfoActivity.startByAccount(imgAvatar.getContext(), account);
                    }
                }
            }
        });
    }

    /**
     * Looks up the sender in the shared user cache by sender id; returns null when the user is not
     * cached.
     */
    private User getSenderUser(Message message) {
        return UserCache.getInstance().getUser(message.getSenderId());
    }

    /**
     * Marks the message read the first time it is bound. The local flag is set before the message
     * goes to readPool, so rebinding the same message does not queue it again. Subclasses call
     * this through super before their own binding.
     */
    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull Message message) {
        if (!message.isRead()) {
            message.setRead(true);
            readPool.markRead(message);
        }
    }

    protected void bindInfo(Message message, InfoHolder holder) {
        bindInfo(message, holder, null);
    }

    /**
     * Sets the timestamp, sender name and send-status views of a row. Any of these views may be
     * absent from the layout, so each is checked for null before use.
     */
    protected void bindInfo(Message message, InfoHolder holder, Context context) {
        if (holder.tvTime != null) {
            // Reset first because the holder is recycled and may still show the previous message's
            // time or hidden state.
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText("");
            try {
                if (holder.tvTime != null) {
                    // Compares with the item just above in the adapter list; the first item
                    // (position 0 gives -1) always shows its time. Example: previous message at
                    // 10:00:00, this one at 10:01:30, a gap of 90,000 ms, under 120,000, so the
                    // time is hidden.
                    int postIndex = getPosition(holder) - 1;
                    if (postIndex > -1) {
                        Message preMsg = (Message) getAdapter().getItems().get(postIndex);
                        // show the time only if more than two minutes passed since the previous message
                        if (preMsg != null && Math.abs(preMsg.getCreateDate() - message.getCreateDate()) > 2 * 60 * 1000) {
                            holder.tvTime.setText(MessageFormatter.formatChatTime(message.getCreateDate(), false));
                        } else {
                            holder.tvTime.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tvTime.setText(MessageFormatter.formatChatTime(message.getCreateDate(), false));
                    }
                }
            } catch (Exception e) {
                holder.tvTime.setVisibility(View.GONE);
            }
        }

        if (holder.tvName != null) {
            // Names appear only for group messages from other senders. A missing or empty cached
            // user falls back to the name stored on the message.
            if (isToMe(message) && !IMHelper.isSentBySelf(message)) {
                holder.tvName.setVisibility(View.VISIBLE);
                User user = getSenderUser(message);
                if (user == null || user.isEmpty()) {
                    holder.tvName.setText(message.getSenderName());
                } else {
                    holder.tvName.setText(user.getName());
                }
            } else {
                holder.tvName.setVisibility(View.GONE);
            }
        }

        // At most one of the progress bar and resend icon is made visible for a status.
        switch (message.getSendStatus()) {
            case SENDING:
                // A SENDING message counts as in flight only while MessageSendingPool reports it
                // pending; otherwise, or when there is no progress bar, the switch breaks and both
                // views keep whatever visibility they had.
                if (MessageSendingPool.getInstance().isPending(message.getMessageId())) {
                    if (holder.ivResend != null) {
                        holder.ivResend.setVisibility(View.GONE);
                    }
                    if (holder.progressStatus != null) {
                        holder.progressStatus.setVisibility(View.VISIBLE);
                        // File uploads show a determinate 0 to 100 bar from the extra's
                        // percentage; other messages get a spinning bar. setProgress with
                        // animation exists only on API 24 (N) and later.
                        if (message.getExtraBody() != null && message.getExtraBody() instanceof FileExtra) {
                            holder.progressStatus.setIndeterminate(false);
                            holder.progressStatus.setMax(100);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                holder.progressStatus.setProgress(((FileExtra) message.getExtraBody()).getProgressPercent(), true);
                            } else {
                                holder.progressStatus.setProgress(((FileExtra) message.getExtraBody()).getProgressPercent());
                            }
                        } else {
                            holder.progressStatus.setIndeterminate(true);
                        }
                        // Nothing follows the switch, so returning here ends bindInfo just as a
                        // break would.
                        return;
                    }
                }
                break;
            case FAILED:
                // Without a resend icon the failed state cannot be shown, so the progress bar is
                // left untouched.
                if (holder.ivResend == null) {
                    return;
                }
                if (holder.progressStatus != null) {
                    holder.progressStatus.setVisibility(View.GONE);
                }
                holder.ivResend.setVisibility(View.VISIBLE);
                // Tapping the icon asks the callback to resend the message. With no callback
                // it does nothing.
                holder.ivResend.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.resendMessage(message);
                    }
                });
                break;
            // Sent and any other status hide both status views.
            default:
                if (holder.progressStatus != null) {
                    holder.progressStatus.setVisibility(View.GONE);
                }
                if (holder.ivResend != null) {
                    holder.ivResend.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * Holds the optional views shared by message rows. Its constructor binds nothing itself;
     * subclasses call ButterKnife.bind, whose binding for the subclass fills these fields through
     * MessageRow$InfoHolder_ViewBinding.
     */
    public static class InfoHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.progress_sending_status)
        protected ProgressBar progressStatus;

        @Nullable
        @BindView(R.id.iv_resend)
        protected ImageView ivResend;

        @Nullable
        @BindView(R.id.img_tag)
        protected ImageView imgTag;

        @Nullable
        @BindView(R.id.tv_item_chat_timestamp)
        protected TextView tvTime;

        @Nullable
        @BindView(R.id.tv_name)
        protected TextView tvName;

        public InfoHolder(View itemView) {
            super(itemView);
        }
    }
}
