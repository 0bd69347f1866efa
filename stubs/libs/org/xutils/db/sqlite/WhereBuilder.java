/*
 * Stand-in for xUtils3's WhereBuilder: builds a WHERE clause whose values go to SQLite as parameters;
 * expr(..) appends given SQL as it is.
 */
package org.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().and(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        sql.append('"').append(columnName).append('"');
        if (value == null && ("=".equals(op) || "!=".equals(op) || "<>".equals(op))) {
            sql.append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
        } else {
            // An IN or BETWEEN value becomes one parameter holding its toString(); xUtils3 expands
            // a collection or array into one value per item.
            sql.append(' ').append(op).append(" ?");
            args.add(value);
        }
        return this;
    }

    public WhereBuilder expr(String expr) {
        sql.append(' ').append(expr);
        return this;
    }

    public int getWhereItemSize() {
        return sql.toString().trim().length();
    }

    public List<Object> getArgs() {
        return args;
    }

    @Override
    public String toString() {
        return sql.toString();
    }
}
