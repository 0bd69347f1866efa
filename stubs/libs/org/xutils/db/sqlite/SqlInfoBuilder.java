/*
 * Stand-in for xUtils3's SqlInfoBuilder: only the CREATE TABLE statement of an entity's table.
 */
package org.xutils.db.sqlite;

import org.xutils.db.table.ColumnEntity;
import org.xutils.db.table.TableEntity;

public final class SqlInfoBuilder {
    private SqlInfoBuilder() {
    }

    public static SqlInfo buildCreateTableSqlInfo(TableEntity<?> table) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.getName()).append("\" (");
        boolean first = true;
        for (ColumnEntity column : table.getColumnMap().values()) {
            // Columns come out in the order of the column map, with the id wherever its field
            // stands; xUtils writes the id column first and then the other columns.
            sql.append(first ? "" : ", ").append('"').append(column.getName()).append("\" ").append(column.getColumnDbType());
            if (column.isId()) {
                sql.append(column.isAutoId() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            } else if (column.getProperty().length() > 0) {
                sql.append(' ').append(column.getProperty());
            }
            first = false;
        }
        return new SqlInfo(sql.append(')').toString());
    }
}
