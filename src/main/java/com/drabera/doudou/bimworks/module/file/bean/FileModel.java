/*
 * Data holder for a drive or chat file, with a User as creator and a FileExtend for picture size.
 * FileModel$$Parcelable carries it across a Parcel through these accessors, and NotProguard keeps
 * the class and its members under their names.
 */
package com.drabera.doudou.bimworks.module.file.bean;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.User;

import org.parceler.Parcel;

/**
 * A file in the cloud drive, or one sent in a chat. category "PIC" marks a picture, whose size is in extend.
 */
@Parcel
@NotProguard
public class FileModel {

    private String _id;
    private String name;
    /**
     * size, createdAt and updatedAt are longs and go through writeLong and readLong in the parcel.
     */
    private long size;
    private User creator;
    private String category;
    private long createdAt;
    private long updatedAt;
    private String type;
    private String url;
    private String previewUrl;
    /**
     * compressed travels in the parcel as the int 1 or 0.
     */
    private boolean compressed;
    private FileExtend extend;

    /**
     * FileModel$$Parcelable calls every getter and setter here by name, so renaming or removing
     * one breaks that wrapper.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public User getCreator() {
        return creator;
    }

    public void setCreator(User creator) {
        this.creator = creator;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public FileExtend getExtend() {
        return extend;
    }

    public void setExtend(FileExtend extend) {
        this.extend = extend;
    }
}
