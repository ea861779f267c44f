/*
 * Base database entity whose table details are derived from the concrete object. The table name
 * comes from the runtime class, while DataSourceUtil builds the create statement and the stored
 * values from the object itself. Multi-language support is reported as off.
 */
package com.huawei.appgallery.foundation.storage.db;

import android.content.ContentValues;

import com.huawei.educenter.DataSourceUtil;
import com.huawei.educenter.DbEntity;

/**
 * DB中的一个记录对应的Bean
 *
 *
 */
public class RecordBean implements DbEntity {
    public static final String TAG = "RecordBean";

    /**
     * 获取表名<br>
     *
     * @return 表名
     */
    @Override
    public String getTableName() {
        // Uses the runtime class's simple name, so each subclass gets its own table named after
        // itself, and renaming a subclass changes its table name.
        return getClass().getSimpleName();
    }

    /**
     * 获取创建表的SQL语句<br>
     *
     * @return 创建表的SQL语句
     */
    @Override
    public String getCreateSql() {
        return DataSourceUtil.createTableSql(this);
    }

    /**
     * 获取所有需要存储的值<br>
     *
     * @return 所有需要存储的值
     */
    @Override
    public ContentValues toContentValues() {
        return DataSourceUtil.toContentValues(this);
    }

    /**
     * 是否支持多国语言
     *
     * @return 是否支持多国语言
     */
    @Override
    public boolean isMultiLanguage() {
        return false;
    }
}
