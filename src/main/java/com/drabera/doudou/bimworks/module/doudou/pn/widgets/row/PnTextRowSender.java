/*
 * A text row for sent messages. It fixes the inflated layout to the sender item layout and the
 * text color to the sent-message highlight color. All binding logic comes from PnTextRow.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.widgets.row;

import android.content.Context;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageDialog;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.utils.IActionHandler;
import com.drabera.doudou.bimworks.util.ColorUtil;

public class PnTextRowSender extends PnTextRow {
    public PnTextRowSender(IActionHandler handler, Config config, MessageDialog.MessageAction... actions) {
        super(handler, config, actions);
    }

    @Override
    protected int getTextColor(Context context) {
        // Looked up through ColorUtil each time a row is bound, with the context of the item view.
        return ColorUtil.getColor(context, R.color.colorHighLightMsgSend);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_chat_text_sender_new;
    }
}
