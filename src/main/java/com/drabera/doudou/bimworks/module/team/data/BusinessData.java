/*
 * Holds a description and an _id, where _id starts as a value from TeamUtil.generateUniqueId().
 * Instances sort by _id, and Parceler serializes them through BusinessData$$Parcelable.
 */
package com.drabera.doudou.bimworks.module.team.data;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.module.team.TeamUtil;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class BusinessData implements Cloneable, Comparable<BusinessData> {

    private String description;

    private String _id;

    /**
     * This also runs for instances created by a parcel read, where set_id then overwrites the id.
     */
    public BusinessData() {
        this._id = TeamUtil.generateUniqueId();
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Sorts lexicographically by _id using String.compareTo, so both ids must be non-null.
     */
    @Override
    public int compareTo(BusinessData o) {
        return this.get_id().compareTo(o.get_id());
    }

    /**
     * Object.clone copies both String references into the new object.
     */
    @Override
    public BusinessData clone() {
        try {
            return (BusinessData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
