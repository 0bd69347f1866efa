/*
 * Stand-in for xUtils3's task priorities.
 */
package org.xutils.common.task;

public enum Priority {
    UI_TOP, UI_NORMAL, UI_LOW, DEFAULT, BG_TOP, BG_NORMAL, BG_LOW
}
