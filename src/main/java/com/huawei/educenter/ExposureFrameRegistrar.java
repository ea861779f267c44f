/*
 * Hands the service registry to ExposureFrameModule so that module can register its services.
 */
package com.huawei.educenter;

/**
 * Registers the "ExposureFrame" module, which uploads card exposures.
 */
public class ExposureFrameRegistrar implements ModuleRegistrar {
    @Override
    public void register(ServiceRegistry registry) {
        ExposureFrameModule.registerModule(registry);
    }
}
