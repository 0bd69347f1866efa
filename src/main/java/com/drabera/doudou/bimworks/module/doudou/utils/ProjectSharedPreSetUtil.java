/*
 * Static helpers that write and read string, int and boolean values in the current account's
 * private preferences. Each method opens the file itself, so no state is held here and calls can
 * come in any order.
 */
package com.drabera.doudou.bimworks.module.doudou.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabera.doudou.bimworks.AppManager;

/**
 * sharedPreference操作工具
 *
 */

public class ProjectSharedPreSetUtil
{
    /**
     * Each account has its own private preferences file, named "evdalixIm_" plus getAccount(). The
     * name is read on every call, so values follow whichever account is current at that moment.
     * commit() writes synchronously on the calling thread, and its result is ignored.
     */
    public static void putString(Context context, String item, String value)
    {
        SharedPreferences settings = context.getSharedPreferences("evdalixIm_" +
                AppManager.getInstance().getAccount(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(item, value);
        editor.commit();
    }

    /**
     * A missing key yields the empty string; a key stored with another type makes
     * SharedPreferences throw ClassCastException.
     */
    public static String getString(Context context, String item)
    {
        SharedPreferences settings = context.getSharedPreferences("evdalixIm_" +
                AppManager.getInstance().getAccount(), Context.MODE_PRIVATE);
        return settings.getString(item, "");
    }

    public static void putInt(Context context, String item, int value)
    {
        SharedPreferences settings = context.getSharedPreferences("evdalixIm_" +
                AppManager.getInstance().getAccount(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(item, value);
        editor.commit();
    }

    /**
     * The caller's defaultValue is returned when the key is absent from the current account's
     * file, including right after the account changes.
     */
    public static int getInt(Context context, String item,int defaultValue)
    {
        SharedPreferences settings = context.getSharedPreferences("evdalixIm_" +
                AppManager.getInstance().getAccount(), Context.MODE_PRIVATE);
        return settings.getInt(item, defaultValue);
    }

    public static void putBoolean(Context context, String item, boolean value)
    {
        SharedPreferences settings = context.getSharedPreferences("evdalixIm_" +
                AppManager.getInstance().getAccount(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(item, value);
        editor.commit();
    }

    /**
     * Writes exactly as putBoolean does, to the same file and key.
     */
    public static void putBooleanValue(Context context, String item, boolean value)
    {
        SharedPreferences settings = context.getSharedPreferences("evdalixIm_" +
                AppManager.getInstance().getAccount(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(item, value);
        editor.commit();
    }

    /**
     * Values written under one account are not visible here once getAccount() returns a different
     * one, since the file name differs.
     */
    public static boolean getBoolean(Context context, String item, boolean defaultValue)
    {
        SharedPreferences settings = context.getSharedPreferences("evdalixIm_" +
                AppManager.getInstance().getAccount(), Context.MODE_PRIVATE);
        return settings.getBoolean(item, defaultValue);
    }
}
