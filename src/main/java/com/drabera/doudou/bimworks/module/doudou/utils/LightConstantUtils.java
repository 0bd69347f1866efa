/*
 * Holds a public enabled flag and eight fixed app id strings; five of them are also exposed under
 * role names below.
 */
package com.drabera.doudou.bimworks.module.doudou.utils;

public class LightConstantUtils {

    public static boolean enabled;
    public static String appUuid1 = "9b287c29-b34f-485a-9335-bb4e740bca5e";
    public static String appUuid2 = "67499621-c98a-4477-b487-3bf4b8df46bc";
    public static String appUuid3 = "648f2fee-5753-492e-badf-6a9eb6c1e4b2";
    public static String appUuid4 = "7ed25cc5-301a-43c3-bb36-79c1b8b1f1d8";
    public static String appUuid5 = "11328b3f-62a6-457c-8cbc-1bb1a3a3dc78";
    public static String appUuid6 = "9552686c-0e09-43d6-8c71-b54adeec19a0";
    public static String appUuid7 = "4a67d441-4956-4fa3-98de-f22a54caf377";
    public static String appUuid8 = "a1c19cd5-9240-407c-bf55-40cda6b715c0";
    /** The apps that open without the market's purchase check, and those kept out of the server's lists. */
    public static final String FIRST_PRESET_APP_ID = appUuid6;
    /**
     * Each final constant takes the reference held by its appUuid field when the class is
     * initialised. Later assignments to the non-final appUuid fields therefore do not change these
     * constants.
     */
    public static final String SECOND_PRESET_APP_ID = appUuid2;
    public static final String FIRST_FIXED_APP_ID = appUuid5;
    public static final String SECOND_FIXED_APP_ID = appUuid7;
    public static final String THIRD_FIXED_APP_ID = appUuid8;

}
