/*
 * Registers the tag "PageReplace" with the given registry through a JMessageInitializer, passing
 * it a newly built ServiceRegistry2 and an empty holder.
 */
package com.huawei.educenter;

public final class PageReplaceKt {

    public static final String getPageReplaceTag() {
        return "PageReplace";
    }

    public static final void report(ServiceRegistry registry) {
        ServiceRegistry2 serviceRegistry = ServiceRegistry2.builder().build();
        EmptyRegistryHolder registration = new EmptyRegistryHolder();

        new JMessageInitializer(registration, 1).register(registry, getPageReplaceTag(), serviceRegistry);
    }
}
