// Stand-in for LitePal 1.x (not served by any registry): minimal replacement written from the app's calls.
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Base of the stored models. Each model class has a table named after the class, with an "id"
 * primary key and one column per field (lower-cased field name) of a simple type.
 * Conditions are an SQL where clause with "?" placeholders followed by their values.
 */
public class DataSupport {
    /** Row id of a model read from the database. */
    long baseObjId;

    protected DataSupport() {
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** Deletes the rows of the model's table that match the conditions (all rows without any). */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = LitePal.getDatabase();
        ensureTable(db, modelClass);
        return db.delete(tableName(modelClass), whereClause(conditions), whereArgs(conditions));
    }

    /**
     * Writes this model's fields into the rows that match the conditions, or adds a row when none does
     * (without conditions: always adds one).
     */
    public synchronized boolean saveOrUpdate(String... conditions) {
        SQLiteDatabase db = LitePal.getDatabase();
        ensureTable(db, getClass());
        android.content.ContentValues values = new android.content.ContentValues();
        try {
            for (Field field : persistentFields(getClass())) {
                Object value = field.get(this);
                String column = columnName(field);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Date) {
                    values.put(column, ((Date) value).getTime());
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("无法保存 " + getClass().getName(), e);
        }
        if (conditions != null && conditions.length > 0
                && db.update(tableName(getClass()), values, whereClause(conditions), whereArgs(conditions)) > 0) {
            return true;
        }
        baseObjId = db.insert(tableName(getClass()), null, values);
        return baseObjId != -1;
    }

    static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] whereArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    static String columnName(Field field) {
        return field.getName().toLowerCase();
    }

    /** The stored fields of a model: non-static, non-transient fields of simple types. */
    static List<Field> persistentFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null || columnName(field).equals("id")) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "integer";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "text";
        }
        return null;
    }

    static void ensureTable(SQLiteDatabase db, Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("create table if not exists ")
                .append(tableName(modelClass))
                .append(" (id integer primary key autoincrement");
        for (Field field : persistentFields(modelClass)) {
            sql.append(", ").append(columnName(field)).append(' ').append(sqlType(field.getType()));
        }
        sql.append(')');
        db.execSQL(sql.toString());
    }
}
