/*
 * System share channel that bypasses ShareSDK. It overrides share() to send a plain-text
 * ACTION_SEND intent through a chooser, so getPlatformName and createShareParams return null and
 * play no part in this path. Success is reported as soon as the chooser starts, so it does not
 * tell whether the user actually completed a share.
 */
package com.cyvirex.library.channel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import com.cyvirex.library.R;
import com.cyvirex.library.bean.ShareEntity;
import com.cyvirex.library.interfaces.OnShareListener;
import com.cyvirex.library.util.ShareUtil;

public class ShareBySystem extends ShareBase {
    public ShareBySystem(Context context) {
        super(context);
    }


    @Override
    public String getPlatformName() {
        return null;
    }

    @Override
    public String getChannelLabel() {
        return "System";
    }

    @Override
    public void share(ShareEntity shareEntity, OnShareListener listener) {
        // Empty text is rejected even when a title or link is present.
        if (shareEntity == null || TextUtils.isEmpty(shareEntity.getText())) {
            if (listener == null) {
                return;
            }
            listener.onShareResult(getChannelLabel(), 2, context.getString(R.string.share_empty_tip));
            return;
        }

        String msg;
        if (TextUtils.isEmpty(shareEntity.getText())) {
            msg = shareEntity.getTitle() + (TextUtils.isEmpty(shareEntity.getImageUrl()) ? "" : " " + shareEntity.getImageUrl());
        } else {
            // The link, if any, follows after one space. For example, text "Hi" with link "u"
            // gives "Hi u".
            msg = shareEntity.getText() + (TextUtils.isEmpty(shareEntity.getImageUrl()) ? "" : " " + shareEntity.getImageUrl());
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        intent.setType("text/plain");
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.share_to));
        // ShareUtil.startActivity's boolean decides the result. The success case (1) carries an
        // empty message rather than a string resource.
        if (ShareUtil.startActivity(context, chooser)) {
            if (listener != null) {
                listener.onShareResult(getChannelLabel(), 1, "");
            }
        } else {
            if (listener != null) {
                listener.onShareResult(getChannelLabel(), 2, context.getString(R.string.share_failed));
            }
        }
    }

    @Override
    public Platform.ShareParams createShareParams(ShareEntity shareEntity) {
        return null;
    }
}
