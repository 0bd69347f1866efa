/*
 * Stand-in for the Baidu map SDK's OverlayOptions (no registry serves the SDK): what BaiduMap.addOverlay takes.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
