/*
 * QQ channel. share() reports a no-client failure when QQ is not installed and otherwise defers to
 * ShareBase. createShareParams sets at most one image source, in the priority order getUrl, then
 * content type, then bitmap. It adds getImageUrl as the title link. The bundled default image is
 * saved and attached only when there is neither an image nor a link.
 */
package com.cyvirex.library.channel;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;

import com.cyvirex.library.R;
import com.cyvirex.library.bean.ShareEntity;
import com.cyvirex.library.interfaces.OnShareListener;
import com.cyvirex.library.util.ChannelUtil;
import com.cyvirex.library.util.ShareBitmapUtils;

public class ShareByQQ extends ShareBase {

    public ShareByQQ(Context context) {
        super(context);
    }

    @Override
    public String getPlatformName() {
        return QQ.NAME;
    }

    @Override
    public String getChannelLabel() {
        return "QQ";
    }

    @Override
    public void share(ShareEntity shareEntity, OnShareListener listener) {
        // With a null context the install check is skipped, and ShareBase then reports the
        // empty-input failure.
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
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(shareEntity.getTitle());
        sp.setText(shareEntity.getText());

        boolean useDefaultLogo = true;
        if (!TextUtils.isEmpty(shareEntity.getUrl())) {
            // The "http" prefix also matches "https". Any other non-empty value is treated as a
            // local file path.
            if (shareEntity.getUrl().startsWith("http")) {
                sp.setImageUrl(shareEntity.getUrl());
            } else {
                sp.setImagePath(shareEntity.getUrl());
            }
            useDefaultLogo = false;
        } else if (shareEntity.getContentType() != 0) {
            // A non-zero content type goes to loadImage in the same slot where the fallback passes
            // a drawable id. The resulting bitmap is saved to a file and shared by path.
            String path = ShareBitmapUtils.saveBitmap(context,
                    ShareBitmapUtils.toBitmap(ShareBitmapUtils.loadImage(context, shareEntity.getContentType())));
            sp.setImagePath(path);
            useDefaultLogo = false;
        } else if (shareEntity.getBitmap() != null) {
            String path = ShareBitmapUtils.saveBitmap(context, shareEntity.getBitmap());
            sp.setImagePath(path);
            useDefaultLogo = false;
        }

        // A link also clears the default flag, so an entity carrying only a link is shared with no
        // picture at all.
        if (!TextUtils.isEmpty(shareEntity.getImageUrl())) {
            sp.setTitleUrl(shareEntity.getImageUrl());
            useDefaultLogo = false;
        }

        // Neither an image nor a link: share the default image
        if (useDefaultLogo) {
            String path = ShareBitmapUtils.saveBitmap(context,
                    ShareBitmapUtils.toBitmap(ShareBitmapUtils.loadImage(context, R.drawable.share_default)));
            sp.setImagePath(path);
        }
        return sp;
    }
}
