/*
 * Runs one prepared delete statement through a greenDAO DAO's database. Builder produces the query
 * instances, and each instance gets its own copy of the parameter values.
 */
package com.huawei.educenter;

public class BulkDeleteQuery<T> extends AbstractQuery<T> {
    private final Builder<T> builder;

    private BulkDeleteQuery(Builder<T> builder, org.greenrobot.greendao.AbstractDao<T, ?> dao, String sql, String[] initialValues) {
        super(dao, sql, initialValues);
        this.builder = builder;
    }

    /**
     * Converts the initial values to strings before building, and obtains the query through the
     * builder.
     */
    static <T2> BulkDeleteQuery<T2> create(org.greenrobot.greendao.AbstractDao<T2, ?> dao, String sql, Object[] initialValues) {
        return new Builder<T2>(dao, sql, AbstractQuery.toStringArray(initialValues)).obtainQuery();
    }

    public void executeDelete() {
        checkThread();
        org.greenrobot.greendao.database.Database db = this.dao.getDatabase();
        // If this thread already holds the database lock, the statement runs directly inside the
        // existing transaction instead of opening a nested one.
        if (db.isDbLockedByCurrentThread()) {
            this.dao.getDatabase().execSQL(this.sql, this.parameters);
            return;
        }
        db.beginTransaction();
        try {
            this.dao.getDatabase().execSQL(this.sql, this.parameters);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static final class Builder<T2> extends AbstractQueryBuilder<T2, BulkDeleteQuery<T2>> {
        private Builder(org.greenrobot.greendao.AbstractDao<T2, ?> dao, String condition, String[] initialValues) {
            super(dao, condition, initialValues);
        }

        @Override // com.huawei.educenter.AbstractQueryBuilder
        protected BulkDeleteQuery<T2> createQuery() {
            // Cloning the initial values keeps parameters set on one query from leaking into
            // another.
            return new BulkDeleteQuery<>(this, this.dao, this.sql, this.initialValues.clone());
        }
    }
}
