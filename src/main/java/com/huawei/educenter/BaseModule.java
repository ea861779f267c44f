/*
 * attach must run before the other hooks. It stores the context and the registry, and both stay
 * null until then.
 */
package com.huawei.educenter;

import android.content.Context;

/**
 * The start-up code of a module: run once, on the first lookup of the module. createRegistry
 * gives the services the module offers (by default those it was registered with), initialize
 * then sets the module up.
 */
public abstract class BaseModule {
    private Context context;

    private ServiceRegistry2 registry;

    /**
     * Package-private and final, so only code in this package sets a module's context and
     * registry, and subclasses cannot change how.
     */
    final void attach(Context context, ServiceRegistry2 registry) {
        this.context = context;
        this.registry = registry;
    }

    public Context getContext() {
        return context;
    }

    protected ServiceRegistry2 createRegistry() {
        return registry;
    }

    protected void initialize() {
    }
}
