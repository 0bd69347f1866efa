/*
 * Builds a list dialog of message actions and turns a tapped item into a MessageCallback call on
 * the message it was shown for. The Builder collects MessageAction values in display order, and
 * build() hands that list both to the MaterialDialog as items and to onSelection for lookup.
 * showFor records the target message before showing. Choosing headphone or loudspeaker also
 * updates the MessageSetManager singleton before the callback hears of it.
 */
package com.drabera.doudou.bimworks.im.chat.message;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.manager.MessageSetManager;

import java.util.ArrayList;
import java.util.List;

public class MessageDialog implements MaterialDialog.ListCallback {
    MaterialDialog dialog;
    MessageCallback callback;
    /**
     * This is the builder's own list, not a copy, and the dialog was given the same list, so a
     * tapped position indexes straight back into it.
     */
    List<MessageAction> actions;
    /**
     * Set only by showFor; show() reuses whatever message was set last, which is null before the
     * first showFor.
     */
    Message selectedMessage;

    private MessageDialog(Builder builder) {
        this.callback = builder.callback;
        this.actions = builder.actions;

        // Each item's label comes from its action's toString value.
        dialog = new MaterialDialog.Builder(builder.context)
                .items(actions)
                .itemsColorRes(R.color.gray_22)
                .itemsCallback(this)
                .build();
    }

    public static Builder newBuilder(Context context, MessageCallback callback) {
        return new Builder(context, callback);
    }

    public void showFor(Message message) {
        selectedMessage = message;
        dialog.show();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Only dismisses a dialog that is actually on screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        // The position indexes the same actions list the dialog was built from.
        switch (actions.get(position)) {
            case COPY:
                // COPY is the only case that checks for a missing message, copying empty text
                // instead; the other cases pass selectedMessage on as is, possibly null.
                if (selectedMessage != null) {
                    callback.copyText(selectedMessage.getBody());
                } else {
                    callback.copyText("");
                }
                break;
            case FORWARD:
                callback.forwardMessage(selectedMessage);
                break;
            case LOUDSPEAKER:
                // The preference is recorded in the MessageSetManager singleton first, so the host
                // sees the new mode already stored.
                MessageSetManager.getInstance().setMediaHeadphone(false);
                callback.setHeadphoneMode(false);
                break;
            case HEADPHONE:
                MessageSetManager.getInstance().setMediaHeadphone(true);
                callback.setHeadphoneMode(true);
                break;
            case DELETE:
                callback.deleteMessage(selectedMessage);
                break;
            case FAVORITE:
                callback.favoriteMessage(selectedMessage);
                break;
            case FAVORITE_CLOUD:
                callback.favoriteToCloud(selectedMessage);
                break;
            case TRANS:
                callback.transcribeMessage(selectedMessage);
                break;
            case TRANSLATE:
                callback.translateMessage(selectedMessage);
                break;
            case PACKUPTRANS:
                callback.packUpTranscript(selectedMessage);
                break;
            case ORIGINTXT:
                callback.showOriginalText(selectedMessage);
            default:
                break;
        }
    }

    /**
     * Collects actions in the order they will appear. Every dialog built from one builder shares
     * its list.
     */
    public final static class Builder {
        MessageCallback callback;
        private Context context;
        private List<MessageAction> actions;

        private Builder(Context context, MessageCallback callback) {
            this.callback = callback;
            this.context = context;
            this.actions = new ArrayList<>();
        }

        public Builder setCallback(MessageCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Appends in order and keeps duplicates; selection treats them alike, since it switches on
         * the enum value.
         */
        public Builder addActions(List<MessageAction> actions) {
            this.actions.addAll(actions);
            return this;
        }

        /**
         * Swaps only the first occurrence and keeps its position; an absent action gives -1 and
         * nothing changes. Example: [COPY, HEADPHONE] with replaceAction(HEADPHONE, LOUDSPEAKER)
         * becomes [COPY, LOUDSPEAKER].
         */
        public Builder replaceAction(MessageAction replaced, MessageAction now) {
            int index = actions.indexOf(replaced);
            if (index >= 0 && index < actions.size()) {
                actions.set(index, now);
            }
            return this;
        }

        public MessageDialog build() {
            return new MessageDialog(this);
        }
    }

    /**
     * Each constant's string serves both as its list label and as the key fromString matches on.
     */
    public static enum MessageAction {
        NONE("none"),
        COPY(""),
        DELETE(""),
        FORWARD(""),
        FAVORITE(""),
        FAVORITE_CLOUD(""),
        HEADPHONE(""),
        LOUDSPEAKER(""),
        TRANS(""),
        PACKUPTRANS(""),
        TRANSLATE(""),
        ORIGINTXT("");

        private String value;

        MessageAction(String value) {
            this.value = value;
        }

        /**
         * Case-insensitive linear search in declaration order, where the first match wins; null or
         * unmatched input returns NONE.
         */
        public static MessageAction fromString(String string) {
            for (MessageAction action : values()) {
                if (action.value.equalsIgnoreCase(string)) {
                    return action;
                }
            }
            return NONE;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
