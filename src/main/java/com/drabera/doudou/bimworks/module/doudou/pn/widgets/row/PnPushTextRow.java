/*
 * Concrete PnTextRow for received plain text messages, supplying item_chat_text_receiver_new as
 * the row layout and primary_alpha8 as the text colour; all binding stays in PnTextRow.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.widgets.row;

import android.content.Context;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageDialog;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.utils.IActionHandler;
import com.drabera.doudou.bimworks.util.ColorUtil;

public class PnPushTextRow extends PnTextRow {
    public PnPushTextRow(IActionHandler actionHandler, Config config, MessageDialog.MessageAction... actions) {
        super(actionHandler, config, actions);
    }

    @Override
    protected int getTextColor(Context context) {
        return ColorUtil.getColor(context, R.color.primary_alpha8);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_chat_text_receiver_new;
    }
}
