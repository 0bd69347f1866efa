/*
 * Maps one pending signature document onto the xUtils table DocTodoBean, one field per column. The
 * column names come from the annotations, not the field names. Renaming a field therefore keeps
 * the stored column, while editing an annotation changes the schema. A fresh bean holds 0 in
 * sendTime, recallType and sortIndex and null in its String fields.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.javabean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A document waiting for the user's signature; recallType 1 when it was recalled. sendTime in epoch
 * milliseconds; it opens in light app appID at startPath with startParams.
 */
@Table(name = "DocTodoBean")
public class DocTodoBean extends EntityBase {

    /**
     * The key is a String set by the caller, and two beans with the same commonPartId stand for
     * the same row.
     */
    @Column(name = "commonPartId", isId = true)
    private String commonPartId;
    @Column(name = "title")
    private String title;
    @Column(name = "sendCname")
    private String sendCname;
    /**
     * A long is needed because an int tops out at 2147483647 milliseconds, about 24.9 days after
     * the epoch.
     */
    @Column(name = "sendTime")
    private long sendTime;
    @Column(name = "speedName")
    private String speedName;
    /**
     * Only 1 has a meaning here, so a fresh bean's 0 reads as not recalled.
     */
    @Column(name = "recallType")
    private int recallType;
    @Column(name = "sortIndex")
    private int sortIndex;
    /**
     * appID, startPath and startParams are read together to open this document in its light app,
     * and any of them may still be null on a fresh bean.
     */
    @Column(name = "appID")
    private String appID;
    @Column(name = "startPath")
    private String startPath;
    @Column(name = "startParams")
    private String startParams;

    public String getCommonPartId() {
        return commonPartId;
    }

    public void setCommonPartId(String commonPartId) {
        this.commonPartId = commonPartId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSendCname() {
        return sendCname;
    }

    public void setSendCname(String sendCname) {
        this.sendCname = sendCname;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getSpeedName() {
        return speedName;
    }

    public void setSpeedName(String speedName) {
        this.speedName = speedName;
    }

    public int getRecallType() {
        return recallType;
    }

    public void setRecallType(int recallType) {
        this.recallType = recallType;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getStartPath() {
        return startPath;
    }

    public void setStartPath(String startPath) {
        this.startPath = startPath;
    }

    public String getStartParams() {
        return startParams;
    }

    public void setStartParams(String startParams) {
        this.startParams = startParams;
    }
}
