/*
 * Holds just the name of a person who reported. Its @Parcel annotation pairs it with
 * PersonalData$$Parcelable, which writes and reads that one name.
 */
package com.drabera.doudou.bimworks.module.workbench.data;

import com.drabera.doudou.bimworks.NotProguard;

import org.parceler.Parcel;

/**
 * A person who reported on a task.
 */
@Parcel
@NotProguard
public class PersonalData {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
