/*
 * Holds a latitude, longitude and readable address in plain fields with getters and setters.
 */
package com.drabera.doudou.bimworks.im.chat.bot;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * The user's location sent to the bot.
 */
@NotProguard
public class BimbotLocationBean {

    /**
     * Unset coordinates default to 0.0, and that value cannot be told apart from a real position
     * at 0 degrees.
     */
    private double latitude;
    private double longitude;
    private String address;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
