/*
 * Plain holder for one attachment of a document: its ID, name, type and operation date. Parceler's
 * @Parcel generates the Parcelable code for it from these fields.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.javabean;

import com.drabera.doudou.bimworks.NotProguard;

import org.parceler.Parcel;

/**
 * 文档中关于文档的附件
 */
@Parcel
@NotProguard
public class FileAttachmtBean {
    /**
     * All four values are strings, including OperateDate, so callers must parse the date
     * themselves.
     */
    private String AttachmtID;
    private String AttachmtName;
    private String Type;
    private String OperateDate;

    public String getAttachmtID() {
        return AttachmtID;
    }

    public void setAttachmtID(String attachmtID) {
        AttachmtID = attachmtID;
    }

    public String getAttachmtName() {
        return AttachmtName;
    }

    public void setAttachmtName(String attachmtName) {
        AttachmtName = attachmtName;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getOperateDate() {
        return OperateDate;
    }

    public void setOperateDate(String operateDate) {
        OperateDate = operateDate;
    }

}
