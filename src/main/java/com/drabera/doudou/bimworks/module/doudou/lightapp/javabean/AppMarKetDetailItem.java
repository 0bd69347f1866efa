/*
 * Extends the network app bean with the extra fields of a market detail page, which this class
 * stores and never interprets. The app's identity, source and kind name stay in the inherited
 * itemDbBean row, and the last three getters read straight through to it.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.javabean;

import java.util.List;

/**
 * A market app with the details of its market page; authority "1" or empty lets the user have it.
 */
public class AppMarKetDetailItem extends NetWorkMoudleItemBean {

    private String authority;
    private String permission;
    private String appDesc;
    private String versionDesc;
    private String versionSize;
    private String verCreateTime;
    private List<String> imageList;

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public String getVersionSize() {
        return versionSize;
    }

    public void setVersionSize(String versionSize) {
        this.versionSize = versionSize;
    }

    public String getVerCreateTime() {
        return verCreateTime;
    }

    public void setVerCreateTime(String verCreateTime) {
        this.verCreateTime = verCreateTime;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    /**
     * Returns the live row, not a copy, so changes made through it show in this item. It is the
     * same object that getItemDbBean and getDbBean return.
     */
    public MoudleItemDbBean getMoudleItem() {
        return itemDbBean;
    }

    /**
     * Reads the row on each call, so after setItemDbBean the value follows the new row.
     */
    public String getAppSource() {
        return itemDbBean.getAppSource();
    }

    public String getKindName() {
        return itemDbBean.getKindName();
    }
}
