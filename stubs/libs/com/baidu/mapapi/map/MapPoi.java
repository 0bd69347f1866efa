/*
 * Stand-in for the Baidu map SDK's MapPoi (no registry serves the SDK): a place drawn on the map. The stand-in map
 * draws none, so none is ever clicked.
 */
package com.baidu.mapapi.map;

public final class MapPoi {
}
