/*
 * Plain holder of a room's outside-task details: name, platform and type strings plus a nested
 * RoomMetaData. The @Parcel annotation lets Parceler wrap it. Every field starts null and is read
 * and written only through its getter and setter.
 */
package com.drabera.doudou.bimworks.module.team.data;

import com.drabera.doudou.bimworks.NotProguard;

import org.parceler.Parcel;

/**
 * Extra data of a room made for an outside task, e.g. platform "QUAN_JING", type "TASK".
 */
@Parcel
@NotProguard
public class RoomMeta {

    private String name;
    private String platform;
    private String type;
    private RoomMetaData data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RoomMetaData getData() {
        return data;
    }

    public void setData(RoomMetaData data) {
        this.data = data;
    }
}
