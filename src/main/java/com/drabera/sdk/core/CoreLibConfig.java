package com.drabera.sdk.core;

/** Where the SDK's server is, and the length of the keys it encrypts requests with. */
public class CoreLibConfig {
    public static final String HTTP_URL_SERVER = "https://iam.example/ngiam";
    public static final String HTTP_URL_DOWNLOAD = "https://iam.example/download";
    /** 128 or 256 (bits). */
    public static int AES_KEY_LEN = 128;
}
