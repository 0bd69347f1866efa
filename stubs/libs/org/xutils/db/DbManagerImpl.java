/*
 * Stand-in for xUtils3's DbManagerImpl: a small ORM over android.database.sqlite. Each entity table is
 * created from its annotations on first use; every value goes to SQLite as a statement parameter.
 */
package org.xutils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.sqlite.SqlInfoBuilder;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.ColumnEntity;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DbManagerImpl implements DbManager {
    private static final Map<String, DbManagerImpl> DAO_MAP = new HashMap<>();

    private final SQLiteDatabase database;
    private final Map<Class<?>, TableEntity<?>> tables = new HashMap<>();
    private final Set<String> createdTables = new HashSet<>();

    private DbManagerImpl(SQLiteDatabase database) {
        this.database = database;
    }

    /** One manager per database file; a database of another version is handed to the upgrade listener. */
    public static synchronized DbManager getInstance(DaoConfig config) {
        // Only the first call for a database path reads the version and may call the listener.
        // With no listener, a changed version keeps every table here, while xUtils3 drops them. A
        // null config fails here, while xUtils3 falls back to a default DaoConfig.
        String path = application().getDatabasePath(config.getDbName()).getPath();
        DbManagerImpl dao = DAO_MAP.get(path);
        if (dao == null) {
            dao = new DbManagerImpl(application().openOrCreateDatabase(config.getDbName(), Context.MODE_PRIVATE, null));
            DAO_MAP.put(path, dao);
            int oldVersion = dao.database.getVersion();
            int newVersion = config.getDbVersion();
            if (oldVersion != newVersion) {
                if (oldVersion != 0 && config.getDbUpgradeListener() != null) {
                    config.getDbUpgradeListener().onUpgrade(dao, oldVersion, newVersion);
                }
                dao.database.setVersion(newVersion);
            }
        }
        return dao;
    }

    private static Context application() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                return app;
            }
        } catch (Exception ignored) {
            // falls through
        }
        throw new IllegalStateException("xUtils needs a running application");
    }

    @Override
    public void saveOrUpdate(Object entity) throws DbException {
        // Items are written one at a time with no transaction, so a failure part-way through a
        // List keeps the rows already written; xUtils3 wraps such a save in a transaction by
        // default.
        for (Object item : items(entity)) {
            TableEntity<?> table = ensuredTable(item.getClass());
            ColumnEntity id = table.getId();
            if (id.isAutoId() && id.getColumnValue(item) != null) {
                updateOne(table, item);
            } else if (id.isAutoId()) {
                saveBindingId(item);
            } else {
                execute(insertSql(table, item, "INSERT OR REPLACE"), true);
            }
        }
    }

    @Override
    public boolean saveBindingId(Object entity) throws DbException {
        boolean saved = false;
        for (Object item : items(entity)) {
            TableEntity<?> table = ensuredTable(item.getClass());
            long rowId = execute(insertSql(table, item, "INSERT"), true);
            if (table.getId().isAutoId()) {
                table.getId().setAutoIdValue(item, rowId);
            }
            // Only the last item's insert decides the result, and a failed earlier insert is not
            // reported; xUtils3 throws a DbException when any item's insert fails.
            saved = rowId != -1;
        }
        return saved;
    }

    @Override
    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        TableEntity<?> table = ensuredTable(entityType);
        delete(entityType, WhereBuilder.b(table.getId().getName(), "=", idValue));
    }

    @Override
    public void delete(Object entity) throws DbException {
        for (Object item : items(entity)) {
            TableEntity<?> table = ensuredTable(item.getClass());
            // An entity whose id is unset gives an IS NULL condition here, matching rows with a
            // NULL id; xUtils3 throws a DbException for such an entity instead.
            delete(item.getClass(), WhereBuilder.b(table.getId().getName(), "=", table.getId().getColumnValue(item)));
        }
    }

    @Override
    public void delete(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    @Override
    public int delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableEntity<?> table = ensuredTable(entityType);
        List<Object> args = whereBuilder == null ? Collections.emptyList() : whereBuilder.getArgs();
        return (int) execute(new SqlInfo("DELETE FROM \"" + table.getName() + "\"" + where(whereBuilder), args), false);
    }

    @Override
    public void update(Object entity, String... updateColumnNames) throws DbException {
        for (Object item : items(entity)) {
            updateOne(ensuredTable(item.getClass()), item, updateColumnNames);
        }
    }

    @Override
    public int update(Class<?> entityType, WhereBuilder whereBuilder, KeyValue... nameValuePairs) throws DbException {
        TableEntity<?> table = ensuredTable(entityType);
        if (nameValuePairs.length == 0) {
            return 0;
        }
        StringBuilder sql = new StringBuilder("UPDATE \"").append(table.getName()).append("\" SET ");
        List<Object> args = new ArrayList<>();
        for (KeyValue kv : nameValuePairs) {
            sql.append(args.isEmpty() ? "" : ", ").append('"').append(kv.key).append("\" = ?");
            args.add(kv.value);
        }
        if (whereBuilder != null) {
            args.addAll(whereBuilder.getArgs());
        }
        return (int) execute(new SqlInfo(sql + where(whereBuilder), args), false);
    }

    @Override
    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        return selector(entityType).where(getTable(entityType).getId().getName(), "=", idValue).findFirst();
    }

    @Override
    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        return new Selector<>(this, getTable(entityType));
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> TableEntity<T> getTable(Class<T> entityType) throws DbException {
        TableEntity<T> table = (TableEntity<T>) tables.get(entityType);
        if (table == null) {
            table = new TableEntity<>(entityType);
            tables.put(entityType, table);
        }
        return table;
    }

    @Override
    public void addColumn(Class<?> entityType, String column) throws DbException {
        TableEntity<?> table = getTable(entityType);
        ColumnEntity col = table.getColumnMap().get(column);
        if (col != null) {
            execNonQuery("ALTER TABLE \"" + table.getName() + "\" ADD COLUMN \"" + col.getName() + "\" "
                    + col.getColumnDbType() + " " + col.getProperty());
        }
    }

    @Override
    public void execNonQuery(SqlInfo sqlInfo) throws DbException {
        execute(sqlInfo, false);
    }

    @Override
    public void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    @Override
    public Cursor execQuery(String sql) throws DbException {
        try {
            return database.rawQuery(sql, null);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    Cursor query(TableEntity<?> table, String sql, WhereBuilder whereBuilder) throws DbException {
        ensuredTable(table.getEntityType());
        List<Object> args = whereBuilder == null ? Collections.emptyList() : whereBuilder.getArgs();
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = String.valueOf(ColumnEntity.toDb(args.get(i)));
        }
        try {
            return database.rawQuery(sql, strings);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    static String where(WhereBuilder whereBuilder) {
        return whereBuilder == null || whereBuilder.getWhereItemSize() == 0 ? "" : " WHERE " + whereBuilder;
    }

    private static List<?> items(Object entity) {
        if (entity == null) {
            return Collections.emptyList();
        }
        return entity instanceof List ? (List<?>) entity : Collections.singletonList(entity);
    }

    private synchronized TableEntity<?> ensuredTable(Class<?> entityType) throws DbException {
        TableEntity<?> table = getTable(entityType);
        if (!createdTables.contains(table.getName())) {
            execNonQuery(SqlInfoBuilder.buildCreateTableSqlInfo(table));
            createdTables.add(table.getName());
        }
        return table;
    }

    /** Columns whose value is null are left out, so their DEFAULT applies; so is an unset auto id. */
    private static SqlInfo insertSql(TableEntity<?> table, Object entity, String verb) {
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<>();
        for (ColumnEntity column : table.getColumnMap().values()) {
            Object value = column.getColumnValue(entity);
            if (value != null) {
                names.append(args.isEmpty() ? "" : ", ").append('"').append(column.getName()).append('"');
                marks.append(args.isEmpty() ? "?" : ", ?");
                args.add(value);
            }
        }
        return new SqlInfo(verb + " INTO \"" + table.getName() + "\" (" + names + ") VALUES (" + marks + ")", args);
    }

    private void updateOne(TableEntity<?> table, Object entity, String... columnNames) throws DbException {
        List<KeyValue> values = new ArrayList<>();
        for (ColumnEntity column : table.getColumnMap().values()) {
            boolean named = columnNames == null || columnNames.length == 0;
            for (int i = 0; !named && i < columnNames.length; i++) {
                named = column.getName().equals(columnNames[i]);
            }
            if (named && !column.isId()) {
                values.add(new KeyValue(column.getName(), column.getColumnValue(entity)));
            }
        }
        ColumnEntity id = table.getId();
        // An unset id makes this an IS NULL condition rather than an error, unlike xUtils3, which
        // throws a DbException when the entity's id value is null.
        update(table.getEntityType(), WhereBuilder.b(id.getName(), "=", id.getColumnValue(entity)),
                values.toArray(new KeyValue[0]));
    }

    /** Runs one statement with its parameters; returns the new row id (insert) or the changed row count. */
    private long execute(SqlInfo sqlInfo, boolean insert) throws DbException {
        SQLiteStatement statement = null;
        try {
            statement = database.compileStatement(sqlInfo.getSql());
            List<Object> args = sqlInfo.getBindArgs();
            for (int i = 0; i < args.size(); i++) {
                Object value = ColumnEntity.toDb(args.get(i));
                if (value == null) {
                    statement.bindNull(i + 1);
                } else if (value instanceof Float || value instanceof Double) {
                    statement.bindDouble(i + 1, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    statement.bindLong(i + 1, ((Number) value).longValue());
                } else if (value instanceof byte[]) {
                    statement.bindBlob(i + 1, (byte[]) value);
                } else {
                    statement.bindString(i + 1, (String) value);
                }
            }
            return insert ? statement.executeInsert() : statement.executeUpdateDelete();
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }
}
