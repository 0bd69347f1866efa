/*
 * Stand-in for xUtils3's KeyValue: a column name and the value DbManager.update sets it to.
 */
package org.xutils.common.util;

public class KeyValue {
    public final String key;
    public final Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
