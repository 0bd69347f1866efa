/*
 * Keeps one xUtils DbManager per signed-in account, naming the database with a fixed prefix plus
 * the account id. getDbManager reads the account from AppManager on every call and calls initDb
 * only when nothing is open yet or the id differs from the cached one. initDb sets schema version
 * 42 with an upgrade listener that adds columns by old-version thresholds, opens the database,
 * creates four tables and resets the download manager. The singleton instance, the open manager
 * and the cached id are shared state across callers.
 */
package com.drabera.doudou.bimworks.module.doudou.db;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileInfoBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.DocTodoBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemDbBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadManagerFractory;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.LightAppMsgBean;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatAttachmentBean;

import org.xutils.DbManager;
import org.xutils.db.sqlite.SqlInfoBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DBManagerFactory {

    private DbManager dbManager;

    private String cachedUserId = "";

    private static DBManagerFactory instance;

    /**
     * Creates the single instance on the first call and returns that same object on later calls.
     */
    public static DBManagerFactory getInstance() {
        if (instance == null) {
            instance = new DBManagerFactory();
        }
        return instance;
    }

    /**
     * The argument is the full database name built by getDbManager, not a bare user id, and each
     * call replaces dbManager with the manager for that name.
     */
    public void initDb(String userId) {
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName(userId)
                .setDbVersion(42)
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        // Each threshold is tested on its own, so a database at version 39 gets
                        // all three columns in order, one at 40 gets unReadCount and Resid, and
                        // one at 41 gets only Resid; a failed column is printed and the later
                        // steps still run.
                        if (oldVersion < 40) {
                            try {
                                db.addColumn(MoudleItemDbBean.class, "isShowNew");
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                        if (oldVersion < 41) {
                            try {
                                db.addColumn(MoudleItemDbBean.class, "unReadCount");
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                        if (oldVersion < 42) {
                            try {
                                db.addColumn(FileInfoBean.class, "Resid");
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

        // The upgrade listener runs from here when the stored version is lower than 42.
        dbManager = x.getDb(daoConfig);

        try {
            //创建表
            createTable(dbManager, MoudleItemDbBean.class);
            // All four creates share one try, so a DbException on one skips the remaining creates
            // and the download manager reset.
            createTable(dbManager, DocTodoBean.class);
            createTable(dbManager, ChatAttachmentBean.class);
            createTable(dbManager, LightAppMsgBean.class);
            // Runs only after all four tables were created without an exception.
            DownloadManagerFractory.resetInstance().init();
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the CREATE TABLE statement from the table mapping xUtils derives for the class and
     * runs it as a non-query.
     */
    protected void createTable(DbManager dbManager,Class<?> clazz) throws DbException {
        dbManager.execNonQuery(SqlInfoBuilder.buildCreateTableSqlInfo(dbManager.getTable(clazz)));
    }

    public DbManager getDbManager() {
        String userId;
        try {
            userId = AppManager.getInstance().getAccount();
        } catch (Exception e) {
            userId = "";
            e.printStackTrace();
        }
        if (userId == null) {
            userId = "";
        }
        // A null or failing account lookup counts as the empty id, so it opens the database named
        // "evdalixDouDou" alone. It reopens when nothing is open yet or the account changed, e.g.
        // switching from "a" to "b" opens "evdalixDouDoub".
        if (dbManager == null || !TextUtils.equals(cachedUserId, userId)) {
            // The cache is updated before opening, so the next call compares against the new id.
            cachedUserId = userId;
            //一个用户一个数据库
            initDb("evdalixDouDou" + cachedUserId);
        }
        return dbManager;
    }

}
