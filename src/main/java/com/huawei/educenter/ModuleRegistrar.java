/*
 * ModuleRepository creates implementations by reflection, so each one needs a no-argument
 * constructor.
 */
package com.huawei.educenter;

/**
 * Registers modules into the module repository.
 */
public interface ModuleRegistrar {
    void register(ServiceRegistry registry);
}
