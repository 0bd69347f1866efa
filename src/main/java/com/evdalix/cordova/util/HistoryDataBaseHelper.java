/*
 * Opens an SQLite database with one history table of auto-numbered URL rows, either as one shared
 * file or as a file per user. The table is created only when the file is first created, and
 * version 1 defines no upgrade steps.
 */
package com.evdalix.cordova.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDataBaseHelper extends SQLiteOpenHelper{


    private static String databaseName = "history.db";
    private static int databaseVersion = 1;

    public HistoryDataBaseHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
    }

    public HistoryDataBaseHelper(Context context, String userId) {
        // Each user gets a separate file: userId "42" opens "history42.db", and a null userId
        // gives "historynull.db".
        super(context, "history" + userId + ".db", null, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table history("
                + "id integer primary key autoincrement,"
                + "url varchar(50))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
