/*
 * Stand-in for xUtils3's org.xutils.DbManager: the members the app calls, with xUtils' meaning
 * (entities are classes annotated with @Table/@Column; a List entity stands for each of its items).
 */
package org.xutils;

import android.database.Cursor;

import org.xutils.common.util.KeyValue;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

public interface DbManager {

    void saveOrUpdate(Object entity) throws DbException;

    /** Inserts the entity (or each of a List) and writes a generated id back into it. */
    boolean saveBindingId(Object entity) throws DbException;

    void deleteById(Class<?> entityType, Object idValue) throws DbException;

    void delete(Object entity) throws DbException;

    void delete(Class<?> entityType) throws DbException;

    int delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException;

    void update(Object entity, String... updateColumnNames) throws DbException;

    int update(Class<?> entityType, WhereBuilder whereBuilder, KeyValue... nameValuePairs) throws DbException;

    <T> T findById(Class<T> entityType, Object idValue) throws DbException;

    <T> Selector<T> selector(Class<T> entityType) throws DbException;

    <T> TableEntity<T> getTable(Class<T> entityType) throws DbException;

    void addColumn(Class<?> entityType, String column) throws DbException;

    void execNonQuery(SqlInfo sqlInfo) throws DbException;

    void execNonQuery(String sql) throws DbException;

    Cursor execQuery(String sql) throws DbException;

    interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }

    /**
     * Unlike xUtils' DaoConfig, which is equal to another config with the same directory and name,
     * this class has no equals or hashCode, so two configs with the same name are never equal.
     */
    class DaoConfig {
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private DbUpgradeListener dbUpgradeListener;

        public DaoConfig setDbName(String dbName) {
            if (dbName != null && dbName.length() > 0) {
                this.dbName = dbName;
            }
            return this;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public DaoConfig setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
            return this;
        }

        public String getDbName() {
            return dbName;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public DbUpgradeListener getDbUpgradeListener() {
            return dbUpgradeListener;
        }
    }
}
