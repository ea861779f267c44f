/*
 * Maps int fields to INTEGER columns: a write replaces a null Integer with 0, and a read boxes
 * cursor.getInt into the field. So a stored null comes back as 0, not as null.
 */
package com.huawei.appgallery.datastorage.database.impl.process;

import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.educenter.DbLogger;
import com.huawei.educenter.DbTable;
import com.huawei.educenter.TypeProcess;

import java.lang.reflect.Field;

final class IntegerProcess implements TypeProcess<Integer> {
    private int intValueOrZero(Integer num) {
        // Gives 0 for null, so writing never puts a SQL NULL into the column.
        return num != null ? num.intValue() : 0;
    }

    @Override
    public String getColumnType() {
        return "INTEGER";
    }

    @Override
    public void readValue(DbTable dbTable, Field field, Cursor cursor, int i) {
        try {
            // The boxed Integer suits both int and Integer fields, since reflection unboxes it for
            // a primitive field.
            field.set(dbTable, Integer.valueOf(cursor.getInt(i)));
        } catch (IllegalAccessException unused) {
            // On failure the field keeps its old value and only the table class name is logged.
            DbLogger dbLogger = DbLogger.LOG;
            dbLogger.error("IntegerProcess", "put value failed:IllegalAccessException:" + dbTable.getClass().getSimpleName());
        } catch (Exception unused2) {
            DbLogger dbLogger2 = DbLogger.LOG;
            dbLogger2.error("IntegerProcess", "put value failed:Exception:" + dbTable.getClass().getSimpleName());
        }
    }

    @Override
    public void putValue(ContentValues contentValues, String str, Integer num) {
        contentValues.put(str, Integer.valueOf(intValueOrZero(num)));
    }
}
