/*
 * Chooses the row binder class that a multi-type list uses to show each public-number message.
 * Messages received from the server and messages sent by the client are mapped through separate
 * sets of type codes. Each message is first marked supported and is marked unsupported again when
 * no row matches. Unmatched messages fall back to the plain text row for their direction.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.widgets;

import android.support.annotation.NonNull;

import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberMsgEntity;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.row.PNMediaListRow;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.row.PNMediaSingleRow;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.row.PnImageRowSender;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.row.PnPushAppTextRow;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.row.PnPushImageRow;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.row.PnPushLinkTextRow;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.row.PnPushTextRow;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.row.PnTextRowSender;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;

public class PnChatRowLinker implements ClassLinker<PublicNumberMsgEntity> {

    @NonNull
    @Override
    public Class<? extends ItemViewBinder<PublicNumberMsgEntity, ?>> index(int position, @NonNull PublicNumberMsgEntity pnMsg) {

        String type;
        try {
            // Set before matching; every path that finds no row clears it again below, so the flag
            // stays true only for a recognised type.
            pnMsg.setSupport(true);
            int typeIndex = -1;
            if (pnMsg.isFromServer()) {//接收消息：服务端->客户端
                type = pnMsg.getMsgType();
                // A switch on a null String throws NullPointerException, which the catch below
                // turns into the unsupported fallback.
                switch (type) {
                    case "1":
                        typeIndex = 0;
                        break;

                    case "2":
                        typeIndex = 1;
                        break;

                    case "3":
                        typeIndex = 2;
                        break;

                    case "6":
                        typeIndex = 3;
                        break;

                    case "7":
                        typeIndex = 4;
                        break;
                }

                // Codes "1", "2", "3", "6" and "7" map to indexes 0 to 4. Any other code leaves
                // -1, matches no case and drops through to the fallback.
                switch (typeIndex) {
                    case 0:
                        // Two or more entries give the list row and one or none the single row,
                        // e.g. three entries choose PNMediaListRow. A null entry list throws and
                        // ends in the unsupported fallback.
                        if (pnMsg.getItemList().size() > 1)
                            return (Class) PNMediaListRow.class;
                        else
                            return (Class) PNMediaSingleRow.class;

                    case 1:
                        return (Class) PnPushTextRow.class;

                    case 2:
                        return (Class) PnPushImageRow.class;

                    case 3:
                        return (Class) PnPushLinkTextRow.class;

                    case 4:
                        return PnPushAppTextRow.class;
                }
            } else {//发送消息：客户端->服务端
                type = pnMsg.getMsgType();
                switch (type) {
                    case "2":
                        typeIndex = 0;
                        break;

                    case "3":
                        typeIndex = 1;
                        break;

                }

                // Sent messages handle only codes "2" (text) and "3" (image); any other code drops
                // through to the fallback.
                switch (typeIndex) {
                    case 0:
                        return (Class) PnTextRowSender.class;

                    case 1:
                        return (Class) PnImageRowSender.class;
                }
            }
        } catch (Exception e) {
        }

        //未知类型，出“暂时不支持该消息”
        pnMsg.setSupport(false);
        // Reached for unknown codes and for any exception while matching, with the row chosen by
        // direction. For example, an unknown server code "5" ends as PnPushTextRow with support
        // set to false.
        if (pnMsg.isFromServer())
            return (Class) PnPushTextRow.class;
        return (Class) PnTextRowSender.class;
    }
}
