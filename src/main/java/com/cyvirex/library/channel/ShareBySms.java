/*
 * SMS channel that flattens title, text and link into one message body. If the entity's extra data
 * is non-empty, it becomes the recipient address. For example, title "News", text "Hi" and an
 * enabled link "u" give "[News]  Hi  u".
 */
package com.cyvirex.library.channel;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.system.text.ShortMessage;

import com.cyvirex.library.bean.ShareEntity;

public class ShareBySms extends ShareBase {

    public ShareBySms(Context context) {
        super(context);
    }

    @Override
    public String getPlatformName() {
        return ShortMessage.NAME;
    }

    @Override
    public String getChannelLabel() {
        return "ShortMessage";
    }

    @Override
    public Platform.ShareParams createShareParams(ShareEntity shareEntity) {
        StringBuilder msgBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(shareEntity.getTitle())) {
            // A title that already starts with an ASCII or full-width bracket is used unchanged.
            // Any other title is wrapped in "[...]".
            if (!shareEntity.getTitle().startsWith("[")
                    && !shareEntity.getTitle().startsWith("【")) {
                msgBuilder.append("[")
                        .append(shareEntity.getTitle()).append("]");
            } else {
                msgBuilder.append(shareEntity.getTitle());
            }
            // Two spaces separate the title from the text that follows.
            msgBuilder.append("  ");
        }

        if (!TextUtils.isEmpty(shareEntity.getText())) {
            msgBuilder.append(shareEntity.getText());
        }

        // The link is appended only when isEnabled is true. The endsWith check keeps a link from
        // appearing twice when the text already ends with it.
        if (shareEntity.isEnabled() && !TextUtils.isEmpty(shareEntity.getImageUrl()) && !msgBuilder.toString().endsWith(shareEntity.getImageUrl())) {
            msgBuilder.append("  ");
            msgBuilder.append(shareEntity.getImageUrl());
        }
        ShortMessage.ShareParams sp = new ShortMessage.ShareParams();
        sp.setText(msgBuilder.toString());
        if (!TextUtils.isEmpty(shareEntity.getExtraData())) {
            sp.setAddress(shareEntity.getExtraData());
        }
        return sp;
    }
}
