/*
 * Describes the globalconfig.db database to the registry base class: its name, schema version 2,
 * and ConfigBean as its single entity class.
 */
package com.huawei.appgallery.globalconfig.impl.database;

import android.content.Context;

import com.huawei.educenter.DatabaseEntityRegistry;
import com.huawei.educenter.DbTable;

import java.util.ArrayList;
import java.util.List;

public class ConfigDatabase extends DatabaseEntityRegistry {
    public static final int VERSION_CODE = 2;

    public static final String DB_NAME = "globalconfig.db";

    public ConfigDatabase(Context context) {
        super(context);
    }

    @Override
    public String getDatabaseName() {
        return DB_NAME;
    }

    @Override
    public int getVersion() {
        return VERSION_CODE;
    }

    @Override
    public List<Class<? extends DbTable>> getEntityClasses() {
        // A new list is built on each call, so a caller that changes it does not affect later
        // calls.
        List<Class<? extends DbTable>> entityClasses = new ArrayList<>();
        entityClasses.add(ConfigBean.class);
        return entityClasses;
    }

    @Override
    public List<String> getSqlScripts() {
        // Supplies no extra SQL scripts, and callers receive null rather than an empty list.
        return null;
    }
}
