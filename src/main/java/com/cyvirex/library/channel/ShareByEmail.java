/*
 * Email channel that puts only the entity's title and text into Email share params. URL, image and
 * bitmap fields are ignored, and sending and result reporting go through ShareBase.
 */
package com.cyvirex.library.channel;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.system.email.Email;

import com.cyvirex.library.bean.ShareEntity;

public class ShareByEmail extends ShareBase {

    public ShareByEmail(Context context) {
        super(context);
    }

    @Override
    public String getPlatformName() {
        return Email.NAME;
    }

    @Override
    public String getChannelLabel() {
        return "Email";
    }

    @Override
    public Platform.ShareParams createShareParams(ShareEntity shareEntity) {
        Email.ShareParams sp = new Email.ShareParams();
        sp.setTitle(shareEntity.getTitle());
        sp.setText(shareEntity.getText());
        return sp;
    }
}
