/*
 * Reuses all of SnapchatRow's binding and only swaps in item_chat_snapchat_sender, so both layouts
 * share the same tap and menu behaviour.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.support.annotation.LayoutRes;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;

public class SnapchatSenderRow extends SnapchatRow {

    public SnapchatSenderRow(MessageCallback callback) {
        super(callback);
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.item_chat_snapchat_sender;
    }
}
