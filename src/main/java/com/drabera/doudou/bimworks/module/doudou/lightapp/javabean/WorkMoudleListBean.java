package com.drabera.doudou.bimworks.module.doudou.lightapp.javabean;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.lightapp.db.WorkAppManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The apps of the workbench, one list for the whole app; WorkAppManager fills it. setNeedUpdate marks
 * it to be fetched from the server again at the next start or refresh.
 */
public class WorkMoudleListBean extends ArrayList<MoudleItemBean> {

    private static WorkMoudleListBean instance;
    private final Context context;
    private boolean needUpdate;

    private WorkMoudleListBean(Context context) {
        this.context = context;
    }

    public static synchronized WorkMoudleListBean getInstance(Context context) {
        if (instance == null) {
            instance = new WorkMoudleListBean(context.getApplicationContext());
        }
        return instance;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    /** The home screen shows: stored apps first, then the server's list when it is marked. */
    public void start() {
        if (isEmpty()) {
            resumeItems();
        }
        if (needUpdate) {
            refresh(true);
        }
    }

    /** The home screen is gone; nothing runs in the background meanwhile. */
    public void stop() {
    }

    /** Asks for the list again, from the server when reload is set or the list is marked. */
    public void refresh(boolean reload) {
        WorkAppManager.getInstance().requestAppList(context, reload || needUpdate, null);
        needUpdate = false;
    }

    /** Fills the list from the stored apps. */
    public void resumeItems() {
        WorkAppManager.getInstance().reloadMoudleItems();
    }

    /** Unread counts changed: the apps take them up and the workbench redraws when notify is set. */
    public void refreshSession(boolean notify) {
        for (MoudleItemBean item : this) {
            if (item instanceof NetWorkMoudleItemBean) {
                ((NetWorkMoudleItemBean) item).refreshUnreadNum();
            }
        }
        if (notify) {
            EventBus.getDefault().post(new EventNotifyBean("WORKING_TAB_ID", "JiaoBiaoShow"));
        }
    }
}
