/*
 * Static helpers that read one column from the cursor's current row by name. getColumnIndexOrThrow
 * throws IllegalArgumentException when the column is absent.
 */
package com.drabera.doudou.bimworks.im.database;

import android.database.Cursor;

import com.drabera.doudou.bimworks.common.GsonProvider;

public final class DbHelper {
    public static String getString(Cursor cursor, final String columnName) {
        int index = cursor.getColumnIndexOrThrow(columnName);
        return cursor.getString(index);
    }


    public static boolean getBoolean(Cursor cursor, final String columnName) {
        // Only a stored 1 gives true; 0, 2 or any other value gives false.
        return getInt(cursor, columnName) == 1;
    }

    public static long getLong(Cursor cursor, final String columnName) {
        int index = cursor.getColumnIndexOrThrow(columnName);
        return cursor.getLong(index);
    }

    public static int getInt(Cursor cursor, final String columnName) {
        int index = cursor.getColumnIndexOrThrow(columnName);
        return cursor.getInt(index);
    }

    public static String[] getStringArray(Cursor cursor, final String columnName) {
        int index = cursor.getColumnIndexOrThrow(columnName);
        String value = cursor.getString(index);
        // The column holds a JSON array: ["a","b"] becomes {"a","b"}, and a null column makes Gson
        // return null.
        return GsonProvider.getGson().fromJson(value, String[].class);
    }

    private DbHelper() {
        // Throwing here blocks construction even through reflection.
        throw new AssertionError("No instances.");
    }
}
