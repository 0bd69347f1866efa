/*
 * Stand-in for xUtils3's SqlInfo: one SQL statement with its parameter values.
 */
package org.xutils.db.sqlite;

import java.util.Arrays;
import java.util.List;

public final class SqlInfo {
    private final String sql;
    private final List<Object> bindArgs;

    public SqlInfo(String sql, Object... bindArgs) {
        this.sql = sql;
        this.bindArgs = Arrays.asList(bindArgs);
    }

    public SqlInfo(String sql, List<Object> bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs;
    }

    public String getSql() {
        return sql;
    }

    public List<Object> getBindArgs() {
        return bindArgs;
    }
}
