/*
 * Adapts a SQLCipher SQLiteStatement to the CounterStore interface, forwarding each call to the
 * one wrapped statement. Values are bound with putLong or putString, then run through execute,
 * getCount or getTotal.
 */
package com.huawei.educenter;

import net.sqlcipher.database.SQLiteStatement;

public class SqlStatementWrapper implements CounterStore {
    private final SQLiteStatement statement;

    public SqlStatementWrapper(SQLiteStatement sQLiteStatement) {
        this.statement = sQLiteStatement;
    }

    @Override // com.huawei.educenter.CounterStore
    public void close() {
        this.statement.close();
    }

    @Override // com.huawei.educenter.CounterStore
    public void execute() {
        this.statement.execute();
    }

    @Override // com.huawei.educenter.CounterStore
    public long getCount() {
        // Runs the statement as a query and returns the first column of the first row as a long.
        return this.statement.simpleQueryForLong();
    }

    @Override // com.huawei.educenter.CounterStore
    public long getTotal() {
        // Runs the statement as an insert and returns the new row ID.
        return this.statement.executeInsert();
    }

    @Override // com.huawei.educenter.CounterStore
    public Object getValue() {
        return this.statement;
    }

    @Override // com.huawei.educenter.CounterStore
    public void putLong(int i, long j) {
        // SQLite bind indexes start at 1.
        this.statement.bindLong(i, j);
    }

    @Override // com.huawei.educenter.CounterStore
    public void putString(int i, String str) {
        this.statement.bindString(i, str);
    }

    @Override // com.huawei.educenter.CounterStore
    public void reset() {
        // Clears only the bound values; the statement stays open until close.
        this.statement.clearBindings();
    }
}
