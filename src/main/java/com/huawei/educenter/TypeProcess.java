/*
 * Each implementation handles one field type: putValue stores a value for writing, readValue sets
 * the DbTable field from the Cursor column at index.
 */
package com.huawei.educenter;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;

/**
 * Converts one field type between a DbTable field and its column.
 */
public interface TypeProcess<T> {
    /** The SQLite column type, or null for no column. */
    String getColumnType();

    void putValue(ContentValues contentValues, String key, T value);

    void readValue(DbTable dbTable, Field field, Cursor cursor, int index);
}
