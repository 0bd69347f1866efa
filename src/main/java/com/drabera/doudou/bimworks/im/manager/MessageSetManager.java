/*
 * Lazily created singleton holding one per-account boolean, whether media plays through the
 * earpiece, stored in a preferences file named after the current account id. The value is cached
 * in a Boolean that stays null until the first read or write. After that, reads come from the
 * cache and writes go to preferences only when the value changes.
 */
package com.drabera.doudou.bimworks.im.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;

/**
 * 用于管理当前用户的设置信息
 *
 * 外部使用时，需要用getInstance()获取唯一实例来进行储存和读取显示设置信息
 * 使用该设置只需调用isMediaHeadphone()方法查看，调用setMediaHeadphone()设置是否开启
 */
public class MessageSetManager {

    private static MessageSetManager instance;
    private SharedPreferences preferences;
    /**
     * Null means the value has not been read from or written to preferences yet.
     */
    private Boolean headphoneMode=null;

    public static MessageSetManager getInstance() {
        if (instance == null) {
            instance = new MessageSetManager();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    private MessageSetManager() {
        BimApp.getInstance().getComponent().inject(this);
        this.preferences = BimApp.getInstance().getSharedPreferences(String.format("messageset_%s.ini", AppManager.getInstance().getInitializeId()), Context.MODE_PRIVATE);
    }

    /**
     *  用于本地存储选择接听/听筒
     */
    public void setMediaHeadphone(boolean state){
        // Skips the write when the cached value already equals the new state.
        if(headphoneMode==null||headphoneMode!=state){
            headphoneMode=state;
            preferences.edit().putBoolean("mediaheadphone",headphoneMode).apply();
        }
    }

    public boolean isMediaHeadphone() {
        if(headphoneMode==null){
            // Defaults to false when nothing has been saved.
            headphoneMode=preferences.getBoolean("mediaheadphone",false);
        }
        return headphoneMode;
    }

}
