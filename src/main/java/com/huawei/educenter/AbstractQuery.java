/*
 * Base for queries that hold a DAO, SQL text and a mutable parameter array. The creating thread is
 * recorded so that checkThread lets subclasses refuse use from any other thread.
 */
package com.huawei.educenter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

/**
 * A compiled DAO query: its SQL and parameters, used only on the thread that created it.
 */
public abstract class AbstractQuery<T> {
    protected final AbstractDao<T, ?> dao;

    protected final String sql;

    protected final String[] parameters;

    protected final Thread ownerThread;

    protected AbstractQuery(AbstractDao<T, ?> dao, String sql, String[] parameters) {
        this.dao = dao;
        this.sql = sql;
        this.parameters = parameters;
        this.ownerThread = Thread.currentThread();
    }

    /**
     * Null values stay null; others become their toString().
     */
    protected static String[] toStringArray(Object[] values) {
        // For example, {5, null, "a"} becomes {"5", null, "a"}; the result always has the same
        // length as the input.
        String[] strings = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            strings[i] = values[i] != null ? values[i].toString() : null;
        }
        return strings;
    }

    protected void checkThread() {
        if (Thread.currentThread() != ownerThread) {
            // The query is refused on other threads instead of being shared; each thread obtains
            // its own query from the builder.
            throw new DaoException("Method may be called only in owner thread, obtain a query for this thread");
        }
    }
}
