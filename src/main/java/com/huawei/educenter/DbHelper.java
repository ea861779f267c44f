/*
 * Creates and upgrades an SQLite schema from the table classes a DatabaseEntityRegistry lists,
 * keeping existing rows across column changes. initTables(db, oldVersion) points the shared
 * database field at the given connection and runs the work in one transaction. migrateTables
 * renames each existing table to a _temp_ copy, recreates it from its create statement, copies the
 * rows back and drops the copy, while a missing table is just created. dropUnusedTables then drops
 * each listed unused table that still exists. Every helper runs SQL through the one database
 * field, so it must point at the open connection first.
 */
package com.huawei.educenter;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DbHelper extends BaseSQLiteOpenHelper {

    private static final String TAG = "DbHelper";

    /**
     * Supplies the database name, version, entity classes and the list of table names to drop.
     */
    private DatabaseEntityRegistry config;

    /**
     * Shared connection used by every query and statement here; initTables(db, oldVersion)
     * replaces it with the connection it is handed.
     */
    private SQLiteDatabase database;

    public DbHelper(Context context, DatabaseEntityRegistry databaseEntityRegistry) {
        /*
         * pass the context, DB name and version to the OpenHelper
         */
        super(context, databaseEntityRegistry.getDatabaseName(), null, databaseEntityRegistry.getVersion());
        this.config = databaseEntityRegistry;
        database = getWritableDatabase();
    }

    /**
     * Handles each registered entity class in turn; a failure on any table is rethrown as a new
     * SQLException and stops the loop.
     */
    private void migrateTables() throws SQLException {

        for (Class<? extends DbTable> cl : this.config.getEntityClasses()) {
            // Classes for which no instance can be built are skipped, so their tables are neither
            // created nor migrated.
            DbTable dbObject = TableBeanUtil.newBean(cl);
            if (dbObject == null) {
                continue;
            }
            String tableName = dbObject.getTableName();
            if (isTableExist(tableName)) {
                // The rename must come first, because the new table is created under the same name
                // and the copy step reads from _temp_ plus that name.
                renameTableToTemp(tableName);
                DbLogger.logger.info(TAG, "DbHelper" + "tableName exist moidfy table " + tableName + " successfully.");

                try {
                    createTable(dbObject);

                    // insert the data
                    insertData(tableName);
                    DbLogger.logger.debug(TAG, "DbHelper" + " insert data to table " + tableName + " successfully.");

                    // The copy is dropped only after the insert succeeds, so a failed copy leaves
                    // the old rows in the _temp_ table.
                    dropTempTable(tableName);
                    DbLogger.logger.debug(TAG, "DbHelper" + "drop table _temp_" + tableName + " successfully.");
                } catch (SQLException e) {
                    throw new SQLException("initTablesEx SQLException");
                }
            } else {
                DbLogger.logger.info(TAG, "DbHelper" + " create table " + tableName);
                try {
                    createTable(dbObject);
                } catch (SQLException e) {
                    throw new SQLException("initTablesEx SQLException");
                }
            }
        }
    }

    /**
     * Builds INSERT INTO name SELECT cols FROM _temp_name with no column list, so the SELECT list
     * must follow the new table's column order exactly.
     */
    private void insertData(String tableName) throws SQLException {
        StringBuilder insertSQL = new StringBuilder();
        insertSQL.append(" INSERT INTO ");
        insertSQL.append(tableName);
        insertSQL.append(" SELECT ");

        String[] columnNames;
        try {
            columnNames = getColumnNames(tableName);
        } catch (SQLException e) {
            throw new SQLException("insertData SQLException");
        }

        String[] columnNamesTemp;
        try {
            columnNamesTemp = getColumnNames("_temp_" + tableName);
        } catch (SQLException e) {
            throw new SQLException("DbHelper insertData mDbHelper.getColumnNames error ");
        }
        String sInsertColumns = buildInsertColumns(columnNames, columnNamesTemp);
        // Null means one of the column lists was null or the new table has no columns.
        if (sInsertColumns == null) {
            throw new NullPointerException("DbHelper insertData sInsertColumns is null. [tableName=" + tableName + "]");
        }
        insertSQL.append(sInsertColumns);

        insertSQL.append(" FROM ");
        insertSQL.append("_temp_");

        insertSQL.append(tableName);
        try {
            executeSql(insertSQL.toString());
        } catch (SQLException e) {
            throw new SQLException("DbHelper insertData mDbHelper.executeSQL error");
        }

    }

    /**
     * Walks the new table's columns in order and keeps each name the old table also has, putting
     * the literal "" in place of the rest. Example: new [_id, name, age] and old [_id, name] give
     * _id,name,"".
     */
    private String buildInsertColumns(String[] columnNames, String[] columnNamesTemp) {
        StringBuilder sb = new StringBuilder();

        List<String> columnNamesTempList = new ArrayList<String>();
        if (columnNamesTemp != null) {
            columnNamesTempList = Arrays.asList(columnNamesTemp);
        }

        if (columnNames != null && columnNames.length > 0 && (columnNamesTemp != null)) {

            for (int i = 0; i < columnNames.length; i++) {
                String columnName = columnNames[i];
                if (!columnNamesTempList.contains(columnName)) {
                    // Keeps the value count equal to the new table's column count so the
                    // positional INSERT lines up.
                    columnName = "\"\"";
                }
                sb.append(columnName);
                if (i != (columnNames.length - 1)) {
                    sb.append(',');
                }
            }
        } else {
            return null;
        }
        return sb.toString();
    }

    private void dropUnusedTables() {
        // Entries from getSqlScripts are used here as bare table names, not as SQL statements.
        List<String> sTableNameList = this.config.getSqlScripts();
        if (sTableNameList == null) {
            return;
        }
        for (String tableName : sTableNameList) {
            if (TextUtils.isEmpty(tableName)) {
                DbLogger.logger.error(TAG, "error tableName");
                continue;
            }
            if (isTableExist(tableName)) {
                DbLogger.logger.debug(TAG, "DbHelper" + " drop unused table " + tableName);
                dropTable(tableName);
            }
        }

    }

    public void initTables() throws SQLException {
        DbLogger.logger.info(TAG, " initTables begin ");

        migrateTables();
        dropUnusedTables();

        DbLogger.logger.info(TAG, " initTables end ");
    }

    /**
     * Counts sqlite_master rows of type table with the trimmed name, bound as a parameter; any
     * count above zero means it exists.
     */
    public boolean isTableExist(String tableName) throws SQLException {
        if (!isValidTableName(tableName)) {
            throw new SQLException();
        }
        boolean result = false;
        if (tableName == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            String sql = "select count(1) as c from sqlite_master where type ='table' and name = ?";
            try {
                cursor = database.rawQuery(sql, new String[] {
                        tableName.trim()
                });
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        result = true;
                    }
                }
            } catch (SQLException e) {
                throw new SQLException("isTableExist SQLException");
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public void renameTableToTemp(String tableName) throws SQLException {
        if (!isValidTableName(tableName)) {
            throw new SQLException();
        }
        try {
            // The name is concatenated into the statement, as SQLite cannot bind identifiers, so
            // it is checked first.
            String sql = " ALTER TABLE " + tableName + " RENAME TO _temp_" + tableName;
            database.execSQL(sql);
        } catch (SQLException e) {
            DbLogger.logger.error(TAG, "alter table error!");
            throw new SQLException("alter table error!");
        }
    }

    /**
     * Runs the whole setup inside one transaction on db. Any exception is logged and swallowed;
     * because setTransactionSuccessful is then skipped, endTransaction rolls back every rename,
     * create, copy and drop.
     */
    @Override
    protected void initTables(SQLiteDatabase db, int oldVersion) {
        DbLogger.logger.debug(TAG, "initDb:" + this.config.getDatabaseName());
        try {
            // Must come before initTables() so that all helpers act on this connection inside the
            // transaction.
            this.database = db;
            db.beginTransaction();
            initTables();
            // -1 means no version is written; any other value is stored as the database's version
            // within the same transaction.
            if (oldVersion != -1) {
                db.setVersion(oldVersion);
            }
            db.setTransactionSuccessful();
        } catch (final Exception e) {
            DbLogger.logger.error(TAG, " initTables error. ");
        } finally {
            db.endTransaction();
        }
    }

    /**
     * create a table with the create statement of the given table definition
     */
    public void createTable(DbTable dbObject) {
        executeSql(dbObject.getCreateTableSql());
    }

    public void dropTable(String tableName) throws SQLException {
        if (!isValidTableName(tableName)) {
            throw new SQLException();
        }
        String sql = " DROP TABLE " + tableName;
        executeSql(sql);
    }

    public void dropTempTable(String tableName) throws SQLException {
        // Adds the same _temp_ prefix used by renameTableToTemp and insertData.
        String tempTableName = "_temp_" + tableName;
        dropTable(tempTableName);

    }

    public void executeSql(String sql) throws SQLException {
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            DbLogger.logger.error(TAG, " executeSQL error ");
            throw new SQLException("DbHelper executeSQL error ");
        }
    }

    /**
     * Reads at most one row ordered by _id, so the table needs an _id column; the names come from
     * the cursor, so an empty table still yields them.
     */
    public String[] getColumnNames(String tableName) throws SQLException {
        if (!isValidTableName(tableName)) {
            throw new SQLException();
        }
        Cursor c = null;
        String select = " select * from " + tableName + " order by " + " _id asc LIMIT 1";
        try {

            c = database.rawQuery(select, null);

            // Move to the first row of the query.
            c.moveToNext();
            return c.getColumnNames();
        } catch (SQLException e) {
            DbLogger.logger.error(TAG, "DbHelper getColumnNames error [] ");
            throw new SQLException("getColumnNames error []");
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

}
