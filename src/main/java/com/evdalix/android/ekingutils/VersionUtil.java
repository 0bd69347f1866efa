/*
 * Declares an empty class with no fields or methods.
 */
package com.evdalix.android.ekingutils;

public class VersionUtil {
}
