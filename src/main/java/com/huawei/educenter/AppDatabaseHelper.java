/*
 * Lazily creates one SQLite helper for the app.db file, whose schema version comes from
 * DbUpdateHelper, and keeps a writable connection open from construction. initTables hands table
 * setup to a DbUpdateHelper inside one transaction. The other methods are schema tools that setup
 * can call back into: read a table's columns, check that it exists, rename it to a _temp_ copy,
 * and drop it. Each method here that builds SQL from a table name first checks it with
 * isValidTableName and throws SQLException if the check fails.
 */
package com.huawei.educenter;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * 应用数据库Helper。
 *
 */
public class AppDatabaseHelper extends BaseSQLiteOpenHelper {
    /**
     * Created on the first getInstance call; the synchronized method keeps two threads from
     * building two helpers.
     */
    private static AppDatabaseHelper instance;

    /**
     * Connection used by every SQL helper below; initTables swaps in the database it is given so
     * DbUpdateHelper's callbacks run against that same connection.
     */
    private SQLiteDatabase database = null;

    private Context context;

    /**
     * DbHelper的构造方法。
     *
     * @param context 上下文
     */
    protected AppDatabaseHelper(Context context) {
        super(context, "app.db", null, DbUpdateHelper.getVersion());
        this.context = context;
        // Opening here means the first getInstance call already performs database I/O on the
        // calling thread.
        database = getWritableDatabase();
    }

    public static synchronized AppDatabaseHelper getInstance() {
        if (instance == null) {
            instance = new AppDatabaseHelper(AppContextHolder2.getInstance().getContext());
        }
        return instance;
    }

    @Override
    protected void initTables(SQLiteDatabase sqLiteDatabase, int version) {
        try {
            this.database = sqLiteDatabase;
            DbUpdateHelper dbUpdateHelper = new DbUpdateHelper(this, context);
            sqLiteDatabase.beginTransaction();
            dbUpdateHelper.initTables();
            // A version of -1 leaves the stored schema version untouched.
            if (version != -1) {
                sqLiteDatabase.setVersion(version);
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            // Errors are logged, not rethrown; since setTransactionSuccessful was skipped,
            // endTransaction rolls back all table changes and the version update.
            AppLog.error("DbHelper", "DbHelper initTables error. ", e);
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * executeSQL。
     *
     * @param sql 数据库语句
     * @throws SQLException sql语句的错误处理
     */
    public void executeSql(String sql) throws SQLException {
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            AppLog.debug2("DbHelper", " executeSQL error ");
            // The new exception carries a fixed message only, so the original SQLite error text is
            // lost to callers.
            throw new SQLException(
                    "DbHelper executeSQL error ");
        }
    }

    /**
     * 获取列名。
     * @throws SQLException see {@link SQLException}
     * @param tableName String
     * @return String[]
     */
    public String[] getColumnNames(String tableName) throws SQLException {
        if (!isValidTableName(tableName)) {
            throw new SQLException();
        }
        // Sorting by _id needs that column; a table without it makes rawQuery throw, which
        // surfaces as the generic exception below. Column names come from the cursor even when the
        // table has no rows.
        String sql = " select * from " + tableName + " order by _id asc LIMIT 1";
        Cursor c = null;
        try {
            c = database.rawQuery(sql, null);
            c.moveToNext();
            return c.getColumnNames();
        } catch (SQLException e) {
            AppLog.debug2("DbHelper", "DbHelper getColumnNames error [] ");
            throw new SQLException("getColumnNames error []");
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * 判断表是否存在。
     * @param tableName String
     * @return boolean
     * @throws SQLException see {@link SQLException}
     */
    public boolean isTableExist(String tableName) throws SQLException {
        if (!isValidTableName(tableName)) {
            throw new SQLException();
        }
        if (tableName == null) {
            return false;
        }
        int count = 0;
        Cursor cursor = null;
        try {
            // The trimmed name is bound as a parameter rather than concatenated; a count above
            // zero in sqlite_master means a table of that name exists.
            cursor = database.rawQuery(
                    "select count(1) as c from sqlite_master where type ='table' and name = ?", new String[]{
                            tableName.trim()
                    });
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
            return count > 0;
        } catch (SQLException e) {
            throw new SQLException("isTableExist SQLException");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * renameTable。
     *
     * @param tableName 表名
     * @throws SQLException see {@link SQLException}
     */
    public void renameTable(String tableName) throws SQLException {
        if (!isValidTableName(tableName)) {
            throw new SQLException();
        }
        try {
            // For tableName user this runs ALTER TABLE user RENAME TO _temp_user, the name
            // dropTempTable later removes.
            String sql = " ALTER TABLE " + tableName + " RENAME TO "
                    + "_temp_" + tableName;
            database.execSQL(sql);
            return;
        } catch (SQLException e) {
            AppLog.debug2("DbHelper", "alter table error!");
            throw new SQLException("alter table error!");
        }
    }

    /**
     * dropTable。
     *
     * @param tableName 表名
     * @throws SQLException see {@link SQLException}
     */
    public void dropTable(String tableName) throws SQLException {
        if (!isValidTableName(tableName)) {
            throw new SQLException();
        }
        String sql = " DROP TABLE " + tableName;
        executeSql(sql);
    }

    /**
     * dropTempTable。
     *
     * @param tableName String
     * @throws SQLException see {@link SQLException}
     */
    public void dropTempTable(String tableName) throws SQLException {
        // The prefixed name, e.g. _temp_user, is validated inside dropTable, not here.
        String tempTableName = "_temp_" + tableName;
        dropTable(tempTableName);
    }
}
