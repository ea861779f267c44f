/*
 * Registers a JMessageInitializer under the "ResourcesKit" tag in the given registry. It is built
 * from an empty holder, the value 1 and a freshly built ServiceRegistry2.
 */
package com.huawei.educenter;

public final class ResourcesReporter {
    public static final String getTag() {
        return "ResourcesKit";
    }

    public static final void reportResources(ServiceRegistry registry) {
        ServiceRegistry2 j8Message = ServiceRegistry2.builder().build();
        EmptyRegistryHolder j8Listener = new EmptyRegistryHolder();
        new JMessageInitializer(j8Listener, 1).register(registry, getTag(), j8Message);
    }
}
