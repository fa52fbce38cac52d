/*
 * Replacement for LitePal (org.litepal), which no registry we reach serves. It keeps the entities
 * in a real SQLite database: one table per class (its simple name lower-cased), one column per
 * field of a plain type (the field name lower-cased), and the field "id" as the row id that is
 * given back to each saved entity.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Keeps entities in the SQLite database that use opens: each listed class gets its table created
 * and any missing columns added, saveAll inserts rows and writes each new row id back, and query
 * builds new instances from rows by matching column names. The helper's create and upgrade steps
 * are empty, so in this stub a version change rebuilds nothing and tables only ever gain columns.
 */
public class LitePal {

    private static Context context;
    private static SQLiteOpenHelper helper;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static void use(LitePalDB litePalDB) {
        if (helper != null) {
            helper.close();
        }
        helper = new SQLiteOpenHelper(context, litePalDB.dbName + ".db", null, litePalDB.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        SQLiteDatabase db = helper.getWritableDatabase();
        for (String className : litePalDB.classNames) {
            try {
                createOrUpgradeTable(db, Class.forName(className));
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("LitePal: no class " + className, e);
            }
        }
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions[0], arguments(conditions));
    }

    // the values after the where clause in LitePal's conditions array
    private static String[] arguments(String[] conditions) {
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? arguments(conditions) : null;
        return database().delete(tableName(modelClass), where, args);
    }

    /**
     * Each entity is inserted as a new row, even one saved before, whereas LitePal updates an
     * entity that is already saved.
     */
    public static <T extends LitePalSupport> void saveAll(Collection<T> entities) {
        SQLiteDatabase db = database();
        db.beginTransaction();
        try {
            for (T entity : entities) {
                ContentValues values = new ContentValues();
                Field idField = null;
                for (Field field : columnFields(entity.getClass())) {
                    if (field.getName().equalsIgnoreCase("id")) {
                        idField = field;
                        continue;
                    }
                    putValue(values, columnName(field), field.get(entity));
                }
                long rowId = db.insertOrThrow(tableName(entity.getClass()), null, values);
                if (idField != null) {
                    setValue(idField, entity, rowId);
                }
            }
            db.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            db.endTransaction();
        }
    }

    static <T> List<T> query(Class<T> modelClass, String where, String[] args, String limit) {
        List<T> rows = new ArrayList<>();
        List<Field> fields = columnFields(modelClass);
        try (Cursor cursor = database().query(tableName(modelClass), null, where, args, null, null, "id", limit)) {
            while (cursor.moveToNext()) {
                T entity = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(columnName(field));
                    if (index >= 0 && !cursor.isNull(index)) {
                        Class<?> type = field.getType();
                        if (type == String.class) {
                            field.set(entity, cursor.getString(index));
                        } else if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
                            setValue(field, entity, cursor.getDouble(index));
                        } else {
                            setValue(field, entity, cursor.getLong(index));
                        }
                    }
                }
                rows.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    private static SQLiteDatabase database() {
        if (helper == null) {
            throw new IllegalStateException("LitePal: call use() first");
        }
        return helper.getWritableDatabase();
    }

    private static void createOrUpgradeTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = tableName(modelClass);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        List<String> existing = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            }
        }
        for (Field field : columnFields(modelClass)) {
            String column = columnName(field);
            if (!existing.contains(column)) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + sqlType(field.getType()));
            }
        }
    }

    private static List<Field> columnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Fields of any other type, such as java.util.Date, get no column in this stub,
                // whereas LitePal stores Date fields.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type.isPrimitive() || type == Integer.class || type == Long.class || type == Boolean.class
                || type == Short.class || type == Byte.class) {
            return "INTEGER";
        }
        return null;
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    private static String columnName(Field field) {
        return field.getName().toLowerCase(Locale.ROOT);
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, value.toString());
        }
    }

    private static void setValue(Field field, Object entity, Number number) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class) {
            field.set(entity, number.intValue());
        } else if (type == long.class || type == Long.class) {
            field.set(entity, number.longValue());
        } else if (type == short.class || type == Short.class) {
            field.set(entity, number.shortValue());
        } else if (type == byte.class || type == Byte.class) {
            field.set(entity, number.byteValue());
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(entity, number.longValue() != 0);
        } else if (type == float.class || type == Float.class) {
            field.set(entity, number.floatValue());
        } else {
            field.set(entity, number.doubleValue());
        }
    }
}
