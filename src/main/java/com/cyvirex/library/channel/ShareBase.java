/*
 * Base class for share channels. share() looks up the ShareSDK platform named by the subclass,
 * registers this object as that platform's action listener, and passes it the params the subclass
 * builds. The SDK then calls onComplete, onError or onCancel. Each of these forwards a status code
 * and a localized message to the listener and then calls ShareBitmapUtils.clearCache. The listener
 * is a field that each share() call overwrites, so callbacks reach the listener from the most
 * recent call.
 */
package com.cyvirex.library.channel;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.cyvirex.library.R;
import com.cyvirex.library.bean.ShareEntity;
import com.cyvirex.library.interfaces.OnShareListener;
import com.cyvirex.library.util.ShareBitmapUtils;

import java.util.HashMap;

public abstract class ShareBase implements PlatformActionListener {

    protected Context context;
    protected OnShareListener listener;

    public ShareBase(Context context) {
        this.context = context;
    }

    public abstract String getPlatformName();

    public abstract String getChannelLabel();

    public abstract Platform.ShareParams createShareParams(ShareEntity entity);

    // Result states reported to the listener: 1 success, 2 failure, 3 cancelled
    public void share(ShareEntity shareEntity, OnShareListener listener) {
        // This is stored before any check because the SDK callbacks arrive later on this same
        // object and read it from the field.
        this.listener = listener;
        if (shareEntity != null && context != null) {
            Platform platform = ShareSDK.getPlatform(getPlatformName());
            platform.setPlatformActionListener(this);
            platform.share(createShareParams(shareEntity));
        } else {
            if (listener == null) {
                return;
            }
            // A null entity or a null context is reported as a failure (2). With a null context no
            // string can be loaded, so the message is null.
            listener.onShareResult(getChannelLabel(), 2, context != null ? context.getString(R.string.share_empty_tip) : null);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        if (listener != null) {
            listener.onShareResult(getChannelLabel(), 1, context.getString(R.string.share_success));
        }
        // The cache is cleared after success, failure and cancel alike, so temporary images are
        // released whatever the outcome.
        ShareBitmapUtils.clearCache(context);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (listener != null) {
            listener.onShareResult(getChannelLabel(), 2, context.getString(R.string.share_failed));
        }
        ShareBitmapUtils.clearCache(context);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (listener != null) {
            listener.onShareResult(getChannelLabel(), 3, context.getString(R.string.share_cancel));
        }
        ShareBitmapUtils.clearCache(context);
    }
}
