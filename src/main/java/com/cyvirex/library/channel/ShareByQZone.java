/*
 * QZone channel with the same QQ-client check as the QQ channel. Its params differ in two ways:
 * the link fills both the title URL and the site URL, and the useDefaultLogo flag means "an image
 * was set". The default image is attached as in-memory bitmap data only when a link exists and no
 * image source does. An entity with neither an image nor a link is shared without a picture.
 */
package com.cyvirex.library.channel;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qzone.QZone;

import com.cyvirex.library.R;
import com.cyvirex.library.bean.ShareEntity;
import com.cyvirex.library.interfaces.OnShareListener;
import com.cyvirex.library.util.ChannelUtil;
import com.cyvirex.library.util.ShareBitmapUtils;

public class ShareByQZone extends ShareBase {


    public ShareByQZone(Context context) {
        super(context);
    }

    @Override
    public String getPlatformName() {
        return QZone.NAME;
    }

    @Override
    public String getChannelLabel() {
        return "QZone";
    }

    @Override
    public void share(ShareEntity shareEntity, OnShareListener listener) {
        if (context != null && !ChannelUtil.isQQInstalled(context)) {
            if (listener != null) {
                listener.onShareResult(getChannelLabel(), 2, context.getString(R.string.share_no_qq_client));
            }
        } else {
            super.share(shareEntity, listener);
        }
    }

    @Override
    public Platform.ShareParams createShareParams(ShareEntity shareEntity) {
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle(shareEntity.getTitle());
        sp.setText(shareEntity.getText());

        boolean useDefaultLogo = true;
        if (!TextUtils.isEmpty(shareEntity.getUrl())) {
            if (shareEntity.getUrl().startsWith("http")) {
                sp.setImageUrl(shareEntity.getUrl());
            } else {
                sp.setImagePath(shareEntity.getUrl());
            }
        } else if (shareEntity.getContentType() != 0) {
            String path = ShareBitmapUtils.saveBitmap(context,
                    ShareBitmapUtils.toBitmap(ShareBitmapUtils.loadImage(context, shareEntity.getContentType())));
            sp.setImagePath(path);
        } else if (shareEntity.getBitmap() != null) {
            String path = ShareBitmapUtils.saveBitmap(context, shareEntity.getBitmap());
            sp.setImagePath(path);
        } else {
            // Reached only when getUrl is empty, the content type is 0 and there is no bitmap. For
            // example, an entity with only a link arrives here and then gets the default image at
            // 258.
            useDefaultLogo = false;
        }

        if (!TextUtils.isEmpty(shareEntity.getImageUrl())) {
            sp.setTitleUrl(shareEntity.getImageUrl());
            // The same link is used as both the title target and the site URL.
            sp.setSiteUrl(shareEntity.getImageUrl());
            // A link without any image gets the default image
            if (!useDefaultLogo) {
                sp.setImageData(ShareBitmapUtils.toBitmap(ShareBitmapUtils.loadImage(context, R.drawable.share_default)));
            }
        }
        return sp;
    }
}
