/*
 * Stores one organization shown under a selector tag as a row of the xUtils-mapped "organInfo"
 * table. getOrg builds an instance from a FileOrg: it copies the ids and names, takes the sort
 * number from the caller, marks the organization as followed and derives a boolean static flag.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.javabean;

import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.EntityBase;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 组织选择器 标签（tag）中的组织数据
 */

@Table(name = "organInfo")
public class OrganInfo extends EntityBase implements Serializable {
    /**
     * Marked as the key but, unlike FileOrg's id, not autoGen; getOrg leaves it at 0.
     */
    @Column(name = "id", isId = true)
    public int id;

    @Column(name = "organName")
    private String organName;

    @Column(name = "shortOrganName")
    private String shortOrganName;

    @Column(name = "organID")
    private String organID;

    @Column(name = "tagID")
    private String tagID;

    @Column(name = "sortNo")
    private int sortNo;

    @Column(name = "isStatic")
    private boolean isStatic;

    @Column(name = "isAttent")
    private boolean isAttent;

    @Column(name = "tagName")
    private String tagName;

    @Column(name = "orgIndex")
    private int orgIndex;

    public boolean isAttent() {
        return isAttent;
    }

    public void setAttent(boolean attent) {
        isAttent = attent;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public String getShortOrganName() {
        return shortOrganName;
    }

    public void setShortOrganName(String shortOrganName) {
        this.shortOrganName = shortOrganName;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getOrganID() {
        return organID;
    }

    public void setOrganID(String organID) {
        this.organID = organID;
    }

    public String getTagID() {
        return tagID;
    }

    public void setTagID(String tagID) {
        this.tagID = tagID;
    }

    public boolean isStatic() {
        return isStatic;
    }

    public void setStatic(boolean aStatic) {
        isStatic = aStatic;
    }

    /**
     * sortNo comes from the caller; tagName and orgIndex are not copied and stay null and 0.
     */
    public static OrganInfo getOrg(FileOrg fileOrg, int sortNo) {
        OrganInfo organInfo = new OrganInfo();
        organInfo.setTagID(fileOrg.getOrganGroupID());
        organInfo.setOrganID(fileOrg.getOrgId());
        organInfo.setOrganName(fileOrg.getOrganName());
        organInfo.setShortOrganName(fileOrg.getShortOrganName());
        organInfo.setSortNo(sortNo);
        // Every organization built from a FileOrg is marked as followed.
        organInfo.setAttent(true);
        try {
            // Any exception here, such as a null isStatic or a null orgType, goes to the catch and
            // yields false. For example, isStatic "TRUE" with orgType "care" gives false, and with
            // any other non-null orgType gives true.
            boolean isStatic = fileOrg.getIsStatic().equalsIgnoreCase("true");
            if (fileOrg.getOrgType().equals("care")) isStatic = false;
            organInfo.setStatic(isStatic);
        } catch (Exception e) {
            organInfo.setStatic(false);
        }

        return organInfo;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getOrgIndex() {
        return orgIndex;
    }

    public void setOrgIndex(int orgIndex) {
        this.orgIndex = orgIndex;
    }
}
