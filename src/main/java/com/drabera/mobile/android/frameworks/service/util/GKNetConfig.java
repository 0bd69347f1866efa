/*
 * Holds the settings used for service requests: the base request URL, user account, HNAKey, a
 * session flag and the language. When GKAppConstant reports the HHT app, getRequestURL returns the
 * fixed HHT endpoint and isHasSessionId returns true. The base class returns only the key it was
 * given; DGKNetConfig overrides getHnaKey to load the key from assets.
 */
package com.drabera.mobile.android.frameworks.service.util;

import android.content.Context;
import android.text.TextUtils;

import com.evdalix.httplibrary.util.HNAKey;

public class GKNetConfig {

    private String URL_REQUEST = GKConstant.URL_CONTROL_Z;
    private String USER_ACCOUNT = "";

    protected HNAKey HNA_KEY = null;
    /**
     * Asset name that DGKNetConfig falls back to when its first key file is empty.
     */
    protected String KeyFileName = "AppKey.xml";
    private boolean isHasSessionId = false;
    private String mLanguage = Language.CHINESE;

    public String getKeyFileName() {
        return KeyFileName;
    }

    public void setKeyFileName(String keyFileName) {
        this.KeyFileName = keyFileName;
    }

    public boolean isHasHNAKey() {
        return HNA_KEY != null;
    }

    public HNAKey getHnaKey(Context context) {
        // Returns only what a setter stored; context is not used here.
        return HNA_KEY;
    }

    public void setHnaKey(HNAKey hnaKey) {
        HNA_KEY = hnaKey;
    }

    public void setHnaKey(String AccessId) {
        // An empty string leaves the current key unchanged.
        if (!TextUtils.isEmpty(AccessId))
            HNA_KEY = HNAKey.parseKeyFromXml(AccessId);
    }


    public void setRequestURL(String requestURL) {
        // Makes the stored URL end with /PlatformBase. A base ending in /svc is stored as
        // .../svc/PlatformBase, one that already ends that way is kept as is, and null or empty is
        // stored unchanged.
        if (TextUtils.isEmpty(requestURL) || requestURL.endsWith("/PlatformBase")) {
            this.URL_REQUEST = requestURL;
        } else {
            requestURL += "/PlatformBase";
            this.URL_REQUEST = requestURL;
        }

    }

    public String getRequestURL() {
        // For the HHT app the stored URL is ignored.
        if (GKAppConstant.getIns().isHHTApp()) {
            return GKConstant.URL_CONTROL_HHT + "/PlatformBase";
        }
        return URL_REQUEST;
    }

    public void setUserAccount(String userAccount) {
        this.USER_ACCOUNT = userAccount;
    }

    public String getUserAccount() {
        return USER_ACCOUNT;
    }

    public boolean isHasSessionId() {
        if (GKAppConstant.getIns().isHHTApp()) {
            return true;
        } else {
            return isHasSessionId;
        }
    }

    public void setHasSessionId(boolean isHasSessionId) {
        this.isHasSessionId = isHasSessionId;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public void setLanguage(String mLanguage) {
        this.mLanguage = mLanguage;
    }
}
