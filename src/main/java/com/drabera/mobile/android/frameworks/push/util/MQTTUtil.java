/*
 * Static helpers for the push code. They store and read SharedPreferences values whose type is
 * chosen by the runtime class of the given value. They parse dates and measure the minutes between
 * two times. They also start a push service with an intent that carries the host and port.
 */
package com.drabera.mobile.android.frameworks.push.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MQTTUtil {
    public static final boolean isEmpty(String str) {
        if (str == null || str.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000.
     */
    public static final long ONE_DAY = 86400000;

    // 设置SharedPreferences五种数据的存储
    public static void setPerferences(Context context, String preName, String key, Object values) {
        SharedPreferences preferences = getSp(context, preName);
        SharedPreferences.Editor editor = preferences.edit();
        // The key is removed before the typed put. If values is null or not one of the five
        // handled types, only the removal is committed and the key is cleared.
        editor.remove(key);
        if (values instanceof String)
            editor.putString(key, (String) values);
        else if (values instanceof Boolean)
            editor.putBoolean(key, (Boolean) values);
        else if (values instanceof Integer)
            editor.putInt(key, (Integer) values);
        else if (values instanceof Float)
            editor.putFloat(key, (Float) values);
        else if (values instanceof Long)
            editor.putLong(key, (Long) values);
        editor.commit();
    }

    // 从SharedPreferences获取五种数据，类型由values决定
    public static Object getPerferences(Context context, String preName, String key, Object values) {
        // Only the runtime type of values matters, not its contents. A missing key gives the
        // default "", true, or the MAX_VALUE of the type. A values of any other type, or null,
        // gives null.
        Object object = null;
        SharedPreferences sp = getSp(context, preName);
        if (values instanceof String)
            object = sp.getString(key, "");
        else if (values instanceof Boolean)
            object = sp.getBoolean(key, true);
        else if (values instanceof Integer)
            object = sp.getInt(key, Integer.MAX_VALUE);
        else if (values instanceof Float)
            object = sp.getFloat(key, Float.MAX_VALUE);
        else if (values instanceof Long)
            object = sp.getLong(key, Long.MAX_VALUE);

        return object;
    }

    public static void deletePerfences(Context context, String preName, String key) {
        SharedPreferences sp = getSp(context, preName);
        // Only string entries are removed, and an absent or empty string leaves the file
        // untouched. Per SharedPreferences, a non-string entry under this key makes getString
        // throw ClassCastException.
        if (!TextUtils.isEmpty(sp.getString(key, ""))) {
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            editor.commit();
        }
    }

    // 获取SharedPreferences
    public static SharedPreferences getSp(Context context, String preFerName) {
        return context.getSharedPreferences(preFerName, Context.MODE_PRIVATE);
    }


    public static int getIntervalMinutes(String startTime, String endTime, String format) throws ParseException {
        Calendar calendarStart = Calendar.getInstance();
        // Both times are parsed with the same format. A ParseException from either one propagates
        // to the caller.
        long timeStart = stringToDateLong(startTime, format);
        calendarStart.setTimeInMillis(timeStart);
        Calendar calendarEnd = Calendar.getInstance();
        long timeEnd = stringToDateLong(endTime, format);
        calendarEnd.setTimeInMillis(timeEnd);
        long minuteLong;
        int minuteInt;
        // The interval is kept modulo one day, 0 to 1439 minutes, or negative when end is before
        // start. For example, 10:00 to 12:30 is 9,000,000 ms, giving 150.
        minuteLong = (calendarEnd.getTimeInMillis() - calendarStart.getTimeInMillis()) % ONE_DAY / 60000;
        // The remainder is below one day, so the value lies within ±1439 and the cast to int
        // cannot overflow.
        minuteInt = (int) minuteLong;
        return minuteInt;
    }

    //日期转时间戳
    public static long stringToDateLong(String times, String format) throws ParseException {
        // Parsing uses the default locale and time zone. A time-only format such as "HH:mm" gives
        // milliseconds on the epoch day, which is enough for getIntervalMinutes.
        SimpleDateFormat formatDate = new SimpleDateFormat(format);
        Date date = formatDate.parse(times);
        return date.getTime();
    }

    //获取当前时间
    public static String getCurrentTime() {
        // Formats the current moment in the device's default time zone, for example "2000-01-01
        // 08:05:09".
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatDate.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 一行代码启动服务
     */
    public static void startService(Context context, String host, int port, Class<? extends Service> service) {
        // The service is started with the fixed action "HNAGroupPush.START", and the host and port
        // go in as the MQTT_HOST and MQTT_PORT_NUM extras.
        Intent eintent = new Intent(context, service);
        eintent.setAction("HNAGroupPush.START");
        eintent.putExtra("MQTT_HOST",host);
        eintent.putExtra("MQTT_PORT_NUM", port);
        context.startService(eintent);
        Log.i("MQTT", "启动推送服务");
    }

}
