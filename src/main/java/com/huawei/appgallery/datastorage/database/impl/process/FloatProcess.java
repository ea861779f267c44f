/*
 * Maps float fields to REAL columns: a write replaces a null Float with 0.0, and a read boxes
 * cursor.getFloat into the field. So a stored null comes back as 0.0, not as null.
 */
package com.huawei.appgallery.datastorage.database.impl.process;

import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.educenter.DbLogger;
import com.huawei.educenter.DbTable;
import com.huawei.educenter.TypeProcess;

import java.lang.reflect.Field;

final class FloatProcess implements TypeProcess<Float> {
    /**
     * Gives 0.0f for null, so writing never puts a SQL NULL into the column.
     */
    private float floatValueOrZero(Float f) {
        return f != null ? f.floatValue() : 0.0f;
    }

    @Override
    public String getColumnType() {
        return "REAL";
    }

    @Override
    public void readValue(DbTable dbTable, Field field, Cursor cursor, int i) {
        try {
            // The boxed Float suits both float and Float fields, since reflection unboxes it for a
            // primitive field.
            field.set(dbTable, Float.valueOf(cursor.getFloat(i)));
        } catch (IllegalAccessException unused) {
            // On failure the field keeps its old value and only the table class name is logged.
            DbLogger dbLogger = DbLogger.LOG;
            dbLogger.error("FloatProcess", "put value failed:IllegalAccessException:" + dbTable.getClass().getSimpleName());
        } catch (Exception unused2) {
            DbLogger dbLogger2 = DbLogger.LOG;
            dbLogger2.error("FloatProcess", "put value failed:Exception:" + dbTable.getClass().getSimpleName());
        }
    }

    @Override
    public void putValue(ContentValues contentValues, String str, Float f) {
        contentValues.put(str, Float.valueOf(floatValueOrZero(f)));
    }
}
