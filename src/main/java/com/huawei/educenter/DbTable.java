/*
 * Row types convert themselves to ContentValues for writes and fill themselves from the cursor's
 * current row for reads.
 */
package com.huawei.educenter;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row type of a table that DbHelper creates and DataAccessor reads and writes.
 */
public abstract class DbTable {
    public abstract ContentValues toContentValues();

    public abstract void fromCursor(Cursor cursor);

    public abstract String getTableName();

    public abstract String getCreateTableSql();
}
