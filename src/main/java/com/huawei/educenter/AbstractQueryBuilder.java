/*
 * Keeps one query per thread for a SQL text, keyed by thread id and held weakly, so an unused
 * query can be collected and is rebuilt on its next use. Subclasses build queries with
 * createQuery. obtainQuery reuses or builds the current thread's query, and copy makes an
 * independent one.
 */
package com.huawei.educenter;

import org.greenrobot.greendao.AbstractDao;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes the queries of one SQL text, one per thread, each starting from the initial values.
 */
abstract class AbstractQueryBuilder<T, Q extends AbstractQuery<T>> {
    final AbstractDao<T, ?> dao;

    final String sql;

    final String[] initialValues;

    /**
     * This map is guarded by its own lock in obtainQuery. Entries whose query was collected stay
     * in the map until they are replaced.
     */
    private final Map<Long, WeakReference<Q>> queriesForThreads = new HashMap<>();

    AbstractQueryBuilder(AbstractDao<T, ?> dao, String sql, String[] initialValues) {
        this.dao = dao;
        this.sql = sql;
        this.initialValues = initialValues;
    }

    protected abstract Q createQuery();

    /**
     * The current thread's query, made on first use; its parameters are reset to the initial values.
     */
    Q obtainQuery() {
        long threadId = Thread.currentThread().getId();
        synchronized (queriesForThreads) {
            WeakReference<Q> ref = queriesForThreads.get(threadId);
            Q query = ref != null ? ref.get() : null;
            if (query == null) {
                query = createQuery();
                queriesForThreads.put(threadId, new WeakReference<>(query));
            } else {
                // A reused query gets its initial values back, so parameters set by an earlier
                // caller on this thread do not carry over. Only the first initialValues.length
                // slots are overwritten.
                System.arraycopy(initialValues, 0, query.parameters, 0, initialValues.length);
            }
            return query;
        }
    }

    /**
     * A new query for the current thread with its own copy of the given query's parameters.
     */
    Q copy(Q query) {
        Q copy = createQuery();
        // Copies as many values as the new query holds; the copy is not entered into the
        // per-thread map.
        System.arraycopy(query.parameters, 0, copy.parameters, 0, copy.parameters.length);
        return copy;
    }
}
