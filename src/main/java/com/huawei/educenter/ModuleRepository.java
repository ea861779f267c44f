package com.huawei.educenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's modules by name. The modules register themselves when the repository is first used;
 * each starts on its first lookup.
 */
public final class ModuleRepository implements ServiceRegistry {
    private static final ModuleRepository INSTANCE = new ModuleRepository();

    private final Map<String, JMessageInitializer> modules = new HashMap<>();

    private Context context;

    private ServiceLocatorConfig config;

    private ModuleRepository() {
        JMessageModule.registerModule(this);
        ImageLoaderModule.register(this);
        UcsSignModule.register(this);
        new JMessageInitializer(new EmptyRegistryHolder(), 1).register(this, "DeviceKit",
                ServiceRegistry2.builder().register(DeviceKitApiImpl.class, DeviceKitApi.class.getName()).build());
    }

    public static ModuleRepository getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, ServiceLocatorConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * The context given to init, or the application's when init has not run.
     */
    public synchronized Context getContext() {
        return context != null ? context : AppContextHolder2.getInstance().getContext();
    }

    @Override
    public synchronized void register(String name, JMessageInitializer initializer) {
        modules.put(name, initializer);
    }

    /**
     * The module registered under name, or null.
     */
    @Override
    public Module lookup(String name) {
        JMessageInitializer initializer;
        synchronized (this) {
            initializer = modules.get(name);
        }
        if (initializer == null) {
            if (config != null && config.getHandler() != null) {
                config.getHandler().onError(name, new IllegalArgumentException("no module " + name));
            }
            return null;
        }
        return initializer.getModule();
    }
}
