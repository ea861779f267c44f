/*
 * Registers the "jmessage" module. It builds a ServiceRegistry2 that binds the EventSourceManager
 * and EventQueue types to their API names, then passes that registry, the module name and a new
 * JMessageConfig to JMessageInitializer, which registers them in the caller's ServiceRegistry.
 */
package com.huawei.educenter;

public final class JMessageModule {
    public static final String getModuleName() {
        return "jmessage";
    }

    public static final void registerModule(ServiceRegistry serviceRegistry) {
        ServiceRegistry2.Builder builder = ServiceRegistry2.builder();
        builder.register(EventSourceManager.class, "com.huawei.jmessage.api.EventSourceManager");
        builder.register(EventQueue.class, "com.huawei.jmessage.api.EventQueue");
        ServiceRegistry2 registry = builder.build();
        new JMessageInitializer(new JMessageConfig(), 5).register(serviceRegistry, getModuleName(), registry);
    }
}
