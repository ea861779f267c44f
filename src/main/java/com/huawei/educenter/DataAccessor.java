/*
 * Each call opens the helper's writable or readable database for this one table and runs a single
 * insert, update, delete or query. It catches SQLiteException so that callers get a sentinel value
 * instead of an exception.
 */
package com.huawei.educenter;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the rows of one table through a DbHelper. Conditions take their values as
 * selection arguments. Database errors are logged and give -1, 0 or an empty list.
 */
public class DataAccessor {
    private final DbHelper helper;
    private final String tableName;

    public DataAccessor(DbHelper helper, String tableName) {
        this.helper = helper;
        this.tableName = tableName;
    }

    public long insert(DbTable row) {
        try {
            // insertOrThrow makes a failed insert throw so that it gets logged. It returns the new
            // row id, or -1 on failure.
            return helper.getWritableDatabase().insertOrThrow(tableName, null, row.toContentValues());
        } catch (SQLiteException e) {
            DbLogger.LOG.error("DataAccessor", "insert failed: " + e.getMessage());
            return -1L;
        }
    }

    public int update(DbTable row, String selection, String[] selectionArgs) {
        // Converts the row to ContentValues and reuses the other overload's error handling.
        return update(row.toContentValues(), selection, selectionArgs);
    }

    public int update(ContentValues values, String selection, String[] selectionArgs) {
        try {
            // Returns the number of rows changed; a null selection matches every row.
            return helper.getWritableDatabase().update(tableName, values, selection, selectionArgs);
        } catch (SQLiteException e) {
            DbLogger.LOG.error("DataAccessor", "update failed: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Returns the number of rows deleted, and a null selection deletes every row.
     */
    public int delete(String selection, String[] selectionArgs) {
        try {
            return helper.getWritableDatabase().delete(tableName, selection, selectionArgs);
        } catch (SQLiteException e) {
            DbLogger.LOG.error("DataAccessor", "delete failed: " + e.getMessage());
            return 0;
        }
    }

    public <T extends DbTable> List<T> query(Class<T> rowClass, String selection, String[] selectionArgs,
            String orderBy) {
        List<T> rows = new ArrayList<>();
        // All columns are read. Try-with-resources closes the cursor even when an error is caught.
        try (Cursor cursor = helper.getReadableDatabase().query(tableName, null, selection, selectionArgs,
                null, null, orderBy)) {
            while (cursor.moveToNext()) {
                // When newBean gives null, that row is skipped.
                DbTable row = TableBeanUtil.newBean(rowClass);
                if (row != null) {
                    row.fromCursor(cursor);
                    rows.add(rowClass.cast(row));
                }
            }
        } catch (SQLiteException e) {
            // Rows read before the error are still returned.
            DbLogger.LOG.error("DataAccessor", "query failed: " + e.getMessage());
        }
        return rows;
    }
}
