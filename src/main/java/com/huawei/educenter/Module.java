/*
 * Resolves an API to its registered implementation and creates it through its no-argument
 * constructor. create is synchronized, so the singleton lookup and insertion happen as one step.
 */
package com.huawei.educenter;

import java.util.HashMap;
import java.util.Map;

/**
 * A named module of the app: the API implementations it offers, made on request. An
 * implementation marked @SingletonBinding is made once per alias and then shared, so callers
 * asking for the same API and alias (e.g. the "mq" event bus of "jmessage") talk to one object.
 */
public class Module {
    private final String name;

    private final ServiceRegistry2 services;

    /**
     * Singleton instances are keyed by implementation name, then "#", then alias; a null alias
     * gives the suffix "#null", which is the key create(api) uses.
     */
    private final Map<String, Object> instances = new HashMap<>();

    public Module(String name, ServiceRegistry2 services) {
        this.name = name;
        this.services = services;
    }

    public String getName() {
        return name;
    }

    public <T> T create(Class<T> api) {
        return create(api, null);
    }

    /**
     * The implementation of api, registered under its name or else the first one that implements
     * it; null when the module has none or it can't be made.
     */
    public synchronized <T> T create(Class<T> api, String alias) {
        Class<?> impl = services.get(api.getName());
        if (impl == null) {
            // The fallback scans implementations in the order the registry returns them, and the
            // first assignable one wins.
            for (Class<?> candidate : services.implementations()) {
                if (api.isAssignableFrom(candidate)) {
                    impl = candidate;
                    break;
                }
            }
        }
        // This also rejects a class that is registered under the API's name but does not implement
        // it.
        if (impl == null || !api.isAssignableFrom(impl)) {
            AppLog.error("Module", "module " + name + " has no " + api.getName());
            return null;
        }
        boolean singleton = impl.isAnnotationPresent(SingletonBinding.class);
        String key = impl.getName() + "#" + alias;
        Object instance = singleton ? instances.get(key) : null;
        if (instance == null) {
            try {
                // Needs a no-argument constructor; a missing or inaccessible one, or a constructor
                // that throws, is logged and gives null without caching anything.
                instance = impl.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                AppLog.error("Module", "can not create " + impl.getName(), e);
                return null;
            }
            if (singleton) {
                instances.put(key, instance);
            }
        }
        return api.cast(instance);
    }

    /**
     * The launcher of the page registered under uiName (its activity or fragment class), or null.
     */
    public UIModuleLauncher getUIModule(String uiName) {
        Class<?> page = services.get(uiName);
        // Returns a new launcher on each call; nothing is cached for pages.
        return page == null ? null : new UIModuleLauncher(name, new UIModuleSpec(page));
    }
}
