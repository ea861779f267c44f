/*
 * A thread-safe map from key to requester for subclasses. Registering a key again replaces the old
 * requester, and ConcurrentHashMap rejects a null key or value with a NullPointerException.
 */
package com.huawei.educenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Requesters registered under a key, so a result can be handed to the ones waiting for it.
 */
public abstract class RequesterRegistry<T> {
    protected final Map<String, T> requesters = new ConcurrentHashMap<>();

    public void register(String key, T requester) {
        requesters.put(key, requester);
    }

    public void unregister(String key) {
        requesters.remove(key);
    }
}
