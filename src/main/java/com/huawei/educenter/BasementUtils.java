/*
 * Registers a newly built, empty service registry with the given registry under the fixed basement
 * name, through a message initializer built from an empty callback holder and the value 1.
 */
package com.huawei.educenter;

public final class BasementUtils {

    public static final String getBasementName() {
        return "AppGalleryBasement";
    }

    public static final void sendBasement(ServiceRegistry serviceRegistry) {
        ServiceRegistry2 basementRegistry = ServiceRegistry2.builder().build();
        EmptyRegistryHolder basementCallback = new EmptyRegistryHolder();
        JMessageInitializer messageInitializer = new JMessageInitializer(basementCallback, 1);
        messageInitializer.register(serviceRegistry, getBasementName(), basementRegistry);
    }
}
