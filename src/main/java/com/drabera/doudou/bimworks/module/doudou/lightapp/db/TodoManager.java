/*
 * Keeps two local tables in step with the server and with the session list: inspect tasks and
 * secret-box messages, both stored through the xUtils DbManager from DBManagerFactory. Each save
 * compares the incoming list with the stored rows and stops early if isSameContent reports them
 * equal. Otherwise it deletes the whole table, writes the new rows, posts an EventNotifyBean on
 * the default EventBus and refreshes the matching sessions. Inspect rows collapse into one summary
 * session whose unread count also goes to the app badge. Each secret-box row gets its own pinned
 * session, keyed by its app id. Database errors are printed or swallowed rather than thrown.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.db;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.manager.SessionManager;
import com.drabera.doudou.bimworks.im.manager.SessionSettingManager;
import com.drabera.doudou.bimworks.module.doudou.db.DBManagerFactory;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.EventNotifyBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.InspectBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.SecretBoxBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.AppMarketUtils;
import com.drabera.doudou.bimworks.module.doudou.utils.LightConstantUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class TodoManager {

    /**
     * Returns all inspect rows ordered by sortIndex ascending, then TaskDateTime descending, since
     * the second orderBy argument in xUtils is the descending flag. On a DbException it prints the
     * trace and returns a new empty list.
     */
    public static List<InspectBean> loadInspects() {
        DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
        try {
            return dbManager.selector(InspectBean.class)
                    .orderBy("sortIndex", false)
                    .orderBy("TaskDateTime", true)
                    .findAll();
        } catch (DbException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return new ArrayList<>();
    }

    public static void saveInspects(List<InspectBean> inspectBeanList) {
        DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
        // A null or empty list clears the table and posts a delete event. It then refreshes the
        // session, which removes the summary session and sets the badge to 0. This happens even
        // when the table was already empty.
        if (inspectBeanList == null || inspectBeanList.isEmpty()) {
            try {
                dbManager.delete(InspectBean.class);
            } catch (Exception e) {
            }
            EventBus.getDefault().post(new EventNotifyBean("delete", "onInspectSchedule"));
            refreshInspectSession();
            return;
        } else {
            for (int i = 0; i < inspectBeanList.size(); i++) {
                InspectBean bean = inspectBeanList.get(i);
                // The id joins type and task id, e.g. taskType "2" and taskID "15" give "2&15".
                // sortIndex is the list position, so the first incoming item gets 0 and loading by
                // sortIndex ascending keeps the incoming order.
                bean.setId(bean.getTaskType() + "&" + bean.getTaskID());
                bean.setSortIndex(i);
            }
            try {
                List<InspectBean> dbInspectBeans = dbManager.selector(InspectBean.class)
                        .orderBy("sortIndex", false)
                        .orderBy("TaskDateTime", true)
                        .findAll();
                // The comparison runs after ids and indexes are set on the incoming beans. When it
                // reports a match, nothing is written, no event is posted and the session is not
                // refreshed.
                if (isSameContent(dbInspectBeans, inspectBeanList)) {
                    return;
                }
            } catch (DbException e) {
                ThrowableExtension.printStackTrace(e);
            }
            // The table is wiped before saving so that rows missing from the new list do not
            // survive. A failed delete is ignored and saveOrUpdate still runs.
            try {
                dbManager.delete(InspectBean.class);
            } catch (Exception e) {
            }

            try {
                dbManager.saveOrUpdate(inspectBeanList);
            } catch (DbException e) {
                ThrowableExtension.printStackTrace(e);
            }
            EventBus.getDefault().post(new EventNotifyBean("saveOrUpdate", "onInspectSchedule"));
            refreshInspectSession();
            return;
        }
    }

    /**
     * Unlike the empty-list path of saveInspects, no EventBus event is posted here; only the
     * session and badge are refreshed.
     */
    public static void clearInspects() {
        DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
        try {
            dbManager.delete(InspectBean.class);
        } catch (Exception e) {
        }
        refreshInspectSession();
    }

    /**
     * Rebuilds the single inspect session from the table. With rows, the unread count is the row
     * count and the date and snippet come from the first row in sortIndex order, e.g. three rows
     * give unread 3. With no rows or a failed query, the session records are removed
     * asynchronously. In both cases the badge of the app with id appUuid1 gets the same count, 0
     * when empty.
     */
    static void refreshInspectSession() {
        DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
        List<InspectBean> inspectBeanList = null;
        int unReadCount = 0;
        Session session = null;
        try {
            inspectBeanList = dbManager.selector(InspectBean.class).orderBy("sortIndex", false)
                    .orderBy("TaskDateTime", true)
                    .findAll();
        } catch (DbException e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (inspectBeanList != null && !inspectBeanList.isEmpty()) {
            unReadCount = inspectBeanList.size();
            InspectBean first = inspectBeanList.get(0);
            session = Session.newBuilder()
                    .sessionId("_m_inspect").contactId("_m_inspect")
                    .unreadCount(unReadCount).date(first.getTaskDateTime()).name("督办")
                    .snippet(first.getTaskContent()).build();
            SessionManager.getInstance().saveSession(session);
            EventManager.postSession(session);
        } else {
            SessionManager.getInstance().removeSessionRecordsAsync("_m_inspect");
        }
        AppMarketUtils.updateUnReadCount(LightConstantUtils.appUuid1, unReadCount);
    }

    /**
     * Returns the newest row for the given app id (MsgTime descending), or null when there is none
     * or the query throws.
     */
    public static SecretBoxBean findSecretBoxByAppId(final String appId) {
        DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
        try {
            return dbManager.selector(SecretBoxBean.class)
                    .where("AppId", "=", appId)
                    .orderBy("MsgTime", true).findFirst();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    public static void saveSecretBoxes(List<SecretBoxBean> secretBoxBeanList) {
        DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
        // With no incoming boxes, a delete event is posted only if rows were stored. The stored
        // rows are read first because their app ids are needed to remove each box's session after
        // the table is gone. Any exception in this block, including one from the session removal,
        // is swallowed.
        if (secretBoxBeanList == null || secretBoxBeanList.isEmpty()) {
            try {
                List<SecretBoxBean> dbSecrets = dbManager.selector(SecretBoxBean.class)
                        .orderBy("MsgTime", true)
                        .findAll();
                if (dbSecrets != null && !dbSecrets.isEmpty()) {
                    try {
                        dbManager.delete(SecretBoxBean.class);
                    } catch (Exception e) {
                    }
                    EventBus.getDefault().post(new EventNotifyBean("delete", "onSecretBoxSchedule"));
                }
                removeSecretBoxSessions(dbSecrets);
                onSecretBoxesChanged();
            } catch (Exception e) {
            }
        } else {
            try {
                List<SecretBoxBean> dbSecretBoxBeans = dbManager.selector(SecretBoxBean.class)
                        .orderBy("MsgTime", true)
                        .findAll();
                // Equal content ends the call without touching the table, the sessions or the
                // EventBus.
                if (isSameContent(dbSecretBoxBeans, secretBoxBeanList)) {
                    return;
                }
            } catch (DbException e) {
                ThrowableExtension.printStackTrace(e);
            }
            try {
                dbManager.delete(SecretBoxBean.class);
            } catch (Exception e) {
            }
            try {
                dbManager.saveOrUpdate(secretBoxBeanList);
                // Sessions are written only when saveOrUpdate succeeds, while the saveOrUpdate
                // event below is posted in either case.
                updateSecretBoxSessions(secretBoxBeanList);
            } catch (DbException e) {
                ThrowableExtension.printStackTrace(e);
            }
            EventBus.getDefault().post(new EventNotifyBean("saveOrUpdate", "onSecretBoxSchedule"));
            onSecretBoxesChanged();
        }
    }

    /**
     * Each box's session id is "_m_secretbox" followed by its app id. The record removal is
     * asynchronous, and toggleTop is called on the same id.
     */
    private static void removeSecretBoxSessions(final List<SecretBoxBean> secretBoxBeanList) {
        for (SecretBoxBean secretBoxBean : secretBoxBeanList) {
            String sessionId = "_m_secretbox" + secretBoxBean.getAppId();
            SessionManager.getInstance().removeSessionRecordsAsync(sessionId);
            SessionSettingManager.getInstance().toggleTop(sessionId);
        }
    }

    /**
     * Builds one DOUDOU_MODULE session per box, carrying the bean itself as payload along with the
     * box's unread number, time, title and content. For each box the session is saved, pinned with
     * addTop and posted through EventManager, in that order.
     */
    private static void updateSecretBoxSessions(final List<SecretBoxBean> secretBoxBeanList) {
        for (SecretBoxBean secretBoxBean : secretBoxBeanList) {
            String sessionId = "_m_secretbox" + secretBoxBean.getAppId();
            Session session = Session.newBuilder()
                    .sessionId(sessionId).contactId(secretBoxBean.getAppId())
                    .type(Session.Type.DOUDOU_MODULE)
                    .unreadCount(secretBoxBean.getUnReadNum())
                    .date(secretBoxBean.getMsgTime())
                    .name(secretBoxBean.getMsgTitle())
                    .snippet(secretBoxBean.getMsgContent())
                    .build();
            session.payload = secretBoxBean;
            SessionManager.getInstance().saveSession(session);
            SessionSettingManager.getInstance().addTop(sessionId);
            EventManager.postSession(session);
        }
    }

    /**
     * Clears the table only; no event is posted and no session is removed here.
     */
    public static void clearSecretBoxes() {
        DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
        try {
            dbManager.delete(SecretBoxBean.class);
        } catch (Exception e) {
        }
        onSecretBoxesChanged();
    }

    static void onSecretBoxesChanged() {
    }

    /**
     * Returns true for two nulls, and false when exactly one is null or the sizes differ.
     * Otherwise it returns true when as contains every element of bs by equals. Order is ignored,
     * so [x, y] and [y, x] match.
     */
    public static boolean isSameContent(List as, List bs) {
        if (as == null && bs == null) {
            return true;
        }
        if (as == null || bs == null
                || as.size() != bs.size()) {
            return false;
        }

        return as.containsAll(bs);
    }
}
