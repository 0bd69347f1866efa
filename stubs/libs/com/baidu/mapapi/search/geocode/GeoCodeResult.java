/*
 * Stand-in for the Baidu search SDK's GeoCodeResult (no registry serves the SDK). The stand-in GeoCoder only answers
 * reverse geocoding, so it makes none of these.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
