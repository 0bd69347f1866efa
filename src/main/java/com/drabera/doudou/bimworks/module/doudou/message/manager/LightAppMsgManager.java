/*
 * Saves, deletes and pages light-app messages in the local database. After each save, delete or
 * mark-read it rebuilds one "_m_lightapp" chat session from the stored rows. Each save and delete
 * also posts an EventNotifyBean naming the change, unless the caller of saveAllAndNotify turns
 * that off. refreshSession reads the newest message and the unread count. It then saves the
 * session, posts it, and optionally raises a system notification. If no messages remain, it
 * removes the session instead.
 */
package com.drabera.doudou.bimworks.module.doudou.message.manager;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.im.NotificationHelper;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.manager.SessionManager;
import com.drabera.doudou.bimworks.module.doudou.db.DBManagerFactory;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.EventNotifyBean;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.LightAppMsgBean;
import com.drabera.doudou.bimworks.module.doudou.message.utils.MsgStatus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class LightAppMsgManager {

    /**
     * Rows are sorted by sendTime with descending true, so newest first. The rows skipped equal
     * pageNo itself: pageNo 2 with pageSize 20 returns rows 3 to 22. A database error yields an
     * empty list.
     */
    public static List<LightAppMsgBean> queryPage(int pageNo, int pageSize) {
        try {
            return DBManagerFactory.getInstance().getDbManager()
                    .selector(LightAppMsgBean.class)
                    .orderBy("sendTime", true)
                    .offset(pageNo)
                    .limit(pageSize)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static void save(LightAppMsgBean bean) {
        if (bean != null) {
            List<LightAppMsgBean> list = new ArrayList<>();
            list.add(bean);
            saveAll(list);
        }
    }

    /**
     * Always posts the save event and refreshes the session with notify true, so each call can
     * raise a system notification.
     */
    public static void saveAll(List<LightAppMsgBean> data) {
        if (data == null) {
            return;
        }
        DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
        try {
            dbManager.saveOrUpdate(data);
            EventBus.getDefault().post(new EventNotifyBean(data, "onLightAppMsgSaveOrUpdate"));
            refreshSession(true);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void saveAndNotify(LightAppMsgBean bean, boolean notify) {
        if (bean != null) {
            List<LightAppMsgBean> list = new ArrayList<>();
            list.add(bean);
            saveAllAndNotify(list, notify);
        }
    }

    /**
     * notify only controls the event-bus post; the session refresh never raises a system
     * notification from here.
     */
    public static void saveAllAndNotify(List<LightAppMsgBean> data, boolean notify) {
        if (data == null) {
            return;
        }
        DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
        try {
            dbManager.saveOrUpdate(data);
            if (notify) {
                EventBus.getDefault().post(new EventNotifyBean(data, "onLightAppMsgSaveOrUpdate"));
            }
            refreshSession(false);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void markAllAsRead() {
        try {
            // A single SQL update moves every unread row (status 5) straight to read-and-played
            // (7). It posts no EventNotifyBean, only the refreshed session.
            DBManagerFactory.getInstance().getDbManager()
                    .execNonQuery("UPDATE LightAppMsgBean SET status ="
                            + MsgStatus.RECEIVEREADPLAY.intValue()
                            + " WHERE status = " + MsgStatus.RECEIVEUNREAD.intValue());
            refreshSession(false);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void delete(LightAppMsgBean bean) {
        if (bean != null) {
            List<LightAppMsgBean> list = new ArrayList<>();
            list.add(bean);
            deleteAll(list);
        }
    }

    public static void deleteAll(List<LightAppMsgBean> data) {
        if (data == null) {
            return;
        }
        DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
        try {
            dbManager.delete(data);
            EventBus.getDefault().post(new EventNotifyBean(data, "onLightAppMsgDelete"));
            refreshSession(false);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike deleteAll, it posts no event and does not refresh or remove the session record.
     */
    public static void deleteEverything() {
        DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
        try {
            dbManager.delete(LightAppMsgBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the query fails or finds no unread rows.
     */
    private static int countUnread() {
        try {
            List<LightAppMsgBean> unreadList = DBManagerFactory.getInstance().getDbManager()
                    .selector(LightAppMsgBean.class)
                    .where("status", "=", MsgStatus.RECEIVEUNREAD.intValue())
                    .findAll();
            if (unreadList != null && !unreadList.isEmpty()) {
                return unreadList.size();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Rows are read newest first, so the first row gives the session's snippet and date. A failed
     * query leaves beans null and removes the session, as an empty table does.
     */
    private static void refreshSession(boolean notify) {
        DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
        List<LightAppMsgBean> beans = null;
        try {
            beans = dbManager.selector(LightAppMsgBean.class)
                    .orderBy("sendTime", true)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (beans == null || beans.isEmpty()) {
            SessionManager.getInstance().removeSessionRecordsAsync("_m_lightapp");
        } else {
            updateSession(beans.get(0), countUnread(), beans.size(), notify);
        }
    }

    /**
     * The snippet is "name:content", or the content alone when the name is empty. For example,
     * name "Leave" and content "approved" give "Leave:approved".
     */
    private static void updateSession(LightAppMsgBean latest, int unreadCount, int totalCount, boolean notify) {
        String content = "";
        if (!TextUtils.isEmpty(latest.getName())) {
            content += latest.getName() + ":";
        }
        content += latest.getMsgContent();

        // Session id and contact id use the same fixed key that refreshSession removes when the
        // table is empty, so there is at most one light-app session.
        Session session = Session.newBuilder()
                .sessionId("_m_lightapp")
                .contactId("_m_lightapp")
                .unreadCount(unreadCount)
                .date(latest.getSendTime())
                .name("微应用通知")
                .snippet(content)
                .build();
        SessionManager.getInstance().saveSession(session);
        EventManager.postSession(session);
        if (notify) {
            NotificationHelper.getInstance().notifySession(session);
        }
    }
}
