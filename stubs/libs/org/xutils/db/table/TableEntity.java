/*
 * Stand-in for xUtils3's TableEntity: the table of an entity class, read from its @Table and @Column
 * annotations (fields of the class and its superclasses).
 */
package org.xutils.db.table;

import android.database.Cursor;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;

public final class TableEntity<T> {
    private final Class<T> entityType;
    private final String name;
    private final LinkedHashMap<String, ColumnEntity> columnMap = new LinkedHashMap<>();
    private ColumnEntity id;

    public TableEntity(Class<T> entityType) throws DbException {
        this.entityType = entityType;
        Table table = entityType.getAnnotation(Table.class);
        if (table == null) {
            throw new DbException("no @Table on " + entityType.getName());
        }
        this.name = table.name();
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                // Static fields are skipped here, but transient ones are not; xUtils skips both
                // and also drops fields whose type it has no column converter for.
                if (column == null || Modifier.isStatic(field.getModifiers()) || columnMap.containsKey(column.name())) {
                    continue;
                }
                ColumnEntity entity = new ColumnEntity(field, column);
                if (entity.isId() && id == null) {
                    id = entity;
                }
                columnMap.put(entity.getName(), entity);
            }
        }
        if (id == null) {
            throw new DbException("no id column in " + entityType.getName());
        }
    }

    public String getName() {
        return name;
    }

    public Class<T> getEntityType() {
        return entityType;
    }

    public ColumnEntity getId() {
        return id;
    }

    public LinkedHashMap<String, ColumnEntity> getColumnMap() {
        return columnMap;
    }

    /** A new entity filled from the current row of the cursor. */
    public T fromCursor(Cursor cursor) throws DbException {
        try {
            Constructor<T> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                ColumnEntity column = columnMap.get(cursor.getColumnName(i));
                if (column != null) {
                    column.setValueFromCursor(entity, cursor, i);
                }
            }
            return entity;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }
}
