/*
 * Sina Weibo channel. It builds one text body from title, text and link using the same rules as
 * SMS. getUrl becomes an image URL or a local path. Otherwise the content type or the bitmap is
 * attached directly as bitmap data, without being saved to a file. A link is also set as the post
 * URL, and the default image is attached only when there is a link and no image.
 */
package com.cyvirex.library.channel;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.cyvirex.library.R;
import com.cyvirex.library.bean.ShareEntity;
import com.cyvirex.library.util.ShareBitmapUtils;

public class ShareByWeibo extends ShareBase {

    public ShareByWeibo(Context context) {
        super(context);
    }

    @Override
    public Platform.ShareParams createShareParams(ShareEntity shareEntity) {
        StringBuilder msgBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(shareEntity.getTitle())) {
            if (!shareEntity.getTitle().startsWith("[")
                    && !shareEntity.getTitle().startsWith("【")) {
                msgBuilder.append("[")
                        .append(shareEntity.getTitle()).append("]");
            } else {
                msgBuilder.append(shareEntity.getTitle());
            }
            msgBuilder.append("  ");
        }

        if (!TextUtils.isEmpty(shareEntity.getText())) {
            msgBuilder.append(shareEntity.getText());
        }

        // The link is appended only when enabled, and not when the body already ends with it, so
        // it is never repeated.
        if (shareEntity.isEnabled() && !TextUtils.isEmpty(shareEntity.getImageUrl()) && !msgBuilder.toString().endsWith(shareEntity.getImageUrl())) {
            msgBuilder.append("  ");
            msgBuilder.append(shareEntity.getImageUrl());
        }

        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setText(msgBuilder.toString());
        // The flag stays true when an image came from getUrl, the content type or the bitmap. It
        // is cleared only at 450.
        boolean useDefaultLogo = true;
        if (!TextUtils.isEmpty(shareEntity.getUrl())) {
            if (shareEntity.getUrl().startsWith("http")) {
                sp.setImageUrl(shareEntity.getUrl());
            } else {
                sp.setImagePath(shareEntity.getUrl());
            }
        } else {
            Bitmap bitmap;
            if (shareEntity.getContentType() != 0) {
                bitmap = ShareBitmapUtils.toBitmap(ShareBitmapUtils.loadImage(context, shareEntity.getContentType()));
                sp.setImageData(bitmap);
            } else if (shareEntity.getBitmap() != null) {
                bitmap = shareEntity.getBitmap();
                sp.setImageData(bitmap);
            } else {
                // With no image source the flag is false. A link then triggers the default image
                // at 458, and without a link the post is text only.
                useDefaultLogo = false;
            }
        }

        if (!TextUtils.isEmpty(shareEntity.getImageUrl())) {
            sp.setUrl(shareEntity.getImageUrl());
            // A link without any image gets the default image
            if (!useDefaultLogo) {
                sp.setImageData(ShareBitmapUtils.toBitmap(ShareBitmapUtils.loadImage(context, R.drawable.share_default)));
            }
        }
        return sp;
    }

    @Override
    public String getPlatformName() {
        return SinaWeibo.NAME;
    }

    @Override
    public String getChannelLabel() {
        return "SinaWeibo";
    }
}
