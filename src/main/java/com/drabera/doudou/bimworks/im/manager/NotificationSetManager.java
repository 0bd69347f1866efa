/*
 * Lazily created singleton that stores two per-account notification switches, ringtone and
 * vibrate, in a preferences file named after the current account id. Nothing is cached: each
 * getter reads preferences and each setter writes through apply.
 */
package com.drabera.doudou.bimworks.im.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;

/**
 * 用于管理当前用户的通知设置信息
 * <p>
 * 外部使用时，需要用getInstance()获取唯一实例来进行储存和读取设置信息
 * 调用isRingtone()/isVibrate()查看，调用setRingtone()/setVibrate()设置是否开启
 */
public class NotificationSetManager {

    private static NotificationSetManager instance;
    private SharedPreferences preferences;

    public static NotificationSetManager getInstance() {
        if (instance == null) {
            instance = new NotificationSetManager();
        }
        return instance;
    }

    public static void clearInstance() {
        // The next getInstance builds a new instance, whose preferences file is named after the
        // account id current at that time.
        instance = null;
    }

    private NotificationSetManager() {
        BimApp.getInstance().getComponent().inject(this);
        this.preferences =
                BimApp.getInstance()
                        .getSharedPreferences(String
                                .format("notification_%s.ini",
                                        AppManager.getInstance().getInitializeId()), Context.MODE_PRIVATE);
    }

    /**
     * 用于本地存储是否开启铃声
     */
    public void setRingtone(boolean state) {
        preferences.edit().putBoolean("ringtone", state).apply();
    }

    public boolean isRingtone() {
        // Both switches default to true when nothing has been saved.
        return preferences.getBoolean("ringtone", true);
    }

    public void setVibrate(boolean state) {
        preferences.edit().putBoolean("vibrate", state).apply();

    }

    public boolean isVibrate() {
        return preferences.getBoolean("vibrate", true);
    }
}
