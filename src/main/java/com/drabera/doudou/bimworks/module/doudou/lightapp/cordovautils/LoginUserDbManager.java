/*
 * Stores saved login users in a single SQLite table, userinfo, in LoginUserinfo.db at schema
 * version 1. The constructor opens a writable database at once, which creates the table on first
 * run, and every read and write uses that handle. saveUser works as an upsert keyed by userId: it
 * looks the user up with findUser, then inserts a new row or updates the matching rows.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.cordovautils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LoginUserDbManager extends SQLiteOpenHelper {

    public static final String LOG_TAG = "LoginUserDbManager";

    private SQLiteDatabase writableDb;

    public LoginUserDbManager(Context context) {
        super(context, "LoginUserinfo.db", null, 1);
        // Opening here runs onCreate or onUpgrade during construction, so building this object
        // already touches the database file.
        writableDb = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The table has no key or unique constraint; keeping userId unique depends on saveUser
        // checking first.
        sqLiteDatabase.execSQL("CREATE TABLE userinfo ( " +
                "userId varchar(50), " +
                "password varchar(200), " +
                "lastLoginTime varchar(100), " +
                "rememberpassword integer, " +
                "autologin integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int version) {
        // Only an old version of 0 is handled, by dropping and recreating the table; any other old
        // version throws.
        switch (oldVersion) {
            case 0:
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS userinfo");
                onCreate(sqLiteDatabase);
                break;
            default:
                throw new IllegalStateException(
                        "Don't know how to upgrade to " + oldVersion);
        }
    }

    public void insertUser(LoginUser user) {
        writableDb.insert("userinfo", null, user.toContentValues());
    }

    public void saveUser(LoginUser user) {
        LoginUser temp = findUser(user.getUserId());
        if (temp == null) {
            insertUser(user);
        } else {
            // The update writes all five columns, nulls included, unlike toContentValues, which
            // skips null text fields.
            ContentValues values = new ContentValues();
            values.put("userId", user.getUserId());
            values.put("password", user.getPassword());
            values.put("lastLoginTime", user.getLastLoginTime());
            values.put("rememberpassword", user.getRememberPassword());
            values.put("autologin", user.getAutoLogin());

            // Every row with this userId is updated.
            writableDb.update("userinfo", values, "userId=?", new String[]{String.valueOf(user.getUserId())});
        }
    }

    public LoginUser findUser(String userId) {
        // String.valueOf turns a null id into the text "null", so the query then matches that
        // literal.
        Cursor cursor = writableDb.query("userinfo", LoginUser.columnNames, "userId=?", new String[]{String.valueOf(userId)}, null, null, null);
        if (cursor != null) {
            // Only the first matching row is used, and the cursor is closed on both paths.
            if (cursor.moveToFirst()) {
                LoginUser result = new LoginUser(cursor);
                cursor.close();
                return result;
            }
            cursor.close();
        }
        return null;
    }
}
