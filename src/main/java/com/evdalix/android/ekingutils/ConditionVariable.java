/*
 * Holds only one volatile open flag, which starts false.
 */
package com.evdalix.android.ekingutils;

public class ConditionVariable {
    private volatile boolean open = false;
}
