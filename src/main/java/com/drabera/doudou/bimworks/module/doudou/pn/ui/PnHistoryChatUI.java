/*
 * History variant of the chat screen, with the same eight row types as PnChatUI but no delete
 * action. Text, link and app-text rows allow copy and forward; image and media rows allow forward
 * only.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.ui;

import android.support.annotation.NonNull;

import com.drabera.doudou.bimworks.im.chat.message.MessageDialog;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.utils.IActionHandler;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.row.PNMediaListRow;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.row.PNMediaSingleRow;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.row.PnImageRowSender;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.row.PnMessageRow;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.row.PnPushAppTextRow;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.row.PnPushImageRow;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.row.PnPushLinkTextRow;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.row.PnPushTextRow;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.row.PnTextRowSender;

import me.drakeet.multitype.ItemViewBinder;

public class PnHistoryChatUI extends PnBaseChatUI {
    public PnHistoryChatUI(Session session, @NonNull IActionHandler actionHandler, Config config) {
        super(session, actionHandler, config);
    }

    /**
     * Declared final, so subclasses cannot change these action sets. It runs from the superclass
     * constructor, with actionHandler already set, and each row class appears once.
     */
    @Override
    public final ItemViewBinder[] createBinders(PnMessageRow.Config config) {
        return new ItemViewBinder[]{
                new PnTextRowSender(actionHandler, config, MessageDialog.MessageAction.COPY, MessageDialog.MessageAction.FORWARD),
                new PnPushTextRow(actionHandler, config, MessageDialog.MessageAction.COPY, MessageDialog.MessageAction.FORWARD),
                new PnImageRowSender(actionHandler, config, MessageDialog.MessageAction.FORWARD),
                new PnPushImageRow(actionHandler, config, MessageDialog.MessageAction.FORWARD),
                new PnPushLinkTextRow(actionHandler, config, MessageDialog.MessageAction.COPY, MessageDialog.MessageAction.FORWARD),
                new PnPushAppTextRow(actionHandler, config, MessageDialog.MessageAction.COPY, MessageDialog.MessageAction.FORWARD),
                new PNMediaListRow(actionHandler, config, MessageDialog.MessageAction.FORWARD),
                new PNMediaSingleRow(actionHandler, config, MessageDialog.MessageAction.FORWARD)
        };
    }


}
