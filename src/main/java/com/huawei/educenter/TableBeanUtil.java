/*
 * Maps DbTable beans to SQLite rows by reflection. Each field annotated with DbColumn becomes a
 * column named after the field. A TypeProcess chosen per field writes its value into
 * ContentValues, reads it back from a Cursor and supplies the column type for CREATE TABLE. Field
 * accessibility is forced on for each access and restored afterwards. Failures on one field are
 * logged, so the other fields are still processed.
 */
package com.huawei.educenter;

import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.appgallery.datastorage.database.impl.process.DefaultProcess;
import com.huawei.appgallery.datastorage.database.impl.process.ProcessRegistry;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public abstract class TableBeanUtil {
    /**
     * Requires a DbColumn annotation on the field, because the process class is read without a
     * null check; returns null when no process can be found or created.
     */
    private static TypeProcess getTypeProcess(Field field) {
        DbColumn columnInfo = field.getAnnotation(DbColumn.class);
        Class aClass = columnInfo.getProcess();
        TypeProcess process = null;
        // A custom process class is instantiated afresh on every call through its no-argument
        // constructor; if instantiation fails, the failure is logged and null is returned.
        if (aClass != DefaultProcess.class) {
            try {
                process = (TypeProcess) aClass.newInstance();
            } catch (IllegalAccessException e) {
                DbLogger.LOG.warn("DataSourceUtil", "getTypeProcess failed:" + "IllegalAccessException");
            } catch (InstantiationException e) {
                DbLogger.LOG.warn("DataSourceUtil", "getTypeProcess failed:" + "InstantiationException");
            }
        } else {
            Class<?> type = field.getType();
            // For the default process, the exact field type is looked up first; failing that, the
            // first enumProcessors key that the type is assignable to wins, in that map's
            // iteration order.
            process = ProcessRegistry.processors.get(type);
            if (process == null) {
                for (Map.Entry<Class, TypeProcess> classTypeProcessEntry : ProcessRegistry.enumProcessors.entrySet()) {
                    if (classTypeProcessEntry.getKey().isAssignableFrom(type)) {
                        process = classTypeProcessEntry.getValue();
                        break;
                    }
                }
            }
        }
        return process;
    }

    public static ContentValues toContentValues(DbTable bean) {
        Field[] fields = ReflectUtils.getFields(bean.getClass());
        ContentValues values = new ContentValues();
        for (Field field : fields) {
            // The original flag is saved because finally restores it, and the continue paths also
            // pass through finally.
            boolean accessible = field.isAccessible();
            try {
                field.setAccessible(true);
                String key = field.getName();
                if (!field.isAnnotationPresent(DbColumn.class)) {
                    continue;
                }
                Object param = field.get(bean);
                // Null values are skipped, so the ContentValues gets no key for them at all.
                if (param == null) {
                    continue;
                }
                TypeProcess typeProcess = getTypeProcess(field);
                if (typeProcess == null) {
                    continue;
                }
                typeProcess.putValue(values, key, param);
            } catch (IllegalAccessException e) {
                DbLogger.LOG.errorWithCause("DataSourceUtil", "beanToContentValues IllegalAccessException", e);
            } catch (Throwable e) {
                DbLogger.LOG.errorWithCause("DataSourceUtil", "beanToContentValues Exception", e);
            } finally {
                field.setAccessible(accessible);
            }
        }
        return values;
    }

    /**
     * Creates a bean through its declared no-argument constructor, even a private one; returns
     * null and logs when that constructor is missing or throws.
     */
    public static DbTable newBean(Class<? extends DbTable> aClass) {
        Constructor<? extends DbTable> DeclaredConstructor = null;
        boolean accessible = false;
        try {
            DeclaredConstructor = aClass.getDeclaredConstructor();
            accessible = DeclaredConstructor.isAccessible();
        } catch (NoSuchMethodException e) {
            DbLogger.LOG.error("DataSourceUtil", "table failed:" + "NoSuchMethodException");
        }
        if (DeclaredConstructor != null) {
            try {
                DeclaredConstructor.setAccessible(true);
                return DeclaredConstructor.newInstance();
            } catch (IllegalAccessException e) {
                DbLogger.LOG.error("DataSourceUtil", "table failed:" + "IllegalAccessException");
            } catch (InstantiationException e) {
                DbLogger.LOG.error("DataSourceUtil", "table failed:" + "InstantiationException");
            } catch (InvocationTargetException e) {
                DbLogger.LOG.error("DataSourceUtil", "table failed:" + "InvocationTargetException");
            } finally {
                // Restores the constructor's original accessibility whether or not construction
                // succeeded.
                DeclaredConstructor.setAccessible(accessible);
            }
        }
        return null;
    }

    public static void cursorToBean(DbTable bean, Cursor cursor) {
        Field[] fields = ReflectUtils.getFields(bean.getClass());
        for (Field field : fields) {
            boolean accessible = field.isAccessible();
            try {
                field.setAccessible(true);
                String name = field.getName();
                if (!field.isAnnotationPresent(DbColumn.class)) {
                    continue;
                }

                // Columns are matched by field name; a field with no matching column keeps the
                // value the bean already had.
                int index = cursor.getColumnIndex(name);
                if (index != -1) {
                    TypeProcess typeProcess = getTypeProcess(field);
                    if (typeProcess == null) {
                        continue;
                    }
                    typeProcess.readValue(bean, field, cursor, index);
                }
            } catch (Throwable throwable) {
                DbLogger.LOG.errorWithCause("DataSourceUtil", "cursorToBean Exception", throwable);
            } finally {
                field.setAccessible(accessible);
            }
        }
    }

    public static String createTableSql(DbTable bean) {
        return buildCreateSql(bean, bean.getTableName());
    }

    /**
     * Example: table "t" with columns a and b, whose processes report types A and B, produces
     * "create table t ( _id INTEGER primary key autoincrement  , a A , b B ) ".
     */
    private static String buildCreateSql(DbTable bean, String tag) {
        Field[] fields = ReflectUtils.getFields(bean.getClass());
        StringBuilder builder = new StringBuilder();
        builder.append("create table ").append(tag).append(" ( ");
        builder.append("_id" + " INTEGER" + " primary key autoincrement ");
        for (Field field : fields) {
            boolean accessible = field.isAccessible();
            field.setAccessible(true);
            String name = field.getName();
            if (field.isAnnotationPresent(DbColumn.class)) {
                TypeProcess typeProcess = getTypeProcess(field);
                if (typeProcess == null) {
                    // There is no finally block here, so accessibility is restored by hand before
                    // an unsupported field is skipped.
                    field.setAccessible(accessible);
                    DbLogger.LOG.warn("DataSourceUtil", "unsupport type:" + field.getType());
                    continue;
                }
                String typeString = typeProcess.getColumnType();
                // A process that reports a null column type adds no column here, although
                // toContentValues and cursorToBean still handle the field.
                if (typeString != null) {
                    builder.append(" , ").append(name).append(" ").append(typeString);
                }
            }
            field.setAccessible(accessible);
        }
        builder.append(" ) ");
        return builder.toString();
    }
}
