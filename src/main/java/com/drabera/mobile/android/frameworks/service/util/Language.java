/*
 * Language name strings. CHINESE is GKNetConfig's starting language.
 */
package com.drabera.mobile.android.frameworks.service.util;

public class Language {

    public static String CHINESE = "Chinese";
    public static String ENGLISH = "Engilish";
}
