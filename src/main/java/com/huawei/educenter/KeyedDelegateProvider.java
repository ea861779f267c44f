/*
 * Each get() reads the key source's current key and passes it to the getter; nothing is cached
 * between calls.
 */
package com.huawei.educenter;

public class KeyedDelegateProvider<T> implements Supplier<T> {

    private final Getter<T> delegate;
    private final KeyRegistry.KeySource keySource;

    public KeyedDelegateProvider(KeyRegistry.KeySource source, Getter<T> getter) {
        keySource = source;
        delegate = getter;
    }

    @Override
    public T get() {
        return delegate.get(keySource.getKey());
    }

}
