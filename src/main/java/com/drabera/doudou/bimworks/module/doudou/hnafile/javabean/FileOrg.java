/*
 * Stores one followed organization as a row of the xUtils-mapped "fileOrg" table, with its names,
 * type, group id and static flag kept as strings. OrganInfo.getOrg copies these into an OrganInfo,
 * mapping organGroupID to its tag id and deriving a boolean static flag from isStatic and orgType.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.javabean;

import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.EntityBase;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 文件关注组织数据库
 */
@Table(name = "fileOrg")
public class FileOrg extends EntityBase implements Serializable {
    /**
     * Local key assigned by the database on insert (autoGen), separate from orgId.
     */
    @Column(autoGen = true, isId = true, name = "id")
    public int id;

    @Column(name = "organName")
    private String organName;

    @Column(name = "shortOrganName")
    private String shortOrganName;

    @Column(name = "orgTypeName")
    private String orgTypeName;

    /**
     * Text flag; OrganInfo.getOrg treats only a case-insensitive "true" as static, and a null
     * value makes it fall back to non-static.
     */
    @Column(name = "isStatic")
    private String isStatic;

    @Column(name = "orgId")
    private String orgId;

    /**
     * An orgType of exactly "care" makes OrganInfo.getOrg mark the organization non-static
     * whatever isStatic says.
     */
    @Column(name = "orgType")
    private String orgType;


    /**
     * Copied into the converted OrganInfo's tagID by getOrg.
     */
    @Column(name = "organGroupID")
    private String organGroupID;


    /**
     * Ordering position stored with the row; stays 0 unless assigned.
     */
    @Column(name = "orgIndex")
    public int orgIndex = 0;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public int getOrgIndex() {
        return orgIndex;
    }

    public void setOrgIndex(int orgIndex) {
        this.orgIndex = orgIndex;
    }

    public String getOrgTypeName() {
        return orgTypeName;
    }

    public void setOrgTypeName(String orgTypeName) {
        this.orgTypeName = orgTypeName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getOrganGroupID() {
        return organGroupID;
    }

    public void setOrganGroupID(String organGroupID) {
        this.organGroupID = organGroupID;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getShortOrganName() {
        return shortOrganName;
    }

    public void setShortOrganName(String shortOrganName) {
        this.shortOrganName = shortOrganName;
    }

    public String getIsStatic() {
        return isStatic;
    }

    public void setIsStatic(String isStatic) {
        this.isStatic = isStatic;
    }
}
