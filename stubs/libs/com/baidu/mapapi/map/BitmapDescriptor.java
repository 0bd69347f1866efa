/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor (no registry serves the SDK): an icon, by resource id.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
