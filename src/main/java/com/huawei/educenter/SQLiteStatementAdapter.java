/*
 * Maps the CounterStore calls onto one compiled SQLiteStatement: bind values with putLong and
 * putString, then run it with execute, getTotal or getCount, clear the bindings with reset, and
 * close it when done.
 */
package com.huawei.educenter;

import android.database.sqlite.SQLiteStatement;

/**
 * Thin adapter over an Android SQLite statement. Bind indexes are 1-based, as in SQLite.
 */
public class SQLiteStatementAdapter implements CounterStore {
    private final SQLiteStatement statement;

    public SQLiteStatementAdapter(SQLiteStatement statement) {
        this.statement = statement;
    }

    @Override
    public void close() {
        statement.close();
    }

    @Override
    public void execute() {
        statement.execute();
    }

    @Override
    public Object getValue() {
        // Returns the wrapped statement itself, for callers that need the Android object.
        return statement;
    }

    @Override
    public void putLong(int index, long value) {
        statement.bindLong(index, value);
    }

    @Override
    public void putString(int index, String value) {
        // Android's bindString throws IllegalArgumentException for a null value.
        statement.bindString(index, value);
    }

    /**
     * Android returns -1 when the insert fails.
     */
    @Override
    public long getTotal() {
        // The row id of the inserted row.
        return statement.executeInsert();
    }

    @Override
    public void reset() {
        statement.clearBindings();
    }

    @Override
    public long getCount() {
        // Returns the first column of the first row; a query with no rows throws
        // SQLiteDoneException.
        return statement.simpleQueryForLong();
    }
}
