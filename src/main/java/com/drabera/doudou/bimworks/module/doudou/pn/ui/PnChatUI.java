/*
 * Chat screen variant whose rows offer the fuller action sets. Text, link and app-text rows get
 * copy, forward and delete; image and single-media rows get forward and delete; the media-list row
 * gets forward only. PnBaseChatUI registers these eight binders by class name while it is being
 * constructed.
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

public class PnChatUI extends PnBaseChatUI {

    public PnChatUI(Session session, @NonNull IActionHandler actionHandler, Config config) {
        super(session, actionHandler, config);
    }

    /**
     * Runs inside the superclass constructor, where actionHandler is already set, so passing it to
     * each row is valid. Each row class appears once, so no binder replaces another in the map.
     */
    @Override
    public ItemViewBinder[] createBinders(PnMessageRow.Config config) {
        return new ItemViewBinder[]{
                new PnTextRowSender(actionHandler, config, MessageDialog.MessageAction.COPY, MessageDialog.MessageAction.FORWARD, MessageDialog.MessageAction.DELETE),
                new PnPushTextRow(actionHandler, config, MessageDialog.MessageAction.COPY, MessageDialog.MessageAction.FORWARD, MessageDialog.MessageAction.DELETE),
                new PnImageRowSender(actionHandler, config, MessageDialog.MessageAction.FORWARD, MessageDialog.MessageAction.DELETE),
                new PnPushImageRow(actionHandler, config, MessageDialog.MessageAction.FORWARD, MessageDialog.MessageAction.DELETE),
                new PnPushLinkTextRow(actionHandler, config, MessageDialog.MessageAction.COPY, MessageDialog.MessageAction.FORWARD, MessageDialog.MessageAction.DELETE),
                new PnPushAppTextRow(actionHandler, config, MessageDialog.MessageAction.COPY, MessageDialog.MessageAction.FORWARD, MessageDialog.MessageAction.DELETE),
                new PNMediaListRow(actionHandler, config, MessageDialog.MessageAction.FORWARD),
                new PNMediaSingleRow(actionHandler, config, MessageDialog.MessageAction.FORWARD, MessageDialog.MessageAction.DELETE)
        };
    }

}
