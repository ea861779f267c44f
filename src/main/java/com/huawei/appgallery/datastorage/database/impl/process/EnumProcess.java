/*
 * Stores enum fields as TEXT holding the constant's name and restores them with Enum.valueOf on
 * the field's declared type. A null enum is written as an empty string, and an empty cell is
 * skipped on read, so the field then keeps whatever value it already had.
 */
package com.huawei.appgallery.datastorage.database.impl.process;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.huawei.educenter.DbLogger;
import com.huawei.educenter.DbTable;
import com.huawei.educenter.TypeProcess;

import java.lang.reflect.Field;

final class EnumProcess implements TypeProcess<Enum> {
    private String enumToName(Enum value) {
        // Null becomes an empty string, which a later read skips.
        return value != null ? value.name() : "";
    }

    @Override
    public String getColumnType() {
        return "TEXT";
    }

    @Override
    public void readValue(DbTable dbTable, Field field, Cursor cursor, int i) {
        String string = cursor.getString(i);
        // Empty or null text leaves the field unchanged instead of setting it to null.
        if (TextUtils.isEmpty(string)) {
            return;
        }
        try {
            // The field's declared enum type drives the lookup; text that matches no constant of
            // that type throws IllegalArgumentException, which the last handler logs while the
            // field keeps its old value.
            field.set(dbTable, Enum.valueOf((Class) field.getType(), string));
        } catch (IllegalAccessException unused) {
            DbLogger dbLogger = DbLogger.LOG;
            dbLogger.error("EnumProcess", "put value failed:IllegalAccessException:" + dbTable.getClass().getSimpleName());
        } catch (NullPointerException unused2) {
            DbLogger dbLogger2 = DbLogger.LOG;
            dbLogger2.error("EnumProcess", "put value failed:NullPointerException:" + dbTable.getClass().getSimpleName());
        } catch (Exception unused3) {
            DbLogger dbLogger3 = DbLogger.LOG;
            dbLogger3.error("EnumProcess", "put value failed:Exception:" + dbTable.getClass().getSimpleName());
        }
    }

    @Override
    public void putValue(ContentValues contentValues, String str, Enum value) {
        contentValues.put(str, enumToName(value));
    }
}
