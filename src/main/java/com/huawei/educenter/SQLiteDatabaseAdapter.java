/*
 * Adapts an Android SQLiteDatabase to the DatabaseAccess interface, forwarding each call unchanged
 * to the wrapped database. Transactions follow SQLiteDatabase's order: beginTransaction, the work,
 * setTransactionSuccessful, then endTransaction. endTransaction commits only if the transaction
 * was marked successful.
 */
package com.huawei.educenter;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class SQLiteDatabaseAdapter implements DatabaseAccess {
    private final SQLiteDatabase database;

    public SQLiteDatabaseAdapter(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void beginTransaction() {
        this.database.beginTransaction();
    }

    @Override
    public void execSql(String str) throws SQLException {
        this.database.execSQL(str);
    }

    /**
     * Compiled statements are wrapped in SQLiteStatementAdapter so callers see the CounterStore
     * type instead of the platform statement.
     */
    @Override
    public CounterStore compileStatement(String str) {
        return new SQLiteStatementAdapter(this.database.compileStatement(str));
    }

    @Override
    public Object getRawDatabase() {
        // Returns the wrapped SQLiteDatabase itself, typed as Object, for callers that need the
        // platform object.
        return this.database;
    }

    @Override
    public void setTransactionSuccessful() {
        this.database.setTransactionSuccessful();
    }

    @Override
    public Cursor rawQuery(String str, String[] strArr) {
        return this.database.rawQuery(str, strArr);
    }

    @Override
    public void execSqlWithArgs(String str, Object[] objArr) throws SQLException {
        this.database.execSQL(str, objArr);
    }

    @Override
    public boolean isDbLockedByCurrentThread() {
        return this.database.isDbLockedByCurrentThread();
    }

    @Override
    public void endTransaction() {
        this.database.endTransaction();
    }
}
