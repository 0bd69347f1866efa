/*
 * Stores and reads single values in a named private SharedPreferences file. The runtime class of
 * the value passed in picks the typed put or get call: String, Boolean, Integer, Float or Long.
 * Writes go through commit, so they are written synchronously before the method returns.
 */
package com.drabera.mobile.android.frameworks.service.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPreferencesUtil {

	/**
	 * The key is cleared first, so a value of any other type, or null, still commits that removal
	 * and leaves the key absent.
	 */
	public static void setPerferences(Context context, String name, String key, Object obj){
		SharedPreferences settings=getSp(context,name );
		SharedPreferences.Editor edit = settings.edit();
		edit.remove(key);
		if(obj instanceof String){
			edit.putString(key, (String)obj);
		}else if(obj instanceof Boolean){
			edit.putBoolean(key, (Boolean)obj);
		}else if(obj instanceof Integer){
			edit.putInt(key, (Integer)obj);
		}else if(obj instanceof Float){
			edit.putFloat(key, (Float)obj);
		}else if(obj instanceof Long){
			edit.putLong(key, (Long)obj);
		}
		edit. commit();
	}
	
	/**
	 * obj is both the default and the type selector: passing 0 reads an int and passing "" reads a
	 * String. Any other type returns null without reading.
	 */
	public static Object getPerferences(Context context, String name, String key, Object obj){
		SharedPreferences settings=getSp(context,name );
		if(obj instanceof String){
			return settings.getString(key, (String)obj);
		}else if(obj instanceof Boolean){
			return settings.getBoolean(key, (Boolean)obj);
		}else if(obj instanceof Integer){
			return settings.getInt(key, (Integer)obj);
		}else if(obj instanceof Float){
			return settings.getFloat(key, (Float)obj);
		}else if(obj instanceof Long){
			return settings.getLong(key, (Long)obj);
		}
		return null;
	}
	
	public static void deletePerfences(Context context, String name, String key){
		SharedPreferences settings=getSp(context,name);
		String result;
		// The key is removed only when the value stored under it, read as a String, is non-empty.
		result = settings.getString(key, "");
		if(!TextUtils.isEmpty(result)){
			SharedPreferences.Editor edit = settings.edit();
			// 移除数据
			edit.remove(key);
			edit. commit();
		}
	}

	public static SharedPreferences getSp(Context context, String name){
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
