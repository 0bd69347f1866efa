package com.drabera.sdk.core;

/** Where the SDK's servers are, and the length of the keys it encrypts requests with. */
public class CoreLibConfig {
    public static final String HOST_DEBUG = "https://iam-test.example";
    public static final String HOST_RELEASE = "https://iam.example";
    public static final String NGIAM = "/ngiam";
    public static final String DOWNLOAD = "/download";

    public static String HTTP_URL_SERVER = HOST_RELEASE + NGIAM;
    public static String HTTP_URL_DOWNLOAD = HOST_RELEASE + DOWNLOAD;
    /** 128 or 256 (bits). */
    public static int AES_KEY_LEN = 128;
}
