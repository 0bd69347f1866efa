/*
 * Plain holder for a post body whose constructor fills route and params, while userAccount, appID,
 * appInfo and responseType stay empty until their setters are called.
 */
package com.drabera.doudou.bimworks.module.doudou.webrequest;

import android.support.annotation.Keep;

@Keep
public class BimWptFullPostBody {
    private String route = "";
    private String params = "";
    private String userAccount = "";

    private String appID = "";
    private String appInfo = "";
    private String responseType = "";


    /**
     * route and params are stored unchecked, so null arguments replace the empty defaults.
     */
    public BimWptFullPostBody(String route, String params) {
        this.route = route;
        this.params = params;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public String getResponseType() {
        return responseType;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

}
