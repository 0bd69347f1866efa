/*
 * Holds the network settings the app shares: a server base URL, a domain, the app key and the
 * server's initialization info. The base getKey only returns what setKey stored;
 * DFrameworkNetConfig overrides it to load the key from an asset file.
 */
package com.evdalix.android.phone.framework.net.util;

import android.content.Context;
import android.text.TextUtils;

import com.evdalix.android.phone.framework.net.javabean.InitializationInfo;
import com.evdalix.httplibrary.util.HNAKey;

/**
 * App管理工具类
 */

public class FrameworkNetConfig {
    private String baseUrl = "";
    private String domain = "";

    /**
     * app标识
     */
    protected HNAKey key = null;

    protected InitializationInfo initInfo = null;

    /**
     * Asset file that DFrameworkNetConfig reads the key from.
     */
    protected String keyFileName = "AppKey.xml";


    public FrameworkNetConfig() {

    }


    public HNAKey getKey(Context context) {
        return key;
    }

    public void setKey(HNAKey value) {

        this.key = value;
    }
    /**
     * 设置url，末尾补全/PlatformBase
     * */

    public void setBaseUrl(String value) {
        if ((!TextUtils.isEmpty(value)) && value.endsWith("/PlatformBase") == false) {
            this.baseUrl = value + "/PlatformBase";
        } else {
            this.baseUrl = value;
        }
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    public void setDomain(String value) {
        this.domain = value;
    }

    public String getDomain() {
        return this.domain;
    }


    public boolean hasInitInfo() {
        if (initInfo != null) {
            return true;
        } else {
            return false;
        }
    }

    public InitializationInfo getInitInfo() {
        return initInfo;
    }

    public void setInitInfo(InitializationInfo initInfo) {
        this.initInfo = initInfo;
    }

}
