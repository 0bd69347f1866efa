package com.drabera.datacollection.sdk;

/** The id under which this device reports. */
public class DeviceId {
    private final String id;

    DeviceId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
