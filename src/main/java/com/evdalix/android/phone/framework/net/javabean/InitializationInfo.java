/*
 * Serializable result of the initialization handshake: the session ID, the client-to-server and
 * server-to-client key and cipher-type pairs, the device-query flag and nested version info.
 */
package com.evdalix.android.phone.framework.net.javabean;

import java.io.Serializable;

public class InitializationInfo
        implements Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     * String fields start empty rather than null, while versionInfo starts null.
     */
    String DeviceInfoIsGot = "";
    String SessionID = "";
    /**
     * RequestBodyUtil.encryptField reads c2sKey and c2sType for every non-Init route, and
     * decryptField reads the s2c pair. A type other than "3DES" or "AES" (any case) makes those
     * helpers return an empty string.
     */
    String c2sKey = "";
    String s2cKey = "";
    String c2sType = "";
    String s2cType = "";
    /**
     * HNAHttpImpl compares this with "true" after init to decide whether to post device info.
     */
    String QueryDev = "";
    AppVersionInfo versionInfo = null;

    public void setDeviceInfoIsGot(String isGot) {
        this.DeviceInfoIsGot = isGot;
    }

    public String getSessionID() {
        return this.SessionID;
    }

    public void setSessionID(String sessionID) {
        this.SessionID = sessionID;
    }

    public String getC2sKey() {
        return this.c2sKey;
    }

    public void setC2sKey(String c2sKey) {
        this.c2sKey = c2sKey;
    }

    public String getS2cKey() {
        return this.s2cKey;
    }

    public void setS2cKey(String s2cKey) {
        this.s2cKey = s2cKey;
    }

    public String getC2sType() {
        return this.c2sType;
    }

    public void setC2sType(String c2sType) {
        this.c2sType = c2sType;
    }

    public String getS2cType() {
        return this.s2cType;
    }

    public void setS2cType(String s2cType) {
        this.s2cType = s2cType;
    }

    public String getQueryDev() {
        return this.QueryDev;
    }

    public void setQueryDev(String queryDev) {
        this.QueryDev = queryDev;
    }

    public void setVersionInfo(AppVersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }
}
