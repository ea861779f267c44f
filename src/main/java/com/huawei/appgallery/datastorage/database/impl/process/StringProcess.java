/*
 * Maps String fields to TEXT columns with no default on write or read, so a null string is passed
 * on as null rather than replaced.
 */
package com.huawei.appgallery.datastorage.database.impl.process;

import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.educenter.DbLogger;
import com.huawei.educenter.DbTable;
import com.huawei.educenter.TypeProcess;

import java.lang.reflect.Field;

final class StringProcess implements TypeProcess<String> {
    @Override
    public String getColumnType() {
        return "TEXT";
    }

    @Override
    public void readValue(DbTable dbTable, Field field, Cursor cursor, int i) {
        try {
            // Sets whatever the cursor returns for the column straight into the field.
            field.set(dbTable, cursor.getString(i));
        } catch (IllegalAccessException unused) {
            DbLogger dbLogger = DbLogger.LOG;
            // On failure the field keeps its old value and only the table class name is logged.
            dbLogger.error("StringProcess", "put value failed:IllegalAccessException:" + dbTable.getClass().getSimpleName());
        } catch (Exception unused2) {
            DbLogger dbLogger2 = DbLogger.LOG;
            dbLogger2.error("StringProcess", "put value failed:Exception:" + dbTable.getClass().getSimpleName());
        }
    }

    @Override
    public void putValue(ContentValues contentValues, String str, String str2) {
        // Unlike the numeric handlers, this keeps null as null instead of swapping in an empty
        // string.
        contentValues.put(str, str2);
    }
}
