/*
 * Holds two private static path strings, basePath and secondaryPath, both starting empty.
 */
package com.evdalix.android.ekingutils;

/**
 * 保存文件的设置工具类
 */
public class StorageUtil {

    private static String basePath = "";

    private static String secondaryPath = "";

}
