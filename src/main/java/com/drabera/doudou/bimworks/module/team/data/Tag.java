/*
 * Holds a tag's _id and name. Two Tags are equal when their names match, while sorting is by _id,
 * so the two can disagree.
 */
package com.drabera.doudou.bimworks.module.team.data;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.NotProguard;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class Tag implements Comparable<Tag> {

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

    /**
     * Compares names with TextUtils.equals, so two tags whose names are both null count as equal.
     * Anything that is not a Tag falls back to reference equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Tag) {
            String name = ((Tag) obj).name;
            return TextUtils.equals(name, this.name);
        }

        return super.equals(obj);
    }

    /**
     * Orders lexicographically by _id, and needs both ids to be non-null.
     */
    @Override
    public int compareTo(Tag tag) {
        return this.get_id().compareTo(tag.get_id());
    }
}
