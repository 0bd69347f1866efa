package com.drabera.mobile.android.frameworks.push.canstant;

/**
 * Define the SP save file name and key
 */
public class Preferences {

    /**
     * SP file name
     */
    public static final String PRE_PUSH_KEY = "PRE_PUSH_KEY";
    /**
     * push key
     */
    public static final String KEY_PUSH_KEY = "KEY_PUSH_KEY";


}
