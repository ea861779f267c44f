/*
 * Contract for a table row type: table name, create statement and column values. The defaults are
 * not encrypted, single language, and field names kept as they are.
 */
package com.huawei.educenter;

import android.content.ContentValues;

/**
 * A row type of a table of the app database (see DbUpdateHelper and DbTableHandler).
 */
public interface DbEntity {
    String getTableName();

    String getCreateSql();

    ContentValues toContentValues();

    default boolean isEncrypted() {
        return false;
    }

    default boolean isMultiLanguage() {
        return false;
    }

    /** Whether the column of a field "name_" is called "name". */
    default boolean stripFieldSuffix() {
        return false;
    }
}
