/*
 * Represents one row of the userinfo login table and converts between that row and Android
 * database types. The Cursor constructor reads the five columns by name, and toContentValues
 * builds the column map for an insert. These column names must match the ones LoginUserDbManager
 * creates, including the lower-case rememberpassword and autologin.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.cordovautils;

import android.content.ContentValues;
import android.database.Cursor;

public class LoginUser {

    /**
     * Projection used by LoginUserDbManager.findUser; the Cursor constructor needs all five
     * columns in the result.
     */
    public static final String[] columnNames = {
            "userId", "password", "lastLoginTime", "rememberpassword", "autologin"
    };

    /**
     * 用户名
     */
    private String userId;
    /**
     * 用户密码
     */
    private String password;
    /**
     * 用户最后登陆时间
     */
    private String lastLoginTime;
    /**
     * 记住密码
     */
    private int rememberPassword;
    /**
     * 自动登录
     */
    private int autoLogin;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public int getRememberPassword() {
        return rememberPassword;
    }

    public int getAutoLogin() {
        return autoLogin;
    }

    public LoginUser() {}

    private void setFields(String userId, String password, String lastLoginTime, int rememberPassword, int autoLogin) {
        this.userId = userId;
        this.password = password;
        this.lastLoginTime = lastLoginTime;
        this.rememberPassword = rememberPassword;
        this.autoLogin = autoLogin;
    }

    /**
     * Returns null when the column is missing or reading it throws, so a bad text column leaves
     * that field null instead of failing the whole row.
     */
    private String getColumnString(Cursor cursor, String name) {
        try {
            return cursor.getString(cursor.getColumnIndex(name));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The two integer columns are read directly, without the try-catch used for the text columns.
     */
    public LoginUser(Cursor cursor) {
        setFields(getColumnString(cursor, "userId"),
                getColumnString(cursor, "password"),
                getColumnString(cursor, "lastLoginTime"),
                cursor.getInt(cursor.getColumnIndex("rememberpassword")),
                cursor.getInt(cursor.getColumnIndex("autologin")));
    }

    /**
     * Null text fields are left out, so an insert stores them as NULL; the two flags are always
     * written, as 0 when never set.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        if (userId != null) {
            values.put("userId", userId);
        }
        if (password != null) {
            values.put("password", password);
        }
        if (lastLoginTime != null) {
            values.put("lastLoginTime", lastLoginTime);
        }
        values.put("rememberpassword", rememberPassword);
        values.put("autologin", autoLogin);

        return values;
    }
}
