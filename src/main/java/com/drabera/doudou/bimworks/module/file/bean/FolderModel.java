/*
 * Id and name of a drive folder, kept as a bean so FolderModel$$Parcelable can read and set both
 * through these accessors. Renaming an accessor breaks that wrapper.
 */
package com.drabera.doudou.bimworks.module.file.bean;

import com.drabera.doudou.bimworks.NotProguard;

import org.parceler.Parcel;

/**
 * A folder in the cloud drive.
 */
@Parcel
@NotProguard
public class FolderModel {

    private String _id;
    private String name;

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
}
