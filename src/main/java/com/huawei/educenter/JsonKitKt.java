/*
 * Registers, under the tag "JsonKit", a JMessageInitializer built on a new EmptyRegistryHolder,
 * together with a registry derived from the ServiceRegistry2 singleton.
 */
package com.huawei.educenter;

public final class JsonKitKt {
    public static final String getTag() {
        return "JsonKit";
    }

    public static final void sendJson(ServiceRegistry registry) {
        ServiceRegistry2 requester = ServiceRegistry2.getInstance().derive();
        EmptyRegistryHolder sender = new EmptyRegistryHolder();
        new JMessageInitializer(sender, 1).register(registry, getTag(), requester);
    }
}
