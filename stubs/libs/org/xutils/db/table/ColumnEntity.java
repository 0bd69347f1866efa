/*
 * Stand-in for xUtils3's ColumnEntity: one @Column field, its SQLite type and its value conversion
 * (booleans as 0/1, Dates as epoch milliseconds).
 */
package org.xutils.db.table;

import android.database.Cursor;

import org.xutils.db.annotation.Column;

import java.lang.reflect.Field;
import java.util.Date;

public final class ColumnEntity {
    private final String name;
    private final String property;
    private final boolean isId;
    private final boolean isAutoId;
    private final Field field;

    ColumnEntity(Field field, Column column) {
        field.setAccessible(true);
        this.field = field;
        this.name = column.name();
        this.property = column.property();
        this.isId = column.isId();
        Class<?> type = field.getType();
        this.isAutoId = isId && column.autoGen()
                && (type == int.class || type == Integer.class || type == long.class || type == Long.class);
    }

    public String getName() {
        return name;
    }

    public String getProperty() {
        return property;
    }

    public boolean isId() {
        return isId;
    }

    public boolean isAutoId() {
        return isAutoId;
    }

    public String getColumnDbType() {
        Class<?> type = field.getType();
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        return "TEXT";
    }

    /** The value stored for this field; an auto id of 0 counts as not set (null). */
    public Object getColumnValue(Object entity) {
        try {
            Object value = toDb(field.get(entity));
            if (isAutoId && value != null && ((Number) value).longValue() == 0) {
                return null;
            }
            return value;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setAutoIdValue(Object entity, long id) {
        try {
            Class<?> type = field.getType();
            field.set(entity, type == int.class || type == Integer.class ? (Object) (int) id : (Object) id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    void setValueFromCursor(Object entity, Cursor cursor, int index) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(entity, null);
            }
            return;
        }
        Object value;
        if (type == String.class) {
            value = cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            value = cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            value = cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            value = cursor.getShort(index);
        } else if (type == boolean.class || type == Boolean.class) {
            value = cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            value = cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            value = cursor.getDouble(index);
        } else if (type == Date.class) {
            value = new Date(cursor.getLong(index));
        } else if (type == byte[].class) {
            value = cursor.getBlob(index);
        } else {
            // Fields of any type not listed above keep their value on read, and are written as
            // their toString(); this includes byte, char and their boxes. xUtils3 has converters
            // for byte and char and rejects column types it has no converter for.
            return;
        }
        field.set(entity, value);
    }

    /** Converts a Java value to the value SQLite stores. */
    public static Object toDb(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value == null || value instanceof Number || value instanceof String || value instanceof byte[]) {
            return value;
        }
        return value.toString();
    }
}
