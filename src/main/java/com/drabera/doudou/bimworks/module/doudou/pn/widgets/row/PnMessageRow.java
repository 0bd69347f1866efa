/*
 * Base binder for public-number chat rows in a multitype RecyclerView list, holding helpers that
 * concrete row binders call while binding. bindActionsAt attaches a long-click MessageDialog built
 * from the given actions and the IActionHandler, bindSenderAvatar loads the avatar and its click
 * target, and bindStatus sets the timestamp, name and send-status views of an InfoHolder. The
 * dialog builder and the open dialog are fields of the binder shared by every row it binds, and
 * Config decides whether timestamps appear.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.widgets.row;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageDialog;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.utils.MessageFormatter;
import com.drabera.doudou.bimworks.module.doudou.pn.ACT_PublicNumberInfo;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberMsgEntity;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.utils.IActionHandler;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public abstract class PnMessageRow<VH extends RecyclerView.ViewHolder> extends ItemViewBinder<PublicNumberMsgEntity, VH> {
    protected final IActionHandler actionHandler;
    private final Config config;

    /**
     * Shared by all rows of this binder: each bindActionsAt call with actions replaces it, and the
     * long-click listener reads this field at click time rather than keeping its own copy.
     */
    MessageDialog.Builder dialogBuilder;
    /**
     * The dialog last shown by any row of this binder, dismissed before the next one is shown.
     */
    MessageDialog dialog;

    public PnMessageRow(IActionHandler actionHandler, Config config) {
        this.actionHandler = actionHandler;
        this.config = config;
    }

    @SuppressWarnings("SameParameterValue")
    protected void bindActions(View itemView, PublicNumberMsgEntity message, MessageDialog.MessageAction... actions) {
        bindActionsAt(itemView, message, 0, actions);
    }

    protected void bindActionsAt(View anchor, PublicNumberMsgEntity message, int index,
                                 MessageDialog.MessageAction... actions) {
        List<MessageDialog.MessageAction> actionList = new ArrayList<>() ;
        actionList.addAll(Arrays.asList(actions));
        // With no actions the long-click listener is cleared, so a recycled view stops offering a
        // previous row's dialog.
        if (actionList.isEmpty()) {
            anchor.setOnLongClickListener(null);
        } else {
            dialogBuilder = MessageDialog.newBuilder(anchor.getContext(),
                    new PNChatCallBackAdapter(message, index, actionHandler));
            dialogBuilder.addActions(actionList);
            anchor.setOnLongClickListener(v -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (dialogBuilder != null) {
                    // A fresh callback for this row's message and index is set on the shared
                    // builder before each build, since the builder may have been created while
                    // binding another row.
                    dialog = dialogBuilder.setCallback(new PNChatCallBackAdapter(message, index, actionHandler)).build();
                }
                if (dialog != null) {
                    dialog.show();
                }
                // Returning true consumes the long click even if no dialog could be built.
                return true;
            });
        }
    }

    protected void bindSenderAvatar(final PublicNumberMsgEntity message, ImageView imgAvatar) {


        // Server messages show the public number's avatar and open its info page; any other
        // message is shown as sent by the user held in AppManager, whose avatar opens that user's
        // profile.
        if (message.isFromServer()) {
            ImageLoader.loadAvatar(message.getPublicNumberHeadUrl(), imgAvatar, message.getPublicNumberName());

            imgAvatar.setOnClickListener(v -> {
                Context context = imgAvatar.getContext();
                ACT_PublicNumberInfo.startById(context, message.getPublicNumberId());
            });
        } else {
            User sender = AppManager.getInstance().getUser();
            ImageLoader.loadAvatar(sender.getAvatarUrl(), imgAvatar, sender.getName());

            imgAvatar.setOnClickListener(v -> {
                Context context = imgAvatar.getContext();
                UserInfoActivity.startByAccount(context, sender.getAccount());
            });
        }
    }

    protected void bindStatus(PublicNumberMsgEntity message, InfoHolder holder, Context context) {

        if (null != holder.tvTime) {
            if (null != config && config.showTimestamp) {
                holder.tvTime.setVisibility(View.VISIBLE);
                // Cleared first so a recycled view never keeps another message's time text.
                holder.tvTime.setText("");
                try {
                    if (null != holder.tvTime) {

                        // Index of the previous item in the adapter's list; the first row gives -1
                        // and always shows its time. Example: messages created at 10:00:00 and
                        // 10:01:30 differ by 90000 ms, not above 120000, so the second row hides
                        // its time; at 10:02:30 the gap is 150000 ms and the time shows.
                        int position = getPosition(holder) - 1;
                        if (position > -1) {
                            // The cast assumes every adapter item is a PublicNumberMsgEntity; a
                            // failing cast or lookup lands in the catch below, which hides the
                            // time.
                            PublicNumberMsgEntity preMessage = (PublicNumberMsgEntity) getAdapter().getItems().get(position);
                            // show the time only if more than two minutes passed since the previous message
                            if (null != preMessage && Math.abs(preMessage.getCreateTime() - message.getCreateTime()) > 120000L) {
                                holder.tvTime.setText(MessageFormatter.formatChatTime(message.getCreateTime(), false));
                            } else {
                                holder.tvTime.setVisibility(View.GONE);
                            }
                        } else {
                            holder.tvTime.setText(MessageFormatter.formatChatTime(message.getCreateTime(), false));
                        }

                    }
                } catch (Exception e) {
                    holder.tvTime.setVisibility(View.GONE);
                }
            } else {
                holder.tvTime.setVisibility(View.GONE);
            }
        }
        if (holder.tvName != null) {
            holder.tvName.setVisibility(View.GONE);
        }

        switch (message.getSendStatus()) {
            // sending
            case 2:
                if (null != holder.ivResend) {
                    holder.ivResend.setVisibility(View.GONE);
                }

                if (null != holder.progressStatus) {
                    holder.progressStatus.setVisibility(View.VISIBLE);
                    holder.progressStatus.setIndeterminate(true);

                }
                break;
            // failed, offer resending
            case 4:
                // Without a resend icon the method returns here, leaving the progress bar's
                // visibility unchanged.
                if (null == holder.ivResend) {
                    return;
                }
                if (null != holder.progressStatus) {
                    holder.progressStatus.setVisibility(View.GONE);
                }
                holder.ivResend.setVisibility(View.VISIBLE);
                break;
            // Every other status code hides both the progress bar and the resend icon.
            default:
                if (null != holder.progressStatus) {
                    holder.progressStatus.setVisibility(View.GONE);
                }
                if (null != holder.ivResend) {
                    holder.ivResend.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * Options shared by the rows of one binder; created only through Builder, and showTimestamp
     * stays false unless enableTimestamp is called.
     */
    public static class Config {
        boolean showTimestamp;

        private Config() {
        }

        public static class Builder {

            private boolean showTimestamp;

            public Builder() {
            }

            public Builder enableTimestamp() {
                showTimestamp = true;
                return this;
            }

            public Config build() {
                Config config = new Config();
                config.showTimestamp = showTimestamp;
                return config;
            }
        }
    }


    public static class InfoHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.tv_item_chat_timestamp)
        protected TextView tvTime;
        @Nullable
        @BindView(R.id.progress_sending_status)
        protected ProgressBar progressStatus;
        @Nullable
        @BindView(R.id.tv_name)
        protected TextView tvName;
        @Nullable
        @BindView(R.id.img_tag)
        protected ImageView imgTag;

        @Nullable
        @BindView(R.id.iv_resend)
        protected ImageView ivResend;


        public InfoHolder(View itemView) {
            super(itemView);
        }

    }
}
