/*
 * No-op type handler: it reports no column type, writes nothing into ContentValues and leaves
 * fields unread.
 */
package com.huawei.appgallery.datastorage.database.impl.process;

import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.educenter.DbTable;
import com.huawei.educenter.TypeProcess;

import java.lang.reflect.Field;

public class DefaultProcess implements TypeProcess {
    @Override
    public String getColumnType() {
        // Returns null rather than an SQL type name, unlike the other handlers.
        return null;
    }

    @Override
    public void putValue(ContentValues contentValues, String str, Object obj) {
    }

    @Override
    public void readValue(DbTable dbTable, Field field, Cursor cursor, int i) {
    }
}
