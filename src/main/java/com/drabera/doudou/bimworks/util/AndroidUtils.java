/*
 * Stateless helpers for copying to the clipboard, splitting text at its first space, a
 * reflection-based dark status bar on one ROM, and trimming server time strings to minutes.
 */
package com.drabera.doudou.bimworks.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AndroidUtils {
    /**
     * 拷贝字符
     *
     * @param text
     */
    public static void copyToClipboard(Context context, CharSequence text) {
        ClipboardManager manager = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The same text serves as the clip's label and as its content.
        ClipData clipData = ClipData.newPlainText(text, text);
        manager.setPrimaryClip(clipData);
    }

    /**
     * 获得第一个单词
     */
    public static String getFirstWord(String message){
        // Null or empty input comes back as is, and so does text with no space; "open door now"
        // gives "open".
        if(!TextUtils.isEmpty(message)){
            if(message.contains(" ")){
                int i = message.indexOf(" ");
                message = message.substring(0,i);
            }
        }
        return message;
    }

    /**
     * 获得第一个空格后面的文字
     */
    public static String getTextAfterFirstSpace(String text){
        if(!TextUtils.isEmpty(text)){
            if(text.contains(" ")){
                int i = text.indexOf(" ");
                // Skips the space itself: "open door now" gives "door now".
                text = text.substring(i+1);
            }
        }
        return text;
    }

    /**
     *  把status bar设置成dark mode,
     *  目前只有小米的手机支持
     */
    public static void setStatusBarDarkMode(boolean darkmode, Activity activity){
        if(!RomUtil.isMiui()){
            return;
        }
        // Both the ROM check and API level 23 must pass before any reflection runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;
        Class cls = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = cls.getMethod("setExtraFlags", int.class, int.class);
            // The first argument is the flag to turn dark mode on, or 0 to turn it off; the second
            // is always the flag.
            if(darkmode){
                extraFlagField.invoke(activity.getWindow(),darkModeFlag, darkModeFlag);
            }else{
                extraFlagField.invoke(activity.getWindow(),0, darkModeFlag);//清除黑色字体
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
    /**
     * A time from the server as "yyyy-MM-dd HH:mm": epoch milliseconds are formatted, a longer
     * date-time text loses its seconds, anything else is kept.
     */
    public static String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // A digits-only string is read as epoch milliseconds and formatted in the default time
        // zone and locale.
        if (TextUtils.isDigitsOnly(time)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault())
                    .format(new java.util.Date(Long.parseLong(time)));
        }
        // Index 13 is where the hour's colon sits in "yyyy-MM-dd HH:mm:ss", so such text keeps its
        // first 16 characters; other text passes through.
        return time.length() > 16 && time.charAt(13) == ':' ? time.substring(0, 16) : time;
    }
}
