/*
 * Registers a JMessageInitializer under a string key and looks up a Module by key.
 */
package com.huawei.educenter;

public interface ServiceRegistry {
    void register(String str, JMessageInitializer jMessageInitializer);

    Module lookup(String str);
}
