/*
 * Default DbTable that hands row-to-values conversion, cursor reading and CREATE TABLE SQL to
 * TableBeanUtil, and names its table after the concrete class.
 */
package com.huawei.appgallery.datastorage.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.educenter.DbTable;
import com.huawei.educenter.TableBeanUtil;

public class RecordBean extends DbTable {
    @Override
    public ContentValues toContentValues() {
        return TableBeanUtil.toContentValues(this);
    }

    @Override
    public void fromCursor(Cursor cursor) {
        TableBeanUtil.cursorToBean(this, cursor);
    }

    @Override
    public String getTableName() {
        // Uses the runtime class, so a subclass named Foo maps to table Foo, and renaming the
        // class changes the table it uses.
        return getClass().getSimpleName();
    }

    @Override
    public String getCreateTableSql() {
        return TableBeanUtil.createTableSql(this);
    }
}
