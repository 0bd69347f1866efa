/*
 * Mutable bean grouping a nested CheckVersion with three strings: a device name for queries, an
 * app download address and a visit-record key.
 */
package com.drabera.mobile.android.frameworks.service.bean;

public class Command {
    /**
     * 检查升级
     */
    private CheckVersion checkVersion       = null;
    /**
     * 查设备
     */
    private String        queryDevcieName   = "";
    /**
     * 下载App地址
     */
    private String        downloadUrl       = "";
    /**
     * 访问授权申请表主键
     */
    private String        visitRecordID     = "";

    /**
     * Returns null until setCheckVersion is called, unlike the string getters, which default to
     * empty, so callers must null-check the result.
     */
    public CheckVersion getCheckVersion() {
        return checkVersion;
    }

    public void setCheckVersion(CheckVersion checkVersion) {
        this.checkVersion = checkVersion;
    }

    public String getQueryDevcieName() {
        return queryDevcieName;
    }

    public void setQueryDevcieName(String queryDevcieName) {
        this.queryDevcieName = queryDevcieName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVisitRecordID() {
        return visitRecordID;
    }

    public void setVisitRecordID(String visitRecordID) {
        this.visitRecordID = visitRecordID;
    }
}
