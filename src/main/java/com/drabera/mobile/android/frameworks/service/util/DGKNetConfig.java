/*
 * Loads and caches the HNAKey from an app asset on first request, as a lazily created singleton
 * that keeps the key in the inherited HNA_KEY field.
 */
package com.drabera.mobile.android.frameworks.service.util;

import android.content.Context;
import android.text.TextUtils;

import com.evdalix.httplibrary.util.FrameworkNetUtil;
import com.evdalix.httplibrary.util.HNAKey;

public class DGKNetConfig extends GKNetConfig {

    private static DGKNetConfig instance = null;

    public static DGKNetConfig getIns() {
        if (instance == null) {
            instance = new DGKNetConfig();
        }
        return instance;
    }

    @Override
    public HNAKey getHnaKey(Context context) {
        // Assets are read only until one parse succeeds, because the key is then cached. If both
        // assets are empty, null is returned without caching, so the next call tries again.
        // KeyFileName is AppKey.xml unless it was changed.
        if (HNA_KEY == null) {
            String content = FrameworkNetUtil.readAssetFile(context, "MDMConfig.xml");
            if (TextUtils.isEmpty(content)) {
                content = FrameworkNetUtil.readAssetFile(context, KeyFileName);
            }
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            HNA_KEY = HNAKey.parseKeyFromXml(content);
        }
        return HNA_KEY;
    }


}
