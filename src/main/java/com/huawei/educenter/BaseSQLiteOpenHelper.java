/*
 * Sends creation, upgrade and downgrade to one initTables method, so table setup lives in a single
 * place. It also offers a reentrant lock that callers take and release around several operations.
 */
package com.huawei.educenter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Open helper whose subclass builds or migrates all its tables in initTables, on creation and on
 * every version change. The lock lets callers group several operations.
 */
public abstract class BaseSQLiteOpenHelper extends SQLiteOpenHelper {
    private final ReentrantLock lock = new ReentrantLock();

    protected BaseSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * @param version the version to store, or -1 to leave it to SQLiteOpenHelper
     */
    protected abstract void initTables(SQLiteDatabase db, int version);

    @Override
    public void onCreate(SQLiteDatabase db) {
        initTables(db, -1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion is ignored; initTables gets only the target version.
        initTables(db, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding this lets a downgrade rebuild the tables instead of hitting
        // SQLiteOpenHelper's default downgrade failure.
        initTables(db, newVersion);
    }

    /** Table names are joined into SQL, so only plain identifiers pass. */
    protected boolean isValidTableName(String tableName) {
        // For example, "user_1" passes, while "1user" and "a b" fail because the name must start
        // with a letter or underscore.
        return tableName != null && tableName.matches("[A-Za-z_][A-Za-z0-9_]*");
    }

    public void lock() {
        // The lock is reentrant, so one thread may take it again. Every lock() must be matched by
        // an unlock(), ideally in a finally block.
        lock.lock();
    }

    public void unlock() {
        lock.unlock();
    }
}
