/*
 * Registers ExposureManager under an interface name in a new ServiceRegistry2, then passes that
 * registry, the module name and a fresh ExposureServiceFactory2 to JMessageInitializer for
 * registration into the caller's registry.
 */
package com.huawei.educenter;

public final class ExposureFrameModule {

    public static final String getModuleName() {
        return "ExposureFrame";
    }

    public static final void registerModule(ServiceRegistry registry) {
        ServiceRegistry2.Builder builder = ServiceRegistry2.builder();
        builder.register(ExposureManager.class, "com.huawei.appgallery.exposureframe.exposureframe.api.IExposureManager");
        ServiceRegistry2 registry2 = builder.build();
        ExposureServiceFactory2 serviceFactory = new ExposureServiceFactory2();
        new JMessageInitializer(serviceFactory, 1).register(registry, getModuleName(), registry2);
    }
}
