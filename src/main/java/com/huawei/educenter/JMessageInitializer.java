/*
 * register stores the name and services and enters this initializer in the registry. getModule,
 * called later, attaches, builds and initializes the bootstrap once and caches the Module, so
 * register must come first.
 */
package com.huawei.educenter;

/**
 * Registers a module under its name and starts it on its first lookup.
 */
public class JMessageInitializer {
    private final BaseModule bootstrap;

    private ServiceRegistry2 services;

    private String name;

    private Module module;

    /**
     * @param bootstrap the module's start-up code
     * @param version the module's version
     */
    public JMessageInitializer(BaseModule bootstrap, int version) {
        this.bootstrap = bootstrap;
    }

    public void register(ServiceRegistry registry, String name, ServiceRegistry2 services) {
        this.name = name;
        this.services = services;
        registry.register(name, this);
    }

    /**
     * The module, started on the first call.
     */
    public synchronized Module getModule() {
        // Synchronized lazy start: the first caller runs the bootstrap, and later callers get the
        // cached module.
        if (module == null) {
            bootstrap.attach(ModuleRepository.getInstance().getContext(), services);
            ServiceRegistry2 offered = bootstrap.createRegistry();
            bootstrap.initialize();
            // When the bootstrap offers no registry of its own, the module exposes the services
            // given to register.
            module = new Module(name, offered == null ? services : offered);
        }
        return module;
    }
}
