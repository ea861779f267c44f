/*
 * Maps boolean fields to INTEGER columns: a write stores 1 for true and 0 for false or null, and a
 * read sets the field true only when the stored value is 1.
 */
package com.huawei.appgallery.datastorage.database.impl.process;

import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.educenter.DbLogger;
import com.huawei.educenter.DbTable;
import com.huawei.educenter.TypeProcess;

import java.lang.reflect.Field;

final class BooleanProcess implements TypeProcess<Boolean> {
    private int booleanToInt(Boolean bool) {
        // A null Boolean is stored as 0, so it reads back as false, not null.
        return (bool != null && bool.booleanValue()) ? 1 : 0;
    }

    @Override
    public String getColumnType() {
        return "INTEGER";
    }

    @Override
    public void readValue(DbTable dbTable, Field field, Cursor cursor, int i) {
        try {
            // Only exactly 1 counts as true; a stored 2 or -1 reads as false.
            field.set(dbTable, Boolean.valueOf(cursor.getInt(i) == 1));
        } catch (IllegalAccessException unused) {
            // On failure the field keeps its old value and only the table class name is logged.
            DbLogger dbLogger = DbLogger.LOG;
            dbLogger.error("BooleanProcess", "put value failed:IllegalAccessException:" + dbTable.getClass().getSimpleName());
        } catch (Exception unused2) {
            DbLogger dbLogger2 = DbLogger.LOG;
            dbLogger2.error("BooleanProcess", "put value failed:Exception:" + dbTable.getClass().getSimpleName());
        }
    }

    @Override
    public void putValue(ContentValues contentValues, String str, Boolean bool) {
        contentValues.put(str, Integer.valueOf(booleanToInt(bool)));
    }
}
