package com.drabera.doudou.bimworks.module.doudou.jiaobiao;

import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.EventNotifyBean;

import org.greenrobot.eventbus.EventBus;

/**
 * The badges (unread counts) of light apps on the app's screens.
 */
public class JiaoBiaoNumManager {

    /** The app's badge goes: the screens that show it hear that it has nothing new. */
    public static void deleteNum(String appId) {
        EventBus.getDefault().post(new EventNotifyBean(new JiaoBiaoNewBean(appId, false), "ITEM_SHOWNEW_TAG"));
    }
}
