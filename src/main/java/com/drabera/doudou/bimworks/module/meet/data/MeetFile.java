/*
 * Stores one meeting file's details in private fields. Each field is read and written only through
 * its getter and setter, with no checks or derived values. The @Parcel annotation marks it for
 * Parceler, so an instance can travel between Android components as a Parcelable.
 */
package com.drabera.doudou.bimworks.module.meet.data;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.User;

import org.parceler.Parcel;

/**
 * A file attached to a meeting. creator may arrive as a bare id (see MeetFileDeserializer).
 */
@Parcel
@NotProguard
public class MeetFile {

    private String id;
    private String name;
    /**
     * size, createdAt and updatedAt are primitives, so an unset value reads as 0 rather than null.
     * The String fields and creator stay null until set.
     */
    private long size;
    private User creator;
    private String category;
    private long createdAt;
    private long updatedAt;
    private String type;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
