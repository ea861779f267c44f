/*
 * Keys observers in a ConcurrentHashMap that subclasses read through the protected field; a null
 * key or observer throws NullPointerException.
 */
package com.huawei.educenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Observers kept by key: adding under a key that is already there replaces its observer.
 */
public class ObserverRegistry<T> {
    protected final Map<String, T> listeners = new ConcurrentHashMap<>();

    public void addObserver(String key, T observer) {
        listeners.put(key, observer);
    }
}
