/*
 * Maps long fields to INTEGER columns: a write replaces a null Long with 0, and a read boxes
 * cursor.getLong into the field. So a stored null comes back as 0, not as null.
 */
package com.huawei.appgallery.datastorage.database.impl.process;

import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.educenter.DbLogger;
import com.huawei.educenter.DbTable;
import com.huawei.educenter.TypeProcess;

import java.lang.reflect.Field;

final class LongProcess implements TypeProcess<Long> {
    private long longValueOrZero(Long l) {
        // Gives 0 for null, so writing never puts a SQL NULL into the column.
        return l != null ? l.longValue() : 0L;
    }

    @Override
    public String getColumnType() {
        return "INTEGER";
    }

    @Override
    public void readValue(DbTable dbTable, Field field, Cursor cursor, int i) {
        try {
            // The boxed Long suits both long and Long fields, since reflection unboxes it for a
            // primitive field.
            field.set(dbTable, Long.valueOf(cursor.getLong(i)));
        } catch (IllegalAccessException unused) {
            // On failure the field keeps its old value and only the table class name is logged.
            DbLogger dbLogger = DbLogger.LOG;
            dbLogger.error("LongProcess", "put value failed:IllegalAccessException:" + dbTable.getClass().getSimpleName());
        } catch (Exception unused2) {
            DbLogger dbLogger2 = DbLogger.LOG;
            dbLogger2.error("LongProcess", "put value failed:Exception:" + dbTable.getClass().getSimpleName());
        }
    }

    @Override
    public void putValue(ContentValues contentValues, String str, Long l) {
        contentValues.put(str, Long.valueOf(longValueOrZero(l)));
    }
}
