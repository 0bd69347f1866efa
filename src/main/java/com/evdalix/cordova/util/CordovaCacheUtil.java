/*
 * Stores and reads string values in one private SharedPreferences file named after the app's
 * package name. The package name, the editor and the preferences object are each cached in static
 * fields on first use and then reused, so the write methods share one editor and the read methods
 * share one preferences object.
 */
package com.evdalix.cordova.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 执行插件 的SharedPreferences缓存类
 */
public class CordovaCacheUtil {

	private static String packageName = "";
	private static SharedPreferences.Editor editor;
	private static SharedPreferences preferences;

	/**
	 * 获取当前包名
	 */
	public static String getPackageName(Context context) {
		if (TextUtils.isEmpty(packageName)) {
			packageName = context.getPackageName();
		}
		return packageName;
	}

	/**
	 * 存储某个key的值
	 */
	public static boolean putString(Context context, String key, String value) {
		boolean isOk = false;
		if (!TextUtils.isEmpty(key)) {
			if (editor == null) {
				editor = getEditor(context);
			}
			editor.remove(key);
			editor.putString(key, value);
			// commit writes synchronously and its result is returned; a null or empty key skips
			// the write and returns false.
			isOk = editor.commit();
		}
		return isOk;
	}

	/**
	 * 判断是否存在某个key
	 */
	public static boolean containsKey(Context context, String key) {
		if (preferences == null) {
			preferences = getPreferences(context);
		}
		return preferences.contains(key);
	}

	/**
	 * 获取某个key的值
	 */
	public static String getString(Context context, String key) {
		if (preferences == null) {
			preferences = getPreferences(context);
		}
		// A missing key yields the empty string, so a caller cannot tell it from a stored empty
		// value without calling containsKey first.
		return preferences.getString(key, "");
	}

	/**
	 * 清除存储所有的值
	 */
	public static void clearAll(Context context) {
		if (editor == null) {
			editor = getEditor(context);
		}
		editor.clear();
		editor.commit();
	}

	/**
	 * 清除存储某个key的值
	 */
	public static void removeKey(Context context, String key) {
		if (editor == null) {
			editor = getEditor(context);
		}
		editor.remove(key);
		editor.commit();
	}

	/**
	 * 编辑
	 */
	public static SharedPreferences.Editor getEditor(Context context) {
		// Builds a fresh editor on every call and replaces the cached one.
		editor = context.getSharedPreferences(getPackageName(context), Context.MODE_PRIVATE).edit();
		return editor;
	}

	/**
	 * 存储数据对象
	 */
	public static SharedPreferences getPreferences(Context context) {
		return (preferences = context.getSharedPreferences(getPackageName(context), Context.MODE_PRIVATE));
	}

}
