/*
 * Mutable bean carrying version-upgrade data: an upgrade id, a version number, Chinese and English
 * descriptions and a URL. Every field starts as an empty string, so each getter returns "" rather
 * than null until its setter is called with another value.
 */
package com.drabera.mobile.android.frameworks.service.bean;

public class CheckVersion {
    String verUpgradeId   = "";
    String verNumber      = "";
    String verDesc_CN     = "";
    String verDesc_EN     = "";
    String verUrl         = "";

    public String getVerUpgradeId() {
        return verUpgradeId;
    }

    public void setVerUpgradeId(String verUpgradeId) {
        this.verUpgradeId = verUpgradeId;
    }

    public String getVerNumber() {
        return verNumber;
    }

    public void setVerNumber(String verNumber) {
        this.verNumber = verNumber;
    }

    public String getVerDesc_CN() {
        return verDesc_CN;
    }

    public void setVerDesc_CN(String verDesc_CN) {
        this.verDesc_CN = verDesc_CN;
    }

    public String getVerDesc_EN() {
        return verDesc_EN;
    }

    public void setVerDesc_EN(String verDesc_EN) {
        this.verDesc_EN = verDesc_EN;
    }

    public String getVerUrl() {
        return verUrl;
    }

    public void setVerUrl(String verUrl) {
        this.verUrl = verUrl;
    }
}
