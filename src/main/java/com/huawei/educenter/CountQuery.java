/*
 * Runs a SQL statement that must return exactly one row with one column and gives back that value
 * as a long. create turns the arguments into strings and obtains the query from a Builder, and
 * copy goes through the same builder.
 */
package com.huawei.educenter;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

public class CountQuery<T> extends AbstractQuery<T> {
    private final Builder<T> builder;

    private static final class Builder<T2> extends AbstractQueryBuilder<T2, CountQuery<T2>> {
        private Builder(AbstractDao<T2, ?> dao, String str, String[] strArr) {
            super(dao, str, strArr);
        }

        @Override
        protected CountQuery<T2> createQuery() {
            // Cloning the array stops parameter changes on one query from reaching other queries
            // made by the same builder.
            return new CountQuery<>(this, this.dao, this.sql, this.initialValues.clone());
        }
    }

    private CountQuery(Builder<T> builder, AbstractDao<T, ?> dao, String str, String[] strArr) {
        super(dao, str, strArr);
        this.builder = builder;
    }

    static <T2> CountQuery<T2> create(AbstractDao<T2, ?> dao, String str, Object[] objArr) {
        return new Builder<>(dao, str, toStringArray(objArr)).obtainQuery();
    }

    public long count() {
        checkThread();
        Cursor rawQuery = this.dao.getDatabase().rawQuery(this.sql, this.parameters);
        try {
            // A count query such as SELECT COUNT(*) returns one row with one column, so its value
            // comes back. Zero rows, more than one row or any other column count throws a
            // DaoException instead.
            if (rawQuery.moveToNext()) {
                if (rawQuery.isLast()) {
                    if (rawQuery.getColumnCount() == 1) {
                        return rawQuery.getLong(0);
                    }
                    throw new DaoException("Unexpected column count: " + rawQuery.getColumnCount());
                } else {
                    throw new DaoException("Unexpected row count: " + rawQuery.getCount());
                }
            }
            throw new DaoException("No result for count");
        } finally {
            // The cursor is closed on the return path and on every throw.
            rawQuery.close();
        }
    }

    public CountQuery<T> copy() {
        return this.builder.copy(this);
    }
}
