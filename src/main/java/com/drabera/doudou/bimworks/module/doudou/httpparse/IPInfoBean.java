/*
 * Holds the location fields that a Gson parse fills from the data object of the lookup reply. It
 * has getters only, so its values arrive solely through parsing.
 */
package com.drabera.doudou.bimworks.module.doudou.httpparse;

/**
 * Where the device's public address lies, as the IP lookup service tells it.
 */
public class IPInfoBean {

    private String country;
    private String area;
    private String region;
    private String city;
    /**
     * Gson matches fields to JSON keys by name by default, so this field keeps the reply's key
     * spelled city_id.
     */
    private String city_id;
    private String ip;
    private String isp;

    public String getCountry() {
        return country;
    }

    public String getArea() {
        return area;
    }

    public String getRegion() {
        return region;
    }

    public String getCity() {
        return city;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getIp() {
        return ip;
    }

    public String getIsp() {
        return isp;
    }
}
