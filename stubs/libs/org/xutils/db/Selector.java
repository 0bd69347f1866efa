/*
 * Stand-in for xUtils3's Selector: a SELECT on one entity table with where/and/orderBy/limit/offset;
 * the values go to SQLite as parameters.
 */
package org.xutils.db;

import android.database.Cursor;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

public final class Selector<T> {
    private final DbManagerImpl db;
    private final TableEntity<T> table;
    private WhereBuilder whereBuilder;
    private final StringBuilder orderBy = new StringBuilder();
    private int limit = 0;
    private int offset = 0;

    Selector(DbManagerImpl db, TableEntity<T> table) {
        this.db = db;
        this.table = table;
    }

    public Selector<T> where(WhereBuilder whereBuilder) {
        this.whereBuilder = whereBuilder;
        return this;
    }

    public Selector<T> where(String columnName, String op, Object value) {
        this.whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector<T> and(String columnName, String op, Object value) {
        if (whereBuilder == null) {
            return where(columnName, op, value);
        }
        whereBuilder.and(columnName, op, value);
        return this;
    }

    public Selector<T> orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    public Selector<T> orderBy(String columnName, boolean desc) {
        orderBy.append(orderBy.length() == 0 ? " ORDER BY " : ", ").append('"').append(columnName).append('"')
                .append(desc ? " DESC" : " ASC");
        return this;
    }

    public Selector<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    public T findFirst() throws DbException {
        int oldLimit = limit;
        // The previous limit is put back afterwards, so the Selector keeps its own limit;
        // xUtils3's findFirst leaves the Selector limited to 1.
        limit = 1;
        try {
            List<T> all = findAll();
            return all.isEmpty() ? null : all.get(0);
        } finally {
            limit = oldLimit;
        }
    }

    public List<T> findAll() throws DbException {
        String sql = "SELECT * FROM \"" + table.getName() + "\"" + DbManagerImpl.where(whereBuilder) + orderBy
                + (limit > 0 ? " LIMIT " + limit + " OFFSET " + offset : "");
        List<T> result = new ArrayList<>();
        // The query creates a table that does not exist yet, so that case gives an empty list;
        // xUtils3's findAll returns null when the table does not exist.
        Cursor cursor = db.query(table, sql, whereBuilder);
        try {
            while (cursor.moveToNext()) {
                result.add(table.fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public long count() throws DbException {
        String sql = "SELECT COUNT(*) FROM \"" + table.getName() + "\"" + DbManagerImpl.where(whereBuilder);
        Cursor cursor = db.query(table, sql, whereBuilder);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
