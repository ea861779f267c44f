package com.huawei.educenter;

import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Performs single-table writes through a shared helper. Database errors are logged and turned into
 * sentinel return values instead of being thrown.
 */
public class DbTableHandler {
    private SQLiteOpenHelper dbHelper;

    private String tableName;

    /**
     * create DbTableHandler
     *
     * @param dbHelper   SQLiteOpenHelper
     * @param tableName  tableName
     */
    public DbTableHandler(SQLiteOpenHelper dbHelper, String tableName) {
        this.dbHelper = dbHelper;
        this.tableName = tableName;
    }

    /**
     * delete rows from the table
     *
     * @param selection    where
     * @param selectionArs where args
     * @return affected row numbers
     */
    public int delete(String selection, String[] selectionArs) {
        // Stays 0 on failure, so callers cannot tell a failed delete from one that matched no
        // rows.
        int i = 0;
        try {
            i = dbHelper.getWritableDatabase().delete(tableName, selection, selectionArs);
        } catch (SQLiteException e) {
            AppLogger.debug2("DBHandler", "delete ex:" + " " + "SQLiteException");
        } catch (IllegalStateException ex) {
            AppLogger.error("DBHandler", "delete ex:", ex);
        }
        return i;
    }

    /**
     * insert a new row to the database
     *
     * @param dbEntity object providing the column values
     * @return row id, or -1 on failure
     */
    public long insert(DbEntity dbEntity) {
        // Stays -1 when the conversion or the insert fails.
        long result = -1L;
        try {
            // The conversion is inside the try, so its SQLiteException or IllegalStateException
            // also ends in -1.
            ContentValues values = dbEntity.toContentValues();
            // insertOrThrow is used so that a constraint failure reaches the catch and is logged.
            result = dbHelper.getWritableDatabase().insertOrThrow(tableName, null, values);
        } catch (SQLiteException e) {
            AppLogger.debug2("DBHandler", "insert ex : SQLiteException");
        } catch (IllegalStateException ex) {
            AppLogger.debug2("DBHandler", "insert ex : " + ex.toString());
        }
        return result;
    }
}
