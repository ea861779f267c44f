/*
 * Wraps a SQLite database object, which getRawDatabase exposes, behind methods for transactions,
 * raw SQL, queries and compiled statements returned as CounterStore.
 */
package com.huawei.educenter;

import android.database.Cursor;
import android.database.SQLException;

/**
 * The database calls the DAO code makes, whichever SQLite implementation stands behind them.
 */
public interface DatabaseAccess {
    void beginTransaction();

    void execSql(String sql) throws SQLException;

    CounterStore compileStatement(String sql);

    Object getRawDatabase();

    void setTransactionSuccessful();

    Cursor rawQuery(String sql, String[] selectionArgs);

    /**
     * bindArgs fill the SQL's ? placeholders in order.
     */
    void execSqlWithArgs(String sql, Object[] bindArgs) throws SQLException;

    boolean isDbLockedByCurrentThread();

    void endTransaction();
}
