/*
 * Stand-in for the Baidu location SDK's BDLocation (no registry serves the SDK): one location result. The type
 * codes are the SDK's documented ones.
 */
package com.baidu.location;

public final class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;
    public static final int GPS_ACCURACY_UNKNOWN = 0;
    public static final int USER_INDOOR_UNKNOW = -1;

    private int locType;
    private double latitude;
    private double longitude;
    private float radius;
    private String time;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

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

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /** No address service stands behind the stand-in, so there is no city. */
    public String getCity() {
        return null;
    }

    public String getCityCode() {
        return null;
    }

    public int getGpsAccuracyStatus() {
        return GPS_ACCURACY_UNKNOWN;
    }

    public int getUserIndoorState() {
        return USER_INDOOR_UNKNOW;
    }
}
