package com.drabera.doudou.bimworks.module.doudou.lightapp.db;

import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.manager.SessionManager;
import com.drabera.doudou.bimworks.module.doudou.db.DBManagerFactory;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.DocTodoBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.EventNotifyBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.AppMarketUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class DocTodoManager {
    /**
     * Read only by clearRecalledList, where the force argument can override it.
     */
    private static boolean recallCleanupEnabled = true; //是否清理已撤回的公文，默认开启

    public static void setRecallCleanupEnabled(boolean enabled) {
        DocTodoManager.recallCleanupEnabled = enabled;
    }

    public static List<DocTodoBean> getDocTodoList() {
        List<DocTodoBean> list = new ArrayList<>();
        DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
        try {
            // Uses xUtils orderBy(column, desc): sortIndex ascending, then speedName and sendTime
            // descending. sortIndex comes from the server position set in replaceDocTodoList, so
            // server order wins.
            list = dbManager.selector(DocTodoBean.class).where("recallType", "=", 0).orderBy("sortIndex", false).orderBy("speedName", true).orderBy("sendTime", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<DocTodoBean> getRecalledDocTodoList() {
        List<DocTodoBean> list = new ArrayList<>();
        DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
        try {
            list = dbManager.selector(DocTodoBean.class).where("recallType", "=", 1).
                    orderBy("sortIndex", false).orderBy("sendTime", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns true only when no row with this commonPartId existed. An existing row is still
     * overwritten but returns false, so the caller's refresh flag means at least one new item
     * arrived.
     */
    private static boolean saveDocTodo(DocTodoBean docTodo) {
        if (docTodo != null) {
            DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
            try {
                DocTodoBean existDoc = dbManager.findById(DocTodoBean.class, docTodo.getCommonPartId());
                if (existDoc == null) {
                    dbManager.saveOrUpdate(docTodo);
                    return true;
                } else {
                    //id已存在时同样更新
                    dbManager.saveOrUpdate(docTodo);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 清空已撤回的消息列表
     */
    public static void clearRecalledList(boolean force) {
        // force=true clears recalled items even when recallCleanupEnabled is false.
        if (force | recallCleanupEnabled) {
            try {
                DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
                List<DocTodoBean> recalledList = dbManager.selector(DocTodoBean.class).where("recallType", "=", 1).findAll();
                if (recalledList != null && !recalledList.isEmpty()) {
                    dbManager.delete(recalledList);
                    // The badge is recomputed only when at least one row was actually deleted.
                    updateSessionAndBadge();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清空待办，已办列表
     */
    private static void clearDocTodoList() {
        try {
            DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
            List<DocTodoBean> todoList = dbManager.selector(DocTodoBean.class).where("recallType", "=", 0).findAll();
            if (todoList != null && !todoList.isEmpty()) {
                dbManager.delete(todoList);
                updateSessionAndBadge();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    public static void deleteDocTodo(String commonPartId) {
        try {
            DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
            List<DocTodoBean> todoList = dbManager.selector(DocTodoBean.class).where("commonPartId", "=", commonPartId).findAll();
            if (todoList != null && !todoList.isEmpty()) {
                dbManager.delete(todoList);
                // Subscribers are told of the deletion before the session and badge are rebuilt.
                EventBus.getDefault().post(new EventNotifyBean("delete", "onDocTodoChange"));
                updateSessionAndBadge();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * 批量更新本地待办列表，并删除不在新列表中的旧数据
     *
     * @param docTodoList 新的待办列表
     * @return 是否需要刷新数据
     */
    public static boolean replaceDocTodoList(List<DocTodoBean> docTodoList) {
        boolean refresh = false;
        // A null or empty server list means nothing is pending, so the else branch clears active
        // items and, if enabled, recalled items.
        if (docTodoList != null && !docTodoList.isEmpty()) {
            DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
            try {
                List<DocTodoBean> olds = dbManager.selector(DocTodoBean.class).where("recallType", "=", 0).findAll();
                if (olds != null && !olds.isEmpty()) {
                    boolean listChanged = true;
                    // Compares new and stored items in order using equals. For example, with old
                    // [A,B] and new [A,B], end reaches 2, nothing has changed, and the method
                    // returns false without writing or posting. With new [B,A], end stops at 0 and
                    // the list counts as changed.
                    if (docTodoList.size() == olds.size()) {
                        int end = 0;
                        while (end < docTodoList.size()) {
                            if (docTodoList.get(end).equals(olds.get(end))) {
                                end++;
                            } else {
                                break;
                            }
                        }
                        if (end == docTodoList.size()) {
                            listChanged = false;
                        }
                    }
                    if (listChanged) {
                        // removeAll relies on equals, so only stored items with no equal in the
                        // new list are deleted. The rest are overwritten by saveDocTodo below.
                        olds.removeAll(docTodoList);
                        if (!olds.isEmpty()) {
                            dbManager.delete(olds);
                        }
                    } else {
                        return false;
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            }

            // If the query above threw, this loop still runs and saves the new list without
            // deleting stale rows.
            for (int i = 0; i < docTodoList.size(); i++) {
                DocTodoBean doc = docTodoList.get(i);
                // The index in the server list becomes the primary sort key, so item 0 shows first
                // and supplies the session snippet.
                doc.setSortIndex(i);
                if (saveDocTodo(doc)) {
                    refresh = true;
                }
            }
            EventBus.getDefault().post(new EventNotifyBean("saveOrUpdate", "onDocTodoChange"));
            updateSessionAndBadge();
        } else {
            clearDocTodoList(); //清空待办列表
            clearRecalledList(false); //清空已撤回列表
            EventBus.getDefault().post(new EventNotifyBean("delete", "onDocTodoChange"));
        }
        return refresh;
    }

    /**
     * 更新待办消息数量和消息列表
     */
    static void updateSessionAndBadge() {
        // The unread count is the active count plus the recalled count. For example, 3 active and
        // 2 recalled give 5. Recalled items are counted only when at least one active item exists;
        // otherwise the session is removed and the count stays 0.
        DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
        //获取公文的待办，已办列表
        List<DocTodoBean> todoList = null;
        try {
            todoList = dbManager.selector(DocTodoBean.class).where("recallType", "=", 0).
                    orderBy("sortIndex", false).orderBy("speedName", true).orderBy("sendTime", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        int eom_doc_count = 0;
        Session session = null;
        if (todoList != null && !todoList.isEmpty()) {
            int recallCount = 0;
            try {
                List<DocTodoBean> recalledList = dbManager.selector(DocTodoBean.class).where("recallType", "=", 1).
                        orderBy("sortIndex", false).orderBy("speedName", true).orderBy("sendTime", true).findAll();
                if (recalledList != null && !recalledList.isEmpty()) {
                    recallCount = recalledList.size();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            eom_doc_count = todoList.size() + recallCount;
            // The first item in sort order, which has the lowest sortIndex, gives the session date
            // and snippet.
            DocTodoBean docLast = todoList.get(0);
            session = Session.newBuilder().sessionId("_m_document").contactId(
                    "_m_document").unreadCount(eom_doc_count).date(docLast.getSendTime()).name("公文").snippet(docLast.getTitle()).build();
            SessionManager.getInstance().saveSession(session);
            EventManager.postSession(session);
        } else {
            // 如果todoList为空，则清除公文的会话记录
            SessionManager.getInstance().removeSessionRecordsAsync("_m_document");
        }
        // The same count, including 0 after removal, is also pushed as the unread number for this
        // fixed app id.
        AppMarketUtils.updateUnReadCount("b9d6f02a-0de6-4c3a-8fa7-9a741d10f84d", eom_doc_count);
    }


}
