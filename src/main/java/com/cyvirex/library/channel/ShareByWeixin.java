/*
 * WeChat channel serving both chat and Moments. The exact name "WechatMoments" selects the Moments
 * platform and params. Any other name, including null, selects chat. The name is also returned
 * unchanged as the channel label. share() first checks that WeChat is installed. The share type
 * begins as TEXT, becomes IMAGE when an image source is set, and becomes WEBPAGE whenever a link
 * is present.
 */
package com.cyvirex.library.channel;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatHelper;

import com.cyvirex.library.R;
import com.cyvirex.library.bean.ShareEntity;
import com.cyvirex.library.interfaces.OnShareListener;
import com.cyvirex.library.util.ChannelUtil;
import com.cyvirex.library.util.ShareBitmapUtils;

public class ShareByWeixin extends ShareBase {
    /**
     * This single value picks the target platform and also serves as the label reported to
     * listeners.
     */
    private String channelName;

    public ShareByWeixin(Context context, String name) {
        super(context);
        channelName = name;
    }

    @Override
    public String getPlatformName() {
        if ("WechatMoments".equals(channelName)) {
            return WechatMoments.NAME;
        } else {
            return Wechat.NAME;
        }
    }

    @Override
    public String getChannelLabel() {
        return this.channelName;
    }

    @Override
    public void share(ShareEntity shareEntity, OnShareListener listener) {
        if (context != null && !ChannelUtil.isWeixinInstalled(context)) {
            if (listener != null) {
                listener.onShareResult(getChannelLabel(), 2, context.getString(R.string.share_no_weixin_client));
            }
        } else {
            super.share(shareEntity, listener);
        }
    }

    @Override
    public Platform.ShareParams createShareParams(ShareEntity shareEntity) {
        WechatHelper.ShareParams sp;
        if ("WechatMoments".equals(channelName)) {
            sp = new WechatMoments.ShareParams();
        } else {
            sp = new Wechat.ShareParams();
        }
        sp.setTitle(shareEntity.getTitle());
        sp.setText(shareEntity.getText());
        // The share type also records whether an image was set. The check at 555 relies on it
        // still being TEXT when no image source exists.
        sp.setShareType(Platform.SHARE_TEXT);

        String url = shareEntity.getUrl();
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
                sp.setImageUrl(shareEntity.getUrl());
            } else {
                sp.setImagePath(shareEntity.getUrl());
            }
            sp.setShareType(Platform.SHARE_IMAGE);
        } else if (shareEntity.getContentType() != 0) {
            sp.setImageData(ShareBitmapUtils.toBitmap(ShareBitmapUtils.loadImage(context, shareEntity.getContentType())));
            sp.setShareType(Platform.SHARE_IMAGE);
        } else if (shareEntity.getBitmap() != null) {
            sp.setImageData(shareEntity.getBitmap());
            sp.setShareType(Platform.SHARE_IMAGE);
        }

        // For example, a bitmap plus a link keeps the bitmap as image data, and the type ends up
        // WEBPAGE. A link alone first receives the default image.
        if (!TextUtils.isEmpty(shareEntity.getImageUrl())) {
            sp.setUrl(shareEntity.getImageUrl());
            // A link without any image gets the default image
            if (sp.getShareType() == Platform.SHARE_TEXT) {
                sp.setImageData(ShareBitmapUtils.toBitmap(ShareBitmapUtils.loadImage(context, R.drawable.share_default)));
            }
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }
        return sp;
    }
}
