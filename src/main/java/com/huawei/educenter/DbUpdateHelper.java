/*
 * Creates or migrates the database tables in the shared schema list, then drops the tables in the
 * unused list, all through an AppDatabaseHelper. initTables calls createOrUpgradeTables first and
 * dropUnusedTables second. An existing table is renamed, created again from its schema SQL, and
 * refilled from the renamed copy by copyTableData; the copy is then dropped. buildInsertColumns
 * decides which columns carry over. Both lists and the version counter are static, so every
 * instance sees the same schemas.
 */
package com.huawei.educenter;

import android.content.Context;
import android.database.SQLException;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DbUpdateHelper {
    private static final String TAG = "DbUpdateHelper";

    private static int version = 0;

    // Table schemas
    private static List<DbEntity> tableSchemas = new ArrayList<>();

    // Deleted table schemas.
    private static List<String> unusedTables = new ArrayList<>();

    private final AppDatabaseHelper dbHelper;

    public DbUpdateHelper(AppDatabaseHelper dbHelper, Context context)
        throws IOException {
        this.dbHelper = dbHelper;
    }

    /**
     * Builds the SELECT list for copyTableData. The first argument holds the recreated table's
     * columns and the second holds the _temp_ copy's columns. Each recreated column that also
     * exists in the copy is selected by name; any other column gets a quoted placeholder so the
     * column count still matches. Example: recreated [id, name, age] and copy [id, name] give
     * id,name,"". Returns null when either array is null or the first array is empty.
     */
    private String buildInsertColumns(String[] oldColumnNames,
                                      String[] newColumnNames) {
        StringBuilder sInsertColumns = new StringBuilder();
        List<String> oldColumnNameList = new ArrayList<String>();

        if (newColumnNames != null) {
            oldColumnNameList = Arrays.asList(newColumnNames);
        }

        if (oldColumnNames != null && oldColumnNames.length > 0 && newColumnNames != null) {
            for (int i = 0; i < oldColumnNames.length; i++) {
                int length = oldColumnNames.length;

                String columnName = oldColumnNames[i];
                if (!oldColumnNameList.contains(columnName)) {
                    columnName = "\"\"";
                }

                sInsertColumns.append(columnName);
                if (i != length - 1) {
                    sInsertColumns.append(',');
                }
            }

            return sInsertColumns.toString();
        } else {
            return null;
        }
    }

    private void dropUnusedTables() {
        for (String tableName : unusedTables) {
            if (TextUtils.isEmpty(tableName)) {
                AppLog.debug2("DbUpdateHelper", "error tableName");
                continue;
            }

            // Only tables that exist are dropped, so names that are already gone are skipped
            // without error.
            if (dbHelper.isTableExist(tableName)) {
                AppLog.info2("DbUpdateHelper", "DbUpdateHelper drop unused table " + tableName);
                dbHelper.dropTable(tableName);
            }
        }
    }

    /**
     * Adds the fixed offset 108 to the static version counter; with the counter at 0 the result is
     * 108.
     */
    public static int getVersion() {
        return version + 108;
    }

    private void createOrUpgradeTables() throws SQLException {
        for (DbEntity tableSchema : tableSchemas) {
            String newTableName = tableSchema.getTableName();
            String sSql = null;
            // This table already holds data. It is renamed before the create statement runs,
            // because creating a table under a name still in use would fail. copyTableData then
            // reads from _temp_ plus the name, which relies on renameTable having moved the table
            // there.
            if (dbHelper.isTableExist(newTableName)) {
                dbHelper.renameTable(newTableName);
                AppLog.verbose(TAG, "DbUpdateHelpertableName exist moidfy table " + newTableName
                    + " successfully.");

                try {
                    sSql = tableSchema.getCreateSql();
                    dbHelper.executeSql(sSql);
                    copyTableData(newTableName);
                    AppLog.info2(TAG, "DbUpdateHelper insert data to table " + newTableName + " successfully.");
                    dbHelper.dropTempTable(newTableName);
                    AppLog.info2(TAG, "DbUpdateHelperdrop table _temp_" + newTableName + " successfully.");
                } catch (SQLException e) {
                    // Any SQL failure in this sequence is rethrown as a new SQLException with a
                    // fixed message, and the loop stops, so later schemas are not processed.
                    throw new SQLException("initTablesEx SQLException");
                }
            } else {
                AppLog.verbose(TAG, "DbUpdateHelper create table " + newTableName);
                try {
                    sSql = tableSchema.getCreateSql();
                    dbHelper.executeSql(sSql);
                } catch (SQLException e) {
                    throw new SQLException("initTablesEx SQLException");
                }
            }
        }
    }

    private void copyTableData(String tableName) throws SQLException {
        StringBuilder sb = new StringBuilder();
        String sInsertColumns;
        // The statement has the form INSERT INTO t SELECT columns FROM _temp_t. Rows are copied by
        // position, so the selected list must follow the new table's column order, which
        // buildInsertColumns keeps.
        sb.append(" INSERT INTO ").append(tableName).append(" SELECT ");

        String[] oldColumnNames;
        try {
            oldColumnNames = dbHelper.getColumnNames(tableName);
        } catch (SQLException e) {
            String str = "insertData SQLException";
            throw new SQLException(str);
        }

        String[] newColumnNames = null;
        try {
            newColumnNames = dbHelper.getColumnNames("_temp_" + tableName);
        } catch (SQLException e) {
            String mess = "DbUpdateHelper insertData mDbHelper.getColumnNames error ";
            throw new SQLException(mess);
        }

        sInsertColumns = buildInsertColumns(oldColumnNames, newColumnNames);
        // A null list means one of the tables reported no columns, so the copy stops with
        // NullPointerException instead of running a malformed INSERT.
        if (sInsertColumns == null) {
            String mess = "DbUpdateHelper insertData sInsertColumns is null." + " [tableName="
                + tableName + "]";

            throw new NullPointerException(mess);
        }

        sb.append(sInsertColumns).append(" FROM ").append("_temp_").append(tableName);
        try {
            dbHelper.executeSql(sb.toString());
        } catch (SQLException e) {
            String mess = "DbUpdateHelper insertData mDbHelper.executeSQL error";
            throw new SQLException(mess);
        }
    }

    /**
     * If create or upgrade throws, the unused tables stay in place, because dropping runs only
     * after every schema has succeeded.
     */
    public void initTables() throws SQLException {
        AppLog.verbose(TAG, "DbUpdateHelper initTables begin ");
        createOrUpgradeTables();
        dropUnusedTables();
        AppLog.verbose(TAG, "DbUpdateHelper initTables end ");
    }
}
