/*
 * Mutable carrier for the form fields of one request. RequestBodyUtil.buildPostBody fills it and
 * HNARequest.toRequest reads it, and every field starts as an empty string.
 */
package com.evdalix.android.phone.framework.net.request;

public class PostBody
{
    /**
     * Holds the whole SessionID element with its encrypted content, not a bare ID, because
     * toRequest sends it as the WSHeader header unchanged.
     */
    private String sessionId = "";
    private String routeName = "";
    private String userAccount = "";
    private String appId = "";
    /**
     * Holds the encrypted app-info XML, or an empty string when there is none to encrypt.
     */
    private String appInfo = "";
    private String responseType = "";
    /**
     * Holds the encrypted form that goes into the Parameters form field. srcParameters keeps the
     * plaintext for HNARequest.getSrcParameters, and both are empty when no params were given.
     */
    private String parameters = "";
    private String srcParameters = "";

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getRouteName() {
        return this.routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getUserAccount() {
        return this.userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppInfo() {
        return this.appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public String getResponseType() {
        return this.responseType;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    public String getParameters() {
        return this.parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public String getSrcParameters() {
        return this.srcParameters;
    }

    public void setSrcParameters(String srcParameters) {
        this.srcParameters = srcParameters;
    }
}
