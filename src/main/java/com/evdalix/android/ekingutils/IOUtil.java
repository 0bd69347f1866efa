/*
 * Holds only a private constructor, so no instance can be created outside the class.
 */
package com.evdalix.android.ekingutils;

/**
 * 输入输出流帮助类
 */
public class IOUtil {
    private IOUtil() {

    }
}
