/*
 * Base for DAOs: the constructor finds or creates a DbHelper for the registry class, builds the
 * table bean for the table class, and wraps both in the DataAccessor that subclasses use through
 * dataAccess. Helpers sit in a static map keyed by registry class, so every DAO built with the
 * same registry shares one helper.
 */
package com.huawei.appgallery.datastorage.database;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.huawei.educenter.DataAccessor;
import com.huawei.educenter.DatabaseEntityRegistry;
import com.huawei.educenter.DbHelper;
import com.huawei.educenter.DbLogger;
import com.huawei.educenter.DbTable;
import com.huawei.educenter.TableBeanUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbsDataDAO {
    private DbHelper helper;
    private static final Object LOCK = new Object();
    private static final Map<Class<? extends DatabaseEntityRegistry>, DbHelper> helperCache = new ConcurrentHashMap();
    private DbTable tableInfo = null;
    protected DataAccessor dataAccess = null;

    /**
     * Unchecked error thrown when no table bean could be set up, so a failed DAO is never half
     * built.
     */
    public static class TableInitExecption extends RuntimeException {
        public TableInitExecption(String str) {
            super(str);
        }
    }

    public AbsDataDAO(Context context, Class<? extends DatabaseEntityRegistry> registryClass, Class<? extends DbTable> tableClass) {
        // The static lock makes the cache check and put one step, so two threads can't each create
        // a helper for the same registry.
        synchronized (LOCK) {
            try {
                // One helper is shared by all DAOs of the same registry class.
                if (helperCache.containsKey(registryClass)) {
                    this.helper = helperCache.get(registryClass);
                } else {
                    // The registry class needs a constructor taking a Context; without one, or if
                    // it throws, the error is only logged and the helper stays null.
                    DatabaseEntityRegistry registry = registryClass.getDeclaredConstructor(Context.class).newInstance(context);
                    this.helper = new DbHelper(context, registry);
                    helperCache.put(registryClass, this.helper);
                }
            } catch (NoSuchMethodException e) {
                DbLogger.LOG.error("AbsDataDAO", "database failed:NoSuchMethodException");
            } catch (IllegalAccessException e) {
                DbLogger.LOG.error("AbsDataDAO", "database failed:IllegalAccessException");
            } catch (InstantiationException e) {
                DbLogger.LOG.error("AbsDataDAO", "database failed:InstantiationException");
            } catch (InvocationTargetException e) {
                DbLogger.LOG.error("AbsDataDAO", "database failed:InvocationTargetException");
            } catch (SQLiteException e) {
                DbLogger.LOG.error("AbsDataDAO", "database failed:SQLiteException");
            }
            // With no helper the table bean is never made, so any failure above ends in the
            // exception below rather than a DAO with a null helper.
            if (this.helper != null) {
                this.tableInfo = TableBeanUtil.newBean(tableClass);
            }
            DbTable table = this.tableInfo;
            // A null from the table bean factory leads to this same exception.
            if (table == null) {
                throw new TableInitExecption("init table failed");
            }
            this.dataAccess = new DataAccessor(this.helper, table.getTableName());
        }
    }
}
