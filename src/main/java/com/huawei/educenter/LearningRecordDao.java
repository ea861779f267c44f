/*
 * A singleton that writes and deletes rows of the learning record table through AppDatabaseHelper
 * and creates the table on first use. Both operations only log an SQLException and return
 * normally, so callers are not told of a failure.
 */
package com.huawei.educenter;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.educenter.service.audio.report.LearningRecordBean;

/**
 * Learning records not yet accepted by the server, kept in the app database (table
 * LearningRecordBean) so they survive a restart. Callers hold AppDatabaseHelper's lock.
 */
public final class LearningRecordDao {
    private static final String TAG = "LearningRecordDao";

    private static final LearningRecordDao INSTANCE = new LearningRecordDao();

    private LearningRecordDao() {
    }

    public static LearningRecordDao getInstance() {
        return INSTANCE;
    }

    private SQLiteDatabase openTable(LearningRecordBean schema) throws SQLException {
        AppDatabaseHelper helper = AppDatabaseHelper.getInstance();
        // The create SQL comes from the bean passed in, which is why delete builds an empty one
        // just for its schema.
        if (!helper.isTableExist(LearningRecordBean.TABLE_NAME)) {
            helper.executeSql(schema.getCreateSql());
        }
        return helper.getWritableDatabase();
    }

    public void insert(LearningRecordBean record) {
        try {
            openTable(record).insert(LearningRecordBean.TABLE_NAME, null, record.toContentValues());
        } catch (SQLException e) {
            AppLog.warn2(TAG, "insert failed");
        }
    }

    public void delete(String recordId) {
        try {
            // Removes every row whose recordId_ equals the id, passed as a bound argument; no
            // match changes nothing.
            openTable(new LearningRecordBean()).delete(LearningRecordBean.TABLE_NAME, "recordId_ = ?",
                    new String[] {recordId});
        } catch (SQLException e) {
            AppLog.warn2(TAG, "delete failed");
        }
    }
}
