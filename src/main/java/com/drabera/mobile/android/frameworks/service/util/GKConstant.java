/*
 * Fixed service endpoints and the package names that mark the HHT app. GKNetConfig starts with
 * URL_CONTROL_Z as its request URL and uses URL_CONTROL_HHT when GKAppConstant reports the HHT
 * app.
 */
package com.drabera.mobile.android.frameworks.service.util;

public class GKConstant {

    public static final String URL_CONTROL_Z = "http://mdm.platform.example:81/MobilePlatformBridge.asmx";
    public static final String URL_CONTROL_HHT = "http://push.platform.example/MobilePlatformBridge.asmx";
    /**
     * These are not final, so they can be reassigned before GKAppConstant.initHHTApp compares
     * against them.
     */
    public static String PACKAGE_NAME_HHT = "com.drabera.worklife";
    public static String PACKAGE_NAME_HHTBROWSER = "com.drabera.browser";

    public static final String URL_CONTROL_C = "http://203.0.113.69:8088/webser2.0/MobilePlatform.asmx";

    /** 城市代码查询地址 */
    public static final String URL_CITY_CODE = "http://mdm.platform.example:81/GetCityNumBridge.asmx/GetCityNum";


}
