/*
 * Eagerly built singleton whose constructor fills the name-to-initializer map: built-in modules
 * first, then the Agreement entry, then registrars loaded by class name. init later supplies the
 * context and the error-handler config. lookup reports unknown names to that handler and hands
 * known names to their initializer.
 */
package com.huawei.educenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's modules by name. The modules register themselves when the repository is first used;
 * each starts on its first lookup.
 */
public final class ModuleRepository implements ServiceRegistry {
    /**
     * Registrars of modules that stand on the request and network code, loaded by name so that
     * the repository depends on none of that code.
     */
    private static final String[] REGISTRARS = {
        "com.huawei.educenter.UcsSignModule", "com.huawei.educenter.RequestKitModules",
        "com.huawei.educenter.ExposureFrameRegistrar"
    };

    private static final ModuleRepository INSTANCE = new ModuleRepository();

    /**
     * One initializer per name; registering a name again replaces the earlier entry, so later
     * registrars win.
     */
    private final Map<String, JMessageInitializer> modules = new HashMap<>();

    private Context context;

    /**
     * Null until init runs; until then lookup reports nothing for unknown names.
     */
    private ServiceLocatorConfig config;

    private ModuleRepository() {
        JMessageModule.registerModule(this);
        ImageLoaderModule.register(this);
        // The app asks for the user's agreement (ProtocolHelper); its presence tells modules such
        // as UCSSign to wait for the agreement.
        new JMessageInitializer(new EmptyRegistryHolder(), 1).register(this, "Agreement", ServiceRegistry2.builder().build());
        for (String registrar : REGISTRARS) {
            try {
                ((ModuleRegistrar) Class.forName(registrar).getDeclaredConstructor().newInstance()).register(this);
            } catch (ReflectiveOperationException | LinkageError e) {
                // A missing class, a failing constructor or a link error is only logged, and the
                // loop goes on with the next registrar.
                AppLog.error("ModuleRepository", "can not register modules of " + registrar, e);
            }
        }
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
            // Only the map read holds the lock; getModule runs outside it, so a slow module start
            // does not block other lookups or registrations.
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
