/*
 * Subclasses describe one database: its entity table classes, name, version and SQL scripts. The
 * static registerEntity puts a type processor into the shared ProcessRegistry map, replacing any
 * entry already held for that class.
 */
package com.huawei.educenter;

import android.content.Context;

import com.huawei.appgallery.datastorage.database.impl.process.ProcessRegistry;

import java.util.List;

public abstract class DatabaseEntityRegistry {
    private Context context;

    public DatabaseEntityRegistry(Context appContext) {
        this.context = appContext;
    }

    public abstract List<Class<? extends DbTable>> getEntityClasses();

    public static void registerEntity(Class clazz, TypeProcess typeProcess) {
        ProcessRegistry.enumProcessors.put(clazz, typeProcess);
    }

    public abstract String getDatabaseName();

    public abstract int getVersion();

    public abstract List<String> getSqlScripts();
}
