/*
 * Stand-in for the Baidu search SDK's PoiInfo (no registry serves the SDK): a place with its name, address and point.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;
}
