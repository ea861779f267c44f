// Stand-in for SQLCipher's SQLiteStatement: a compiled statement, run on the platform SQLite statement it wraps.
package net.sqlcipher.database;

public class SQLiteStatement {
    /**
     * Runs on the platform's plain SQLite, unlike SQLCipher, whose statements run on its encrypted
     * database.
     */
    private final android.database.sqlite.SQLiteStatement statement;

    public SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        this.statement = statement;
    }

    public void execute() {
        statement.execute();
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void clearBindings() {
        statement.clearBindings();
    }

    public void close() {
        statement.close();
    }
}
