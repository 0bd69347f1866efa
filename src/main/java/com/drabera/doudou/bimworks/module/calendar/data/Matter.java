/*
 * Holds one reminder as plain fields with getters and setters. The creator and the users it is
 * shared with are kept as User objects, and shareUsers is an array, not a list. Matter$$Parcelable
 * copies every field, so a new field must be added there too.
 */
package com.drabera.doudou.bimworks.module.calendar.data;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.User;

import org.parceler.Parcel;

/**
 * A reminder; tipAt in epoch milliseconds, type 1 for one the user may edit.
 */
@Parcel
@NotProguard
public class Matter {

    private String id;
    private String content;
    private long tipAt;
    private int type;
    private User creator;
    /**
     * May be null; the Parcel form keeps null apart from an empty array.
     */
    private User[] shareUsers;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTipAt() {
        return tipAt;
    }

    public void setTipAt(long tipAt) {
        this.tipAt = tipAt;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public User getCreator() {
        return creator;
    }

    public void setCreator(User creator) {
        this.creator = creator;
    }

    public User[] getShareUsers() {
        return shareUsers;
    }

    public void setShareUsers(User[] shareUsers) {
        this.shareUsers = shareUsers;
    }
}
